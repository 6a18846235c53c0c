/*
 * Decides which top-bar buttons the current screen should show and syncs an options menu to that
 * choice. populateMenu builds one spec each for now playing, chat, search, account menu and the
 * right-edge spacer, in that order, from the activity type and app state. applySpecs then adds
 * missing enabled items and removes disabled ones. invalidate asks the current activity to rebuild
 * its menu.
 */
package com.lanmetra.widgets.topBar

import android.app.Activity
import android.content.Context
import android.view.Menu
import androidx.appcompat.app.AppCompatActivity
import com.lanmetra.thechurchapp.BaseActivity
import com.lanmetra.thechurchapp.ErrorActivity
import com.lanmetra.thechurchapp.MainActivity
import com.lanmetra.thechurchapp.TheChurchApp
import com.lanmetra.thechurchapp.auth.AuthActivity
import com.lanmetra.thechurchapp.media.MediaPlayer
import com.lanmetra.util.ApplicationInstance
import menus.MenuDecorator

class TopBarMenus  {
    companion object MenuPopulator {
        fun invalidateCurrentActivityMenu()
        {
            // Activities that are not an AppCompatActivity are left untouched.
            if(TheChurchApp.getCurrentActivity() is AppCompatActivity)
            {
                (TheChurchApp.getCurrentActivity() as AppCompatActivity).invalidateOptionsMenu()
            }
        }

        private fun applySpecs(menu: Menu, context: Context?, specs: ArrayList<TopBarItemSpec>)
        {
            for (spec in specs)
            {
                val id = spec.getMenuItemId()
                val item = menu.findItem(id)
                // An enabled spec is added only when absent, and a disabled one is removed only
                // when present. An existing enabled item keeps its old action view.
                if(item == null && spec.enabled)
                {
                    val newItem = menu.add(
                        Menu.NONE,
                        id,
                        1,
                        spec.getTitleResId())

                    newItem.actionView = spec.createView(context)
                    newItem.setShowAsAction(spec.getShowAsAction())
                }
                else if(item != null && !spec.enabled)
                {
                    menu.removeItem(id)
                }
            }

            // Styling runs after all adds and removes, starting from the first item.
            if(context is BaseActivity) {
                context.getMenuStyler()?.withStartIndex(0)?.withMenu(menu)?.commit()
            }
        }

        fun populateMenu(menu: Menu, context: Context?)
        {
            // No titlebar for some activities
            if(context is Activity) {
                    if (context.intent != null) {
                        // Any value of this extra, even an empty string, suppresses the whole
                        // menu.
                        if (context.intent.getStringExtra("suppress_actionbar") != null) return
                    }
            }

            // Container apps get no top-bar items at all.
            if (ApplicationInstance.getCurrentInstance().isContainerApp()) return

            val baseActivity = context as? BaseActivity

            val menuItemsSpecs: ArrayList<TopBarItemSpec> = ArrayList()

              /** Has media we play */
            if((baseActivity != null) && baseActivity.getNavigationHandler()?.hasMedia == true)
            {
                // Runs before the specs are applied, and only for BaseActivity screens whose
                // navigation handler reports media.
                MenuDecorator.addMediaListToAppActionsIfHasAds(menu, context)
            }
            
            run {
                // Shown outside the login screen while playback is playing or paused.
                var spec:TopBarItemSpec.Builder = TopBarItemSpec.Builder().withType(TopBarItemType.NowPlaying)
                    .withEnabled (context !is AuthActivity //no play choice during login
                        && (MediaPlayer.getInstance().isPlaying() || MediaPlayer.getInstance().isPaused()))
                menuItemsSpecs.add(spec.build())
            }

            run {
                // For example, a MainActivity opened with a non-empty "associated_chat" extra has
                // chat disabled, so an existing chat item is removed even when chat is enabled
                // app-wide.
                var spec:TopBarItemSpec.Builder = TopBarItemSpec.Builder().withType(TopBarItemType.Chat)
                    .withEnabled ((context is MainActivity) && ApplicationInstance.getCurrentInstance().isChatEnabled()
                            && !ChatBadge.hasAssociatedChat(context))
                    menuItemsSpecs.add(spec.build())
            }

            run {
                var spec:TopBarItemSpec.Builder = TopBarItemSpec.Builder().withType(TopBarItemType.MediaSearch)
                    .withEnabled ((context is MainActivity) && ApplicationInstance.getCurrentInstance().isSearchEnabled())
                menuItemsSpecs.add(spec.build())
            }


            run {
                // The account menu appears only on the main and error screens.
                val isMain = context is MainActivity
                val isError = context is ErrorActivity
                val showAccountMenu = isMain || isError

                var spec:TopBarItemSpec.Builder = TopBarItemSpec.Builder().withType(TopBarItemType.AccountMenu)
                    .withEnabled (showAccountMenu)
                menuItemsSpecs.add(spec.build())
            }

            run {
                // Always enabled, so the spacer is present in every menu that gets this far.
                var spec:TopBarItemSpec.Builder = TopBarItemSpec.Builder().withType(TopBarItemType.RightEdgeSpacer).withEnabled(true)
                menuItemsSpecs.add(spec.build())
            }

            // setup each button
            applySpecs(menu, context, menuItemsSpecs)
        }

        @JvmStatic
        fun invalidate()
        {
            invalidateCurrentActivityMenu()
        }
    }
}
