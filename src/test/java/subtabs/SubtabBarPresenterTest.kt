/*
 * A Robolectric check of MainActivity's subtab bar. It shows one tab per name in "subtabs", in
 * order, coloured from the "subtabBar" palette. A tap on a tab or a call to selectPage keeps the
 * pager, the tabs and the presenter in step. Destroying the activity leaves the pager with no
 * adapter.
 */
package subtabs

import android.graphics.drawable.ColorDrawable
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import com.lanmetra.thechurchapp.MainActivity
import com.lanmetra.thechurchapp.handlers.subtabs.SubtabsFragment
import com.lanmetra.util.ApplicationInstance
import com.subsplashconsulting.s_4KHQ4V.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SubtabBarPresenterTest
{
    @Test
    fun showsThePagesAsTabsInThePaletteAndSelectsThem()
    {
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        val activity = controller.get()
        val tabs = activity.findViewById<TabLayout>(R.id.tab_layout)
        val pager = activity.findViewById<ViewPager2>(R.id.viewPager)
        val instance = ApplicationInstance.getCurrentInstance()
        val names = instance.settings.getJSONArray("subtabs")
        // Tab titles must match the settings' names one for one, in order.
        assertEquals((0 until names.length()).map { names.getString(it) }, (0 until tabs.tabCount).map { tabs.getTabAt(it)?.text })

        val palette = instance.displayOptions.getPalette("subtabBar")
        // The tab layout's background is the palette's primary colour.
        assertEquals(palette.primaryColor, (tabs.background as ColorDrawable).color)
        // Selected tabs use the primary accent colour.
        assertEquals(palette.primaryAccentColor, tabs.tabTextColors?.getColorForState(intArrayOf(android.R.attr.state_selected), 0))
        // The default, unselected text colour is the secondary accent.
        assertEquals(palette.secondaryAccentColor, tabs.tabTextColors?.defaultColor)

        // The SubtabsFragment is the only fragment MainActivity adds, so it sits at index 0.
        val presenter = (activity.supportFragmentManager.fragments[0] as SubtabsFragment).presenter!!
        // Tapping the third tab needs at least three names in the settings.
        tabs.getTabAt(2)?.view?.performClick()
        assertEquals(2, pager.currentItem)
        // The tap reaches the presenter through the pager, so selectedPosition becomes 2.
        assertEquals(2, presenter.selectedPosition)
        presenter.selectPage(1)
        assertEquals(1, pager.currentItem)
        // Selecting through the presenter moves both the pager and the tabs to 1.
        assertEquals(1, tabs.selectedTabPosition)

        controller.pause().stop().destroy()
        // Destruction runs onDestroyView and releases the presenter, which leaves the pager with
        // no adapter.
        assertNull(pager.adapter)
    }
}
