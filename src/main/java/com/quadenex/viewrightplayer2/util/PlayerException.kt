/*
 * Base throwable for player errors, which records whether recovery is possible.
 */
package com.quadenex.viewrightplayer2.util

/**
 * Base class for player exceptions
 */
abstract class PlayerException(
        cause: Throwable? = null,
        @JvmField val isRecoverable: Boolean = true) : Throwable(cause) {

    /**
     * The output omits the message and the cause.
     */
    override fun toString() = "${this.javaClass}: isRecoverable = $isRecoverable"
}
