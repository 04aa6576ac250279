/*
 * Expiry state of one key; isExpired is true once expirationTimeInSec reaches zero or below, e.g.
 * 0 or -5, and false for 1.
 */
package ru.rt.video.vmxclient.viewrightwebclient.data

import app.util.text.TextBuilder

data class KeyExpirationStatus(val key: String, val expirationTimeInSec: Long) {
    val isExpired: Boolean
        get() = expirationTimeInSec <= 0

    override fun toString(): String {
        return TextBuilder.newBuilderFrom("KeyExpirationStatus(key=")
                .append(key)
                .append(", expirationTimeInSec=").append(expirationTimeInSec)
                .append(")")
                .toString()
    }
}
