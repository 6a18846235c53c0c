/*
 * Draws a wrapped icon loaded through the application context, plus an optional count badge.
 * Bounds, colour filter and alpha go to the inner icon only; the badge is painted by draw itself.
 * Setting badge invalidates the drawable, so the view redraws with the new count. It needs
 * TheChurchApp to have been created, because construction reads its context.
 */
package com.lanmetra.widgets

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.Rect
import android.graphics.drawable.Drawable
import androidx.annotation.DrawableRes
import com.lanmetra.thechurchapp.TheChurchApp

/**
 * Draws an icon resource and, while badge is above 0, the count in a red circle at its top right.
 */
class IconDrawable(@DrawableRes resId: Int) : Drawable()
{
    /**
     * Loaded at construction; !! throws if the resource gives no drawable.
     */
    private val icon: Drawable = TheChurchApp.getAppContext().getDrawable(resId)!!
    /**
     * Centred alignment makes drawText's x the horizontal middle of the count.
     */
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply { textAlign = Paint.Align.CENTER }

    var badge: Int = 0
        set(value)
        {
            field = value
            // invalidateSelf asks the drawable's callback, normally the hosting view, to redraw.
            invalidateSelf()
        }

    override fun draw(canvas: Canvas)
    {
        icon.draw(canvas)
        // A badge of 0 or below shows the icon alone.
        if (badge <= 0) return
        // For example, bounds of 0,0,100,100 give a radius of 20, a centre of (80, 20), a text
        // size of 28 and a baseline near 29.3.
        val radius = bounds.width() / 5f
        val x = bounds.right - radius
        val y = bounds.top + radius
        paint.color = Color.RED
        canvas.drawCircle(x, y, radius, paint)
        paint.color = Color.WHITE
        paint.textSize = radius * 1.4f
        // Adding a third of the text size lowers the baseline so the digits sit roughly centred in
        // the circle.
        canvas.drawText(badge.toString(), x, y + paint.textSize / 3, paint)
    }

    override fun onBoundsChange(bounds: Rect)
    {
        // The icon fills exactly the bounds this drawable is given.
        icon.bounds = bounds
    }

    // A tint from the menu styler colours the icon and leaves the badge readable.
    override fun setColorFilter(colorFilter: ColorFilter?)
    {
        icon.colorFilter = colorFilter
    }

    override fun setAlpha(alpha: Int)
    {
        // Alpha also reaches only the icon, so the badge stays opaque.
        icon.alpha = alpha
    }

    /**
     * Always reported as translucent, whatever the icon.
     */
    override fun getOpacity(): Int = PixelFormat.TRANSLUCENT
}
