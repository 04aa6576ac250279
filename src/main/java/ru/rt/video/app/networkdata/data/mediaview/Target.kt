/*
 * Base class for navigation targets, where each subclass supplies item and equals, hashCode and
 * toString all work from that item.
 */
package ru.rt.video.app.networkdata.data.mediaview

import java.io.Serializable

abstract class Target<out T>(
    val type: String = "",
    val title: String? = null
) : Serializable {

    abstract val item: T

    override fun equals(other: Any?): Boolean {
        return if (other is Target<*>) {
            // Two targets with equal items are equal even if their subclasses, types or titles
            // differ.
            item == other.item
        } else {
            super.equals(other)
        }
    }

    override fun hashCode(): Int {
        // Throws a NullPointerException when item is null.
        return item!!.hashCode()
    }

    override fun toString(): String {
        return "${this::class.java.simpleName}(item='$item')"
    }
}
