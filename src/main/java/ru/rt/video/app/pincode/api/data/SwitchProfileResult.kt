/*
 * Outcome of a profile switch, with an optional push message that defaults to null.
 */
package ru.rt.video.app.pincode.api.data

import ru.rt.video.app.networkdata.data.push.PushMessage

data class SwitchProfileResult(
    val success: Boolean,
    val pushMessage: PushMessage? = null
)
