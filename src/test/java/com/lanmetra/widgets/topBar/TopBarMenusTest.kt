/*
 * Robolectric tests of TopBarMenus, driven through real screens and the loaded settings. They
 * cover which items each screen gets and in what order, when the top bar stays empty, that
 * repopulating adds no duplicates and drops disabled items, the chat and now-playing taps, and
 * rebuilding the top bar on media changes. Tests change the live settings with put. The shared
 * MediaPlayer is stopped after each test.
 */
package com.lanmetra.widgets.topBar

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.view.Menu
import android.widget.ImageView
import com.lanmetra.thechurchapp.ErrorActivity
import com.lanmetra.thechurchapp.MainActivity
import com.lanmetra.thechurchapp.TheChurchApp
import com.lanmetra.thechurchapp.auth.AuthActivity
import com.lanmetra.thechurchapp.media.MediaPlayer
import com.lanmetra.thechurchapp.topBarMenu
import com.lanmetra.util.ApplicationInstance
import com.subsplashconsulting.s_4KHQ4V.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.util.DataSource

@RunWith(RobolectricTestRunner::class)
class TopBarMenusTest
{
    // Read on each use, so put changes the current instance's settings object directly.
    private val settings get() = ApplicationInstance.getCurrentInstance().settings

    // A null intent gives the activity a default launch intent.
    private fun <T : Activity> launch(type: Class<T>, intent: Intent? = null): T = Robolectric.buildActivity(type, intent).setup().get()

    // Item ids in menu order.
    private fun ids(menu: Menu) = (0 until menu.size()).map { menu.getItem(it).itemId }

    // Robolectric's player plays only media it has been told of.
    private fun play()
    {
        // This value is only the key the shadow player is told about; nothing is fetched.
        val uri = Uri.parse("https://media.example.org/sermon.mp3")
        // MediaInfo takes a duration of 60000 ms (one minute) and a preparation delay of 0.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(uri.toString()), ShadowMediaPlayer.MediaInfo(60000, 0))
        // This name is what the now-playing dialog later shows.
        MediaPlayer.getInstance().play(TheChurchApp.getAppContext(), uri, "Sunday sermon")
    }

    // The player outlives each test's app.
    @After
    fun stopMedia()
    {
        // stop clears the player and name, so the next test starts with nothing playing.
        MediaPlayer.getInstance().stop()
    }

    @Test
    fun populatesEachScreenWithItsItemsAndStylesThem()
    {
        val menu = topBarMenu(launch(MainActivity::class.java))
        // With the default settings, the main screen has five items in this order.
        assertEquals(listOf(R.id.menuitem_media_list, R.id.menuitem_chat, R.id.menuitem_search, R.id.menuitem_accountmenu, R.id.menuitem_right_edge_spacer), ids(menu))
        // A non-null filter shows that the chat icon was tinted by the menu styler.
        assertNotNull((menu.findItem(R.id.menuitem_chat).actionView as ImageView).colorFilter)

        play()
        // While media plays, the error screen gets now-playing, account and the spacer.
        assertEquals(listOf(R.id.nowPlayingButton, R.id.menuitem_accountmenu, R.id.menuitem_right_edge_spacer), ids(topBarMenu(launch(ErrorActivity::class.java))))
        // The auth screen gets the spacer alone.
        assertEquals(listOf(R.id.menuitem_right_edge_spacer), ids(topBarMenu(launch(AuthActivity::class.java))))
    }

    @Test
    fun suppressedScreensAndContainerAppsGetNoItems()
    {
        // The extra's presence is enough, even with an empty value.
        val intent = Intent(TheChurchApp.getAppContext(), MainActivity::class.java).putExtra("suppress_actionbar", "")
        assertEquals(0, topBarMenu(launch(MainActivity::class.java, intent)).size())
        // With containerApp set, even the main screen gets an empty menu.
        settings.put("containerApp", true)
        assertEquals(0, topBarMenu(launch(MainActivity::class.java)).size())
    }

    @Test
    fun repopulatingAddsNoDuplicatesAndRemovesDisabledItems()
    {
        val activity = launch(MainActivity::class.java)
        val menu = topBarMenu(activity)
        // Populating the same menu a second time.
        TopBarMenus.populateMenu(menu, activity)
        // Still five items, so nothing was added twice.
        assertEquals(5, menu.size())
        settings.put("chatEnabled", false)
        TopBarMenus.populateMenu(menu, activity)
        assertNull(menu.findItem(R.id.menuitem_chat))
        // Turning chat off and repopulating removes its item, taking the count from 5 to 4.
        assertEquals(4, menu.size())
    }

    @Test
    fun tappingChatOpensTheChat()
    {
        val activity = launch(MainActivity::class.java)
        // Taps the chat item's action view.
        topBarMenu(activity).findItem(R.id.menuitem_chat).actionView!!.performClick()
        // The shadow returns the intent the activity started.
        val started = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, started.action)
        // The started intent's data is exactly the chatUrl setting.
        assertEquals(settings.getString("chatUrl"), started.dataString)
    }

    @Test
    fun tappingNowPlayingShowsWhatPlays()
    {
        play()
        // Once something plays, the main screen has a now-playing item.
        topBarMenu(launch(MainActivity::class.java)).findItem(R.id.nowPlayingButton).actionView!!.performClick()
        // The dialog's message is the name passed to play.
        assertEquals("Sunday sermon", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).message)
    }

    @Test
    fun mediaChangesRebuildTheTopBar()
    {
        val activity = launch(MainActivity::class.java)
        // With nothing playing, there is no now-playing item.
        assertNull(topBarMenu(activity).findItem(R.id.nowPlayingButton))
        play()
        // The same activity's menu gains the item after play, because the player invalidates the
        // top bar and idling lets the rebuild run.
        assertNotNull(topBarMenu(activity).findItem(R.id.nowPlayingButton))
        MediaPlayer.getInstance().pause()
        // Paused still counts, so the item stays.
        assertNotNull(topBarMenu(activity).findItem(R.id.nowPlayingButton))
        MediaPlayer.getInstance().stop()
        // After stop the item is gone.
        assertNull(topBarMenu(activity).findItem(R.id.nowPlayingButton))
    }
}
