/*
 * An ImageView for the top bar. A resource icon is wrapped in an IconDrawable so it can carry a
 * badge, and iconDrawable reads back whatever drawable the view holds now. Subclasses choose their
 * icon in initIcon, which the constructor calls.
 */
package com.lanmetra.widgets.topBar

import android.content.Context
import android.graphics.drawable.Drawable
import android.widget.ImageView
import androidx.annotation.DrawableRes
import com.lanmetra.widgets.IconDrawable

/**
 * A top-bar button that shows one icon. iconDrawable has no setter, so that setIconDrawable can
 * stay a plain function.
 */
open class TopBarIconButton(context: Context) : ImageView(context)
{
    init
    {
        // Runs during construction, before a subclass's own property initializers, so an initIcon
        // override must not rely on its class's fields.
        initIcon()
    }

    // Subclasses set their icon here; it runs once, while the view is built.
    open fun initIcon()
    {
    }

    val iconDrawable: Drawable?
        get() = drawable

    fun setIconDrawable(drawable: Drawable)
    {
        setImageDrawable(drawable)
    }

    fun setIconDrawableResource(@DrawableRes resId: Int)
    {
        setIconDrawable(IconDrawable(resId))
    }
}
