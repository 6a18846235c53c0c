/*
 * A single shared AppActions holds app-wide actions; openChat reads "chatUrl" from the settings
 * and starts an ACTION_VIEW intent from the resumed activity.
 */
package com.lanmetra.util

import android.content.Intent
import android.net.Uri
import com.lanmetra.thechurchapp.TheChurchApp

class AppActions
{
    companion object
    {
        @JvmStatic
        val instance = AppActions()
    }

    /**
     * Opens the settings' chat address from the resumed activity; with none resumed nothing opens.
     */
    fun openChat()
    {
        // A missing "chatUrl" key throws JSONException.
        val chatUrl = ApplicationInstance.getCurrentInstance().settings.getString("chatUrl")
        TheChurchApp.getCurrentActivity()?.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(chatUrl)))
    }
}
