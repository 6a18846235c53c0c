/*
 * The main screen shows a SubtabsFragment as its whole content and builds its navigation handler
 * from the settings.
 */
package com.lanmetra.thechurchapp

import android.os.Bundle
import com.lanmetra.thechurchapp.handlers.subtabs.SubtabsFragment
import com.lanmetra.util.ApplicationInstance

class MainActivity : BaseActivity()
{
    override fun onCreate(savedInstanceState: Bundle?)
    {
        super.onCreate(savedInstanceState)
        // A recreated activity gets its fragment back from the saved state.
        if (savedInstanceState == null)
        {
            // commitNow runs the transaction at once, so the fragment's view exists by the time
            // onCreate returns.
            supportFragmentManager.beginTransaction().replace(android.R.id.content, SubtabsFragment()).commitNow()
        }
    }

    /**
     * A new handler is made on each call; optBoolean gives false when "hasMedia" is absent.
     */
    override fun getNavigationHandler(): NavigationHandler =
        NavigationHandler(ApplicationInstance.getCurrentInstance().settings.optBoolean("hasMedia"))
}
