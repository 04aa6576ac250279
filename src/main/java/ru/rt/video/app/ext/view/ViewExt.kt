@file:JvmName("ViewExt")

package ru.rt.video.app.ext.view

import android.content.res.Resources
import android.graphics.Point
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.fragment.app.Fragment
import kotlin.math.roundToInt

fun View.makeVisible() {
    visibility = View.VISIBLE
}

fun View.makeGone() {
    visibility = View.GONE
}

fun View.makeInvisible() {
    visibility = View.INVISIBLE
}

/** Hides the soft keyboard once the view's pending work is done. */
fun View.hideKeyboard() {
    post(HideKeyboardRunnable(this))
}

/** On the next layout, focuses the view and, for an input field, shows the keyboard. */
fun View.requestFocusAndShowKeyboard() {
    viewTreeObserver.addOnGlobalLayoutListener(RequestFocusAndShowKeyboardListener(this))
}

/** Inflates a layout with this group's layout params, not attached unless asked. */
fun ViewGroup.inflate(@LayoutRes layoutId: Int, root: ViewGroup? = this, attachToRoot: Boolean = false): View =
    LayoutInflater.from(context).inflate(layoutId, root, attachToRoot)

/** Density-independent pixels to pixels on this device's screen. */
fun Int.dpToPx(): Int = (this * Resources.getSystem().displayMetrics.density).roundToInt()

fun View.setWidth(width: Int) {
    layoutParams = layoutParams.also { it.width = width }
}

fun View.setHeight(height: Int) {
    layoutParams = layoutParams.also { it.height = height }
}

/** The size of the display the fragment's activity is on, in pixels (x = width, y = height). */
fun Fragment.getScreenSize(): Point =
    Point().also { requireActivity().windowManager.defaultDisplay.getSize(it) }
