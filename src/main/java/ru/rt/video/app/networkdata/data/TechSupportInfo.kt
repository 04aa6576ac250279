/*
 * Holds tech support details as four optional strings, any of which may be null, and is
 * Java-serializable.
 */
package ru.rt.video.app.networkdata.data

import java.io.Serializable

data class TechSupportInfo(
    val contact: String?,
    val email: String?,
    val footer: String?,
    val qrcode: String?,
) : Serializable {
    companion object {
        const val serialVersionUID = 1
    }
}
