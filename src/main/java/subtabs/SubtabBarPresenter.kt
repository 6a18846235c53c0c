/*
 * Connects a subtab fragment's TabLayout and ViewPager2. The presenter is the pager's adapter
 * through BaseSubtabAdapter and listens to tab selection, forwarding the tab position to
 * onPageSelected. A TabLayoutMediator names tabs from pages, and release undoes the wiring that
 * init set up.
 */
package subtabs

import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.lanmetra.thechurchapp.handlers.subtabs.SubtabsFragment
import com.lanmetra.util.ApplicationInstance
import com.lanmetra.util.ViewUtils
import com.subsplashconsulting.s_4KHQ4V.R

class SubtabBarPresenter(hostFragment: SubtabsFragment) : BaseSubtabAdapter(hostFragment), TabLayout.OnTabSelectedListener {

    private val tabLayout = hostFragment.findViewById(R.id.tab_layout) as TabLayout
    /**
     * The pager may be absent from the layout. Every pager step is then skipped, leaving only the
     * tab bar.
     */
    private val viewPager = hostFragment.findViewById(R.id.viewPager) as ViewPager2?
    private var mediator: TabLayoutMediator? = null

    init {
        viewPager?.adapter = this
        viewPager?.offscreenPageLimit = ViewPager2.OFFSCREEN_PAGE_LIMIT_DEFAULT

        tabLayout.addOnTabSelectedListener(this)
        // Swiping is off, so pages change only through tabs or selectPage.
        viewPager?.isUserInputEnabled = false
        mediator = viewPager?.let { TabLayoutMediator(tabLayout, it) { tab, position ->
            tab.text = pages?.get(position)?.name
        }.apply { attach() } }

        // Throws if no theming instance exists. The "subtabBar" palette supplies the background,
        // selected and unselected colors.
        val instance = ApplicationInstance.getInstanceForTheming()!!
        val colorPalette = instance.displayOptions.getPalette("subtabBar")
        val backgroundColor = colorPalette.primaryColor
        val selectedItemColor = colorPalette.primaryAccentColor
        val unselectedItemColor = colorPalette.secondaryAccentColor
        tabLayout.setBackgroundColor(backgroundColor)
        tabLayout.setTabTextColors(unselectedItemColor, selectedItemColor)
        tabLayout.setSelectedTabIndicatorColor(selectedItemColor)
        ViewUtils.setViewEnabled(tabLayout, true)
    }

    override fun selectPage(position: Int) {
        // Jumps to the page without animation before the base class handles the selection.
        viewPager?.setCurrentItem(position, false)
        super.selectPage(position)
    }

    override fun release() {
        super.release()
        // The listener and mediator are released before the adapter is cleared.
        tabLayout?.removeOnTabSelectedListener(this)
        tabLayout?.setupWithViewPager(null)
        mediator?.detach()
        viewPager?.adapter = null
    }

    // region OnTabSelectedListener

    override fun onTabUnselected(tab: TabLayout.Tab?) {
    }

    override fun onTabSelected(tab: TabLayout.Tab?) {
        if (pages != null) {
            if (tab != null) {
                onPageSelected(tab.position)
            }
        }
    }

    override fun onTabReselected(tab: TabLayout.Tab?) {
    }

    // endregion
}
