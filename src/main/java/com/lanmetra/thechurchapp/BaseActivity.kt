/*
 * Every screen fills its options menu through TopBarMenus.populateMenu and passes itself along.
 * The account and search buttons are built on first request, and the same two views come back from
 * every later call. MenuStyler is used as a builder: set the start index and the menu, then call
 * commit, which tints the chosen items in one pass.
 */
package com.lanmetra.thechurchapp

import android.graphics.Color
import android.graphics.PorterDuff
import android.view.Menu
import android.widget.ImageView
import androidx.annotation.DrawableRes
import androidx.appcompat.app.AppCompatActivity
import com.lanmetra.util.ApplicationInstance
import com.lanmetra.widgets.topBar.TopBarIconButton
import com.lanmetra.widgets.topBar.TopBarMenus
import com.subsplashconsulting.s_4KHQ4V.R

/**
 * Every screen: hands its options menu to TopBarMenus and owns the account and search buttons,
 * which the top bar reuses on each populate.
 */
open class BaseActivity : AppCompatActivity()
{
    /**
     * Lazy, because a TopBarIconButton needs this activity as its context; one view per activity,
     * made on first access.
     */
    private val accountMenuButtonView by lazy { iconButton(R.drawable.icon_bar_account) }
    private val searchButtonView by lazy { iconButton(R.drawable.icon_bar_search) }

    private fun iconButton(@DrawableRes resId: Int) = TopBarIconButton(this).apply { setIconDrawableResource(resId) }

    fun getAccountMenuButton(): TopBarIconButton = accountMenuButtonView

    fun getSearchButton(): TopBarIconButton = searchButtonView

    /**
     * Returns a fresh styler on each call, starting at index 0 with no menu.
     */
    fun getMenuStyler(): MenuStyler? = MenuStyler()

    // Screens without media have no handler.
    open fun getNavigationHandler(): NavigationHandler? = null

    override fun onCreateOptionsMenu(menu: Menu): Boolean
    {
        TopBarMenus.populateMenu(menu, this)
        // Returning true lets the framework show the menu that populateMenu filled.
        return true
    }
}

/**
 * Carries only the flag saying whether the screen has media.
 */
class NavigationHandler(val hasMedia: Boolean)

/**
 * Tints the icons of a menu's items, from startIndex on, with the top-bar colour of the settings.
 */
class MenuStyler
{
    // Items below this index keep their icons as they are; 0 tints every item.
    private var startIndex = 0
    private var menu: Menu? = null

    fun withStartIndex(index: Int): MenuStyler
    {
        startIndex = index
        return this
    }

    fun withMenu(menu: Menu): MenuStyler
    {
        this.menu = menu
        return this
    }

    fun commit()
    {
        // With no menu set, commit does nothing.
        val menu = menu ?: return
        // The colour is read and parsed on every commit, e.g. "#336699". A missing key throws
        // JSONException, and a malformed colour throws IllegalArgumentException.
        val color = Color.parseColor(ApplicationInstance.getCurrentInstance().settings.getString("topBarColor"))
        // For example, with startIndex 2 and five items, items 2, 3 and 4 are tinted; a start
        // index at or past the size tints nothing.
        for (i in startIndex until menu.size())
        {
            // Multiplied, so that the placeholder icons keep their words.
            (menu.getItem(i).actionView as? ImageView)?.setColorFilter(color, PorterDuff.Mode.MULTIPLY)
        }
    }
}
