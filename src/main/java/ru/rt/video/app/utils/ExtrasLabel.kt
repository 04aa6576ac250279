/*
 * Pairs a label's text with the Int id of its drawable.
 */
package ru.rt.video.app.utils

data class ExtrasLabel(val text: String,
                       val drawableResId: Int)
