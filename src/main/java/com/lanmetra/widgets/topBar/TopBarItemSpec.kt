/*
 * Describes one top-bar menu entry by its type and enabled flag, and turns it into a menu item id,
 * a title resource, a show-as-action mode and an action view. Instances are made only through
 * Builder. TopBarMenus uses the id to find or add the item and uses the view as its action view.
 * Types without a case here get id 0, an empty-string title and no view.
 */
package com.lanmetra.widgets.topBar

import android.content.Context
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.annotation.IdRes
import androidx.annotation.StringRes
import com.startapp.mediation.admob.R
import com.lanmetra.thechurchapp.BaseActivity
import com.lanmetra.thechurchapp.TheChurchApp
import com.lanmetra.thechurchapp.media.MediaPlayer
import com.lanmetra.util.AppActions
import java.lang.ref.WeakReference

class TopBarItemSpec private constructor(
    private val type: TopBarItemType,
    val enabled: Boolean
) {
    companion object {
        /**
         * Read once, when the companion is first used. normalSize is the width and height of every
         * button view made here.
         */
        val normalSize: Int = TheChurchApp.getAppContext().resources.getDimensionPixelSize(R.dimen.common_google_signin_btn_icon_dark_normal)
        val darkSize: Int = TheChurchApp.getAppContext().resources.getDimensionPixelSize(R.dimen.common_google_signin_btn_icon_dark)

        /**
         * Width of the right-edge spacer, whose height stays normalSize.
         */
        private val focusedSize: Int = TheChurchApp.getAppContext().resources.getDimensionPixelSize(R.dimen.common_google_signin_btn_icon_dark_focused)

        private fun onChatClick(sender: View) {
            AppActions.instance.openChat()
        }

        /**
         * The context comes from a weak reference taken when the view was made, so it may be null
         * by the time of the click.
         */
        private fun onNowPlayingClick(contextWeakReference: WeakReference<Context?>, sender: View) {
            MediaPlayer.getInstance().showNowPlaying(contextWeakReference.get())
        }
    }

    @Suppress("RedundantNullableReturnType")
    fun createView(context: Context?): View? {

        // With no context no view can be built, so the menu item gets no action view.
        if (context == null) return null

        // Only the now-playing click listener captures this reference instead of the context
        // itself.
        val contextWeakReference: WeakReference<Context?> = WeakReference(context)

        return when(type) {
            TopBarItemType.Chat -> (ChatMenuItem(context))
                .apply {
                    layoutParams = ViewGroup.LayoutParams(normalSize, normalSize)
                    setOnClickListener { view -> onChatClick(view)  }
                }

            TopBarItemType.NowPlaying -> TopBarIconButton(context)
                .apply {
                    setIconDrawableResource(com.subsplashconsulting.s_4KHQ4V.R.drawable.title_bar_now_playing)
                    layoutParams = ViewGroup.LayoutParams(normalSize, normalSize)
                    setOnClickListener { view -> onNowPlayingClick(contextWeakReference, view) }
                }


            // Reuses the activity's own account button rather than creating one. Yields null when
            // the context is not a BaseActivity or the activity returns no button.
            TopBarItemType.AccountMenu -> {
                (context as? BaseActivity)?.getAccountMenuButton()?.apply { layoutParams = ViewGroup.LayoutParams(normalSize, normalSize) }
            }

            // A plain empty view that only takes up space at the right edge.
            TopBarItemType.RightEdgeSpacer -> View(context).apply {
                layoutParams = ViewGroup.LayoutParams(focusedSize, normalSize)
            }

            TopBarItemType.MediaSearch ->  {
                (context as? BaseActivity)?.getSearchButton()?.apply { layoutParams = ViewGroup.LayoutParams(normalSize, normalSize) }
            }

            else -> null
        }
    }

    @IdRes
    fun getMenuItemId(): Int {
        return when(type) {
            TopBarItemType.Chat -> com.subsplashconsulting.s_4KHQ4V.R.id.menuitem_chat
            TopBarItemType.NowPlaying -> com.subsplashconsulting.s_4KHQ4V.R.id.nowPlayingButton
            TopBarItemType.RightEdgeSpacer -> com.subsplashconsulting.s_4KHQ4V.R.id.menuitem_right_edge_spacer
            TopBarItemType.MediaSearch -> com.subsplashconsulting.s_4KHQ4V.R.id.menuitem_search
            TopBarItemType.AccountMenu -> com.subsplashconsulting.s_4KHQ4V.R.id.menuitem_accountmenu
            else -> 0
        }
    }

    @StringRes
    fun getTitleResId(): Int {
        return when(type) {
            TopBarItemType.Chat -> com.subsplashconsulting.s_4KHQ4V.R.string.button_chat
            TopBarItemType.NowPlaying -> com.subsplashconsulting.s_4KHQ4V.R.string.nowplaying_button
            TopBarItemType.MediaSearch -> com.subsplashconsulting.s_4KHQ4V.R.string.button_search
            TopBarItemType.AccountMenu -> com.subsplashconsulting.s_4KHQ4V.R.string.button_accountmenu
            else -> com.subsplashconsulting.s_4KHQ4V.R.string.empty_string
        }
    }

    /**
     * Every type is shown as an action, never in the overflow.
     */
    fun getShowAsAction(): Int
    {
        return MenuItem.SHOW_AS_ACTION_ALWAYS
    }

    /**
     * Defaults to Unknown and enabled, so a spec built without withType gets id 0 and no view.
     */
    data class Builder(
        var type: TopBarItemType = TopBarItemType.Unknown,
        var enabled: Boolean = true) {
        fun withType(v: TopBarItemType): Builder {
            type = v; return this@Builder
        }

        fun withEnabled(v: Boolean): Builder {
            enabled = v; return this@Builder
        }

        fun build(): TopBarItemSpec
        {
            return TopBarItemSpec(type, enabled)
        }
    }

}
