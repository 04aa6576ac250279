@file:JvmName("ViewHierarchyExt")

package ru.rt.video.app.ext.view

import android.view.View

/** Whether this view is the container itself or lies somewhere inside it. */
fun View?.isDescendantOf(container: View?): Boolean {
    var view: View? = this
    while (view != null && container != null) {
        if (view === container) return true
        view = view.parent as? View
    }
    return false
}
