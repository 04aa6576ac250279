/*
 * Exception that only wraps an underlying cause and adds no fields.
 */
package ru.rt.video.app.exception

class RebalanceFailedException(cause: Throwable) : Exception(cause)
