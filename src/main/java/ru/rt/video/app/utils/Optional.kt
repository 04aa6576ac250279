/*
 * Sealed wrapper with Some and None cases; toNullable maps Some to its value and None to null.
 */
package ru.rt.video.app.utils

sealed class Optional<out T> {
    fun toNullable(): T? = when (this) {
        is Some -> this.value
        None -> null
    }
}
