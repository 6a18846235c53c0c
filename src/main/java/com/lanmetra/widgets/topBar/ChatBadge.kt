/*
 * Keeps the chat badge count in app preferences and notifies listeners when it changes.
 * updateBadgeNumber saves the value first and then sends a local "badgeNumberEvent" broadcast that
 * carries no data, so receivers such as ChatMenuItem must read the count back through
 * getBadgeNumber. hasAssociatedChat separately reports whether an activity was launched with an
 * "associated_chat" extra.
 */
package com.lanmetra.widgets.topBar

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.lanmetra.thechurchapp.TheChurchApp
import com.lanmetra.util.StringUtils

class ChatBadge
{
    companion object ChatBadgePrefs {
        @JvmStatic
        fun setBadgeNumber(value: Int)
        {
            updateBadgeNumber(value)
        }

        private fun saveBadgeNumber(value: Int)
        {
            val settings = TheChurchApp.getAppPreferences()
            val editor = settings.edit()
            editor.putInt("savedChatBadgeNumber", value)
            editor.apply()
        }

        fun getBadgeNumber(): Int
        {
            val settings = TheChurchApp.getAppPreferences()
            // Returns 0 until a value has been saved.
            return settings.getInt("savedChatBadgeNumber", 0)
        }

        fun hasAssociatedChat(context: Context?): Boolean
        {
            val activity: Activity
            // A null or non-Activity context has no launching intent to inspect, so it yields
            // false.
            if (context is Activity)
            {
                activity = context
            }
            else
                return false
            val intent = activity.intent
            val associatedChat = intent.getStringExtra("associated_chat")
            return StringUtils.isNotEmpty(associatedChat)
        }

        fun updateBadgeNumber(value: Int)
        {
            // The value is saved before broadcasting so that a receiver reading the count sees the
            // new value.
            saveBadgeNumber(value)
            val intent = Intent("badgeNumberEvent")
            LocalBroadcastManager.getInstance(TheChurchApp.getAppContext()).sendBroadcast(intent)
        }

    }
}
