/*
 * Sets a rows fragment's vertical alignment from the class of the selected row, with offsets
 * registered per class. As a selection listener it sets the alignment on each selection through
 * updateOffset. resolveOffset records the first offset passed while the fragment is resumed as the
 * default. While the last applied offset is one of the registered ones, resolveOffset returns that
 * offset in place of the default.
 */
package com.tordaria.zabava.utils

import androidx.leanback.app.RowsSupportFragment
import androidx.leanback.widget.BaseOnItemViewSelectedListener
import androidx.leanback.widget.Presenter
import androidx.leanback.widget.Row
import androidx.leanback.widget.RowPresenter
import java.lang.ref.WeakReference

class RowOffsetHelper private constructor(fragment: RowsSupportFragment) :
    BaseOnItemViewSelectedListener<Any> {

    companion object {

        fun create(fragment: RowsSupportFragment): RowOffsetHelper {
            return RowOffsetHelper(fragment)
        }
    }

    private val offsetsByClass = mutableMapOf<Class<*>, Int>()
    private var currentOffset: Int = 0
    private var defaultOffset: Int = 0

    /**
     * Weak, so the helper never keeps a destroyed fragment alive; every use tolerates a cleared
     * reference.
     */
    val fragmentRef = WeakReference(fragment)

    /**
     * Returns this so registrations can be chained after create.
     */
    fun <T> withOffset(clazz: Class<T>, offset: Int): RowOffsetHelper {
        offsetsByClass[clazz] = offset
        return this
    }

    override fun onItemSelected(
        itemViewHolder: Presenter.ViewHolder?,
        item: Any?,
        rowViewHolder: RowPresenter.ViewHolder?,
        row: Any?
    ) {
        updateOffset(row as Row?)
    }

    fun updateOffset(row: Row?) {
        if (row == null) return

        // Looks up the exact runtime class only, so a subclass of a registered row class falls
        // back to the default.
        var offset = offsetsByClass[row.javaClass] ?: defaultOffset

        // Zero means no registered offset and no default captured yet, so the alignment is left
        // unchanged.
        if (offset == 0) return

        currentOffset = offset

        fragmentRef.get()?.setAlignment(offset)
    }

    fun resolveOffset(offset: Int): Int {
        var result = offset

        // Example: default 100, ListRow registered as 200; after a ListRow is selected
        // currentOffset is 200, so resolveOffset(100) returns 200.
        if (offset == defaultOffset && currentOffset in offsetsByClass.values) {
            result = currentOffset
        }

        val fragment = fragmentRef.get()

        // The default is captured only once, from a call made while resumed.
        if (fragment?.isResumed == true && defaultOffset == 0) {
            defaultOffset = offset
        }

        return result
    }
}
