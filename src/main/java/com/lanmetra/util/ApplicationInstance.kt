/*
 * Wraps the parsed settings. load reads the raw resource as text, parses it and stores the result
 * as the current instance, which every later getter reads. Boolean flags come from optBoolean, so
 * an absent key means false. DisplayOptions looks palettes up by name, and Palette parses three
 * colour strings.
 */
package com.lanmetra.util

import android.content.Context
import android.graphics.Color
import com.subsplashconsulting.s_4KHQ4V.R
import org.json.JSONObject

/**
 * The church's settings, read from res/raw/settings.json once the app starts.
 */
class ApplicationInstance(val settings: JSONObject)
{
    companion object
    {
        private var current: ApplicationInstance? = null

        @JvmStatic
        fun load(context: Context)
        {
            // use closes the reader even when reading fails.
            val text = context.resources.openRawResource(R.raw.settings).bufferedReader().use { it.readText() }
            // Each load replaces the current instance; a parse failure throws and leaves the
            // previous one in place.
            current = ApplicationInstance(JSONObject(text))
        }

        @JvmStatic
        fun getCurrentInstance(): ApplicationInstance = current!!

        // Null until the settings are loaded.
        @JvmStatic
        fun getInstanceForTheming(): ApplicationInstance? = current
    }

    /**
     * Read during construction, so settings without a "palettes" object make load throw.
     */
    val displayOptions = DisplayOptions(settings.getJSONObject("palettes"))

    fun isContainerApp(): Boolean = settings.optBoolean("containerApp")

    fun isChatEnabled(): Boolean = settings.optBoolean("chatEnabled")

    fun isSearchEnabled(): Boolean = settings.optBoolean("searchEnabled")

    fun hasAds(): Boolean = settings.optBoolean("hasAds")
}

class DisplayOptions(private val palettes: JSONObject)
{
    /**
     * Builds a new Palette on each call; an unknown name throws JSONException.
     */
    fun getPalette(name: String): Palette = Palette(palettes.getJSONObject(name))
}

class Palette(json: JSONObject)
{
    /**
     * parseColor takes "#RRGGBB" or "#AARRGGBB"; for example "#FF0000" gives opaque red,
     * 0xFFFF0000.
     */
    val primaryColor = Color.parseColor(json.getString("primaryColor"))
    val primaryAccentColor = Color.parseColor(json.getString("primaryAccentColor"))
    val secondaryAccentColor = Color.parseColor(json.getString("secondaryAccentColor"))
}
