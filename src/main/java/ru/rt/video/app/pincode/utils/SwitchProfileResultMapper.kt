/*
 * Final map of a successful switch: the item must be a NotificationResponse, and its notification
 * is passed on with a true result.
 */
package ru.rt.video.app.pincode.utils

import io.reactivex.functions.Function
import ru.rt.video.app.networkdata.data.NotificationResponse
import ru.rt.video.app.pincode.api.data.SwitchProfileResult

object SwitchProfileResultMapper : Function<Any, SwitchProfileResult> {
    override fun apply(t: Any): SwitchProfileResult =
        SwitchProfileResult(true, (t as NotificationResponse).notification)
}
