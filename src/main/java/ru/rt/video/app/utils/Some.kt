/*
 * The non-empty Optional case, holding one value, which may itself be null.
 */
package ru.rt.video.app.utils

class Some<out T>(val value: T) : Optional<T>()
