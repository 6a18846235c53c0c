/*
 * Sets the enabled state on a view and, recursively, on everything it contains.
 */
package com.lanmetra.util

import android.view.View
import android.view.ViewGroup

class ViewUtils
{
    companion object
    {
        /**
         * Enables or disables the view and every view inside it.
         */
        @JvmStatic
        fun setViewEnabled(view: View, enabled: Boolean)
        {
            view.isEnabled = enabled
            if (view is ViewGroup)
            {
                // Depth first: for a layout holding a button and an inner layout with a text view,
                // all four views get the same state.
                for (i in 0 until view.childCount) setViewEnabled(view.getChildAt(i), enabled)
            }
        }
    }
}
