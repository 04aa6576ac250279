/*
 * Open runtime exception exposing its message and cause as overridden constructor properties.
 */
package ru.rt.video.app.exception

open class NetworkException(override val message: String?, override val cause: Throwable?) : RuntimeException(cause)
