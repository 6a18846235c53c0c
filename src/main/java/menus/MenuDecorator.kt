/*
 * Adds the media-list item to a menu only when the loaded settings report ads; the context
 * parameter is accepted but never used.
 */
package menus

import android.content.Context
import android.view.Menu
import com.lanmetra.util.ApplicationInstance
import com.subsplashconsulting.s_4KHQ4V.R

class MenuDecorator
{
    companion object
    {
        /**
         * Adds the media-list item once, and only when the instance has ads.
         */
        @JvmStatic
        fun addMediaListToAppActionsIfHasAds(menu: Menu, @Suppress("UNUSED_PARAMETER") context: Context?)
        {
            if (!ApplicationInstance.getCurrentInstance().hasAds()) return
            // Looking the id up first means repeated calls never add a second item.
            if (menu.findItem(R.id.menuitem_media_list) != null) return
            // The item is added with no group and order 0, titled from a string resource.
            menu.add(Menu.NONE, R.id.menuitem_media_list, 0, R.string.button_media_list)
        }
    }
}
