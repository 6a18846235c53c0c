/*
 * A Robolectric run of MainActivity that prints the title of each top-bar item in quotes and each
 * subtab's text. It asserts nothing, so it only reports what the screen shows.
 */
package com.lanmetra.thechurchapp

import android.app.Activity
import android.os.Looper
import android.view.Menu
import androidx.appcompat.widget.Toolbar
import com.google.android.material.tabs.TabLayout
import com.subsplashconsulting.s_4KHQ4V.R
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The app's start: Robolectric stands in for the phone, launches MainActivity as the manifest
 * joins it and this prints what the screen shows. Run with mvn -q test -Dtest=AppStart; plain
 * mvn test skips it.
 */
@RunWith(RobolectricTestRunner::class)
class AppStart
{
    @Test
    fun start()
    {
        // setup takes the activity through create, start, resume and visible.
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val menu = topBarMenu(activity)
        // Prints, for example: Top bar: "A", "B", with joinToString's default separator.
        println("Top bar: " + (0 until menu.size()).joinToString { "\"${menu.getItem(it).title}\"" })
        val tabs = activity.findViewById<TabLayout>(R.id.tab_layout)
        println("Subtabs: " + (0 until tabs.tabCount).joinToString { "${tabs.getTabAt(it)?.text}" })
    }
}

// The menu that the activity built for its top bar, once the posted menu update has run.
fun topBarMenu(activity: Activity): Menu
{
    shadowOf(Looper.getMainLooper()).idle()
    // The menu is read from the appcompat action-bar Toolbar, found by the library's id.
    return activity.findViewById<Toolbar>(androidx.appcompat.R.id.action_bar).menu
}
