/*
 * Singleton empty Optional; as Optional<Nothing> it can stand in for any Optional<T>.
 */
package ru.rt.video.app.utils

object None : Optional<Nothing>()
