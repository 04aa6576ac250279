/*
 * PIN change pair; newPin is declared first, so positional arguments must follow that order.
 */
package ru.rt.video.app.networkdata.data

data class ChangePinCodeParams(
    val newPin: String,
    val oldPin: String
)
