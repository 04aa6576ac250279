/*
 * A text span that paints a rounded rectangle behind its characters and draws the text on top with
 * horizontal padding. getSize reserves the text width plus padding on both sides, and draw fills
 * the same width. Padding and corner radius both grow when fullRound is set.
 */
package com.tordaria.zabava.widgets

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.text.style.ReplacementSpan

/**
 * Span, which wraps the text with rounded background.
 * [backgroundColor] -- span [Int] background color.
 * [fullRound] -- roundness of corners (false by default).
 *       True -> full round.
 *       False -> 6f radius.
 */
class RoundedBackgroundSpan(private val backgroundColor: Int, private val fullRound: Boolean = false) : ReplacementSpan() {

    companion object {
        private const val CORNER_RADIUS = 6.0f
    }

    private val verticalPadding = if (fullRound) 8 else 4
    private val horizontalPadding = if (fullRound) 20 else 10

    override fun draw(canvas: Canvas, text: CharSequence, start: Int, end: Int, x: Float, top: Int, y: Int, bottom: Int, paint: Paint) {
        // The background color is set on a copy so that the caller's paint is not changed; the
        // text itself is drawn with the original paint.
        val paintCopy = Paint(paint)
        val spannedText = text.substring(start, end)
        // The vertical padding lies outside the top and bottom of the line and is not counted in
        // getSize, so the background can reach past the line's own height.
        val rect = RectF(x,
                (top - verticalPadding).toFloat(),
                x + paintCopy.measureText(spannedText) + horizontalPadding * 2,
                (bottom + verticalPadding).toFloat())
        // With fullRound, a line from 0 to 40 becomes a rectangle from -8 to 48, 56 tall, so the
        // radius is 28 and the ends are semicircles.
        val radius = if (fullRound) (rect.height() / 2) else CORNER_RADIUS
        with(canvas) {
            paintCopy.color = backgroundColor
            drawRoundRect(rect, radius, radius, paintCopy)
            drawText(text, start, end, x + horizontalPadding, y.toFloat(), paint)
        }
    }

    override fun getSize(paint: Paint, text: CharSequence, start: Int, end: Int, fmi: Paint.FontMetricsInt?): Int {
        // The width must match the rectangle in draw, which is the text width plus twice
        // horizontalPadding; fmi is left unchanged, so the line height is not affected.
        return (paint.measureText(text.subSequence(start, end).toString()) + horizontalPadding + horizontalPadding)
                .toInt()
    }
}
