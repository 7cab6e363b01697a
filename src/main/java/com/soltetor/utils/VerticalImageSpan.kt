/*
 * An ImageSpan that centres its drawable on the line's text instead of sitting it on the
 * baseline; addImage uses it to put an icon in place of marker text. The drawable's bounds, set by
 * the caller, give its size.
 */
package com.soltetor.utils

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.drawable.Drawable
import android.text.style.ImageSpan

class VerticalImageSpan(drawable: Drawable) : ImageSpan(drawable) {

    /**
     * Reports the drawable's width, and widens the line's font metrics when the drawable is taller
     * than the text so it is not clipped.
     */
    override fun getSize(
        paint: Paint,
        text: CharSequence?,
        start: Int,
        end: Int,
        fm: Paint.FontMetricsInt?
    ): Int {
        val rect = drawable.bounds
        if (fm != null) {
            val fontMetrics = paint.fontMetricsInt
            val fontHeight = fontMetrics.descent - fontMetrics.ascent
            val drawableHeight = rect.height()
            val centerY = fontMetrics.ascent + fontHeight / 2
            fm.ascent = minOf(fontMetrics.ascent, centerY - drawableHeight / 2)
            fm.top = fm.ascent
            fm.descent = maxOf(fontMetrics.descent, centerY + drawableHeight / 2)
            fm.bottom = fm.descent
        }
        return rect.right
    }

    /**
     * Draws the drawable with its middle on the middle of the text between ascent and descent.
     */
    override fun draw(
        canvas: Canvas,
        text: CharSequence?,
        start: Int,
        end: Int,
        x: Float,
        top: Int,
        y: Int,
        bottom: Int,
        paint: Paint
    ) {
        val image = drawable
        val fontMetrics = paint.fontMetricsInt
        val centerY = y + (fontMetrics.descent + fontMetrics.ascent) / 2
        val transY = centerY - image.bounds.height() / 2
        canvas.save()
        canvas.translate(x, transY.toFloat())
        image.draw(canvas)
        canvas.restore()
    }
}
