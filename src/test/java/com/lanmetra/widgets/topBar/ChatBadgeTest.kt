/*
 * Robolectric tests of ChatBadge. The count is saved to preferences before its local broadcast
 * goes out. hasAssociatedChat holds only for an activity started with a non-empty
 * "associated_chat" extra. The chat button's badge follows the count only while the button is
 * attached. The helper idles the main looper after each change, so posted broadcasts and updates
 * run before the asserts.
 */
package com.lanmetra.widgets.topBar

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Looper
import android.view.ViewGroup
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.lanmetra.thechurchapp.MainActivity
import com.lanmetra.thechurchapp.TheChurchApp
import com.lanmetra.thechurchapp.topBarMenu
import com.lanmetra.widgets.IconDrawable
import com.subsplashconsulting.s_4KHQ4V.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ChatBadgeTest
{
    private fun setBadgeNumber(value: Int)
    {
        ChatBadge.setBadgeNumber(value)
        // Runs everything posted to the main looper, including delivery of the local broadcast.
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun savesTheCountBeforeAnnouncingIt()
    {
        // A fresh app starts with a count of 0.
        assertEquals(0, ChatBadge.getBadgeNumber())
        // -1 marks that no broadcast has arrived yet.
        var received = -1
        val receiver = object : BroadcastReceiver()
        {
            override fun onReceive(context: Context, intent: Intent)
            {
                // Reads the count when the broadcast arrives; if the announcement came before the
                // save, this would see the old value.
                received = ChatBadge.getBadgeNumber()
            }
        }
        // Listens for the "badgeNumberEvent" action.
        LocalBroadcastManager.getInstance(TheChurchApp.getAppContext()).registerReceiver(receiver, IntentFilter("badgeNumberEvent"))
        setBadgeNumber(7)
        assertEquals(7, received)
        // The stored value is 7; 0 is only the default when the key is absent.
        assertEquals(7, TheChurchApp.getAppPreferences().getInt("savedChatBadgeNumber", 0))
    }

    @Test
    fun onlyAnActivityWithANonEmptyExtraHasAnAssociatedChat()
    {
        val empty = Intent(TheChurchApp.getAppContext(), MainActivity::class.java).putExtra("associated_chat", "")
        // An empty extra counts as no chat.
        assertFalse(ChatBadge.hasAssociatedChat(Robolectric.buildActivity(MainActivity::class.java, empty).setup().get()))
        val youth = Intent(TheChurchApp.getAppContext(), MainActivity::class.java).putExtra("associated_chat", "youth")
        val activity = Robolectric.buildActivity(MainActivity::class.java, youth).setup().get()
        assertTrue(ChatBadge.hasAssociatedChat(activity))
        // A screen with its own associated chat gets no chat item in its top bar.
        assertNull(topBarMenu(activity).findItem(R.id.menuitem_chat))
        // An application context is not an activity, so it has no associated chat; neither does
        // null.
        assertFalse(ChatBadge.hasAssociatedChat(TheChurchApp.getAppContext()))
        assertFalse(ChatBadge.hasAssociatedChat(null))
    }

    @Test
    fun theChatButtonFollowsTheCountOnlyWhileAttached()
    {
        setBadgeNumber(3)
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // The chat item's action view is a ChatMenuItem, and its icon is an IconDrawable.
        val button = topBarMenu(activity).findItem(R.id.menuitem_chat).actionView as ChatMenuItem
        val icon = button.iconDrawable as IconDrawable
        // A button built while the count is 3 starts with a badge of 3.
        assertEquals(3, icon.badge)
        setBadgeNumber(5)
        // While attached, the badge follows a later change from 3 to 5.
        assertEquals(5, icon.badge)
        (button.parent as ViewGroup).removeView(button)
        setBadgeNumber(9)
        // After removal from its parent, the button ignores the change to 9 and keeps 5.
        assertEquals(5, icon.badge)
    }
}
