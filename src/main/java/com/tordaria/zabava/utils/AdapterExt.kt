package com.tordaria.zabava.utils

import androidx.leanback.widget.ObjectAdapter

/** The position of the first item that matches, or -1. */
fun ObjectAdapter.indexOfFirst(predicate: (Any?) -> Boolean): Int {
    for (i in 0 until size()) {
        if (predicate(get(i))) return i
    }
    return -1
}

fun ObjectAdapter.forEachItem(action: (Any) -> Unit) {
    for (i in 0 until size()) {
        action(get(i))
    }
}

fun ObjectAdapter.forEachItemIndexed(action: (Any, Int) -> Unit) {
    for (i in 0 until size()) {
        action(get(i), i)
    }
}

/** Tells the views that every item may have changed, so each is bound again. */
fun ObjectAdapter.notifyAllItemsChanged() {
    notifyItemRangeChanged(0, size())
}
