/*
 * The fragment inflates subtabs_fragment. Once its view exists, it builds a SubtabBarPresenter
 * bound to itself and hands it one page per name in the "subtabs" array. When the view goes, it
 * releases the presenter and drops it, so presenter is non-null only while the view lives.
 */
package com.lanmetra.thechurchapp.handlers.subtabs

import android.os.Bundle
import android.view.View
import androidx.annotation.IdRes
import androidx.fragment.app.Fragment
import com.lanmetra.util.ApplicationInstance
import com.subsplashconsulting.s_4KHQ4V.R
import subtabs.SubtabBarPresenter
import subtabs.SubtabPage

/**
 * Shows the subtab pages named in the settings, with their tab bar, while its view lives.
 */
class SubtabsFragment : Fragment(R.layout.subtabs_fragment)
{
    var presenter: SubtabBarPresenter? = null
        private set

    /**
     * Returns null before onViewCreated and after onDestroyView, since view is null then.
     */
    fun findViewById(@IdRes id: Int): View? = view?.findViewById(id)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?)
    {
        super.onViewCreated(view, savedInstanceState)
        val names = ApplicationInstance.getCurrentInstance().settings.getJSONArray("subtabs")
        // The presenter exists before its pages are assigned. For example, a three-name array
        // gives three pages in the same order; a missing "subtabs" key throws JSONException.
        presenter = SubtabBarPresenter(this)
        presenter?.pages = (0 until names.length()).map { SubtabPage(names.getString(it)) }
    }

    override fun onDestroyView()
    {
        // Released with the view; the next onViewCreated builds a new presenter.
        presenter?.release()
        presenter = null
        super.onDestroyView()
    }
}
