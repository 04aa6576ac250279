/*
 * Base for block items that each wrap one payload; equality, hash and text all delegate to
 * getItem, so two wrappers holding equal payloads count as equal.
 */
package ru.rt.video.app.networkdata.data.mediaview

import java.io.Serializable

abstract class MediaBlockBaseItem<T : Any> : Serializable {

    open val images: List<String> get() = emptyList()

    abstract fun getItem(): T

    /**
     * Wrappers of different subclasses still compare equal when their payloads are equal; any
     * other object falls back to Any.equals.
     */
    override fun equals(other: Any?) = if (other is MediaBlockBaseItem<*>) getItem() == other.getItem() else super.equals(other)

    override fun hashCode() = getItem().hashCode()

    override fun toString() = "${javaClass.simpleName}(item='${getItem()}')"

    companion object {
        const val serialVersionUID = 1
    }
}
