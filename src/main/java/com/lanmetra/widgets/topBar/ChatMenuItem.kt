/*
 * A top-bar chat button whose icon badge mirrors the stored chat count. While the view is
 * attached, it listens for the local "badgeNumberEvent" broadcast and, on each one, reads
 * ChatBadge.getBadgeNumber() into the icon's badge.
 */
package com.lanmetra.widgets.topBar

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.lanmetra.widgets.IconDrawable
import com.subsplashconsulting.s_4KHQ4V.R

class ChatMenuItem : TopBarIconButton
{
    constructor(context: Context) : super(context)

    override fun initIcon()
    {
        super.initIcon()
        setIconDrawable(IconDrawable(R.drawable.icon_bar_chat))
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // The badge is refreshed before registering so that a count changed while the view was
        // detached shows at once.
        refreshBadge()
        registerReceiver(context)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Unregistering on detach stops updates once the view is off-screen, so the broadcast
        // manager no longer holds this view's receiver.
        unregisterReceiver(context)
    }

    private fun registerReceiver(context: Context)
    {
        LocalBroadcastManager.getInstance(context).
        registerReceiver(receiver, IntentFilter("badgeNumberEvent"))
    }

    private fun unregisterReceiver(context: Context)
    {
        LocalBroadcastManager.getInstance(context).
        unregisterReceiver(receiver)
    }

    // A single receiver instance ensures that unregistering removes exactly what was registered.
    private val receiver = BadgeReceiver()

    inner class BadgeReceiver : BroadcastReceiver()
    {
        override fun onReceive(context: Context, intent: Intent)
        {
            refreshBadge()
        }

    }

    // Does nothing when no icon drawable is set.
    private fun refreshBadge()
    {
        (iconDrawable as IconDrawable?)?.badge = ChatBadge.getBadgeNumber()
    }
}
