package com.tordaria.zabava.utils

import io.reactivex.functions.Function
import ru.rt.video.app.domain.api.mediaitem.MediaItemData
import ru.rt.video.app.pincode.api.utils.IPinCodeHelper
import ru.rt.video.app.utils.toOptional

/**
 * Like MediaItemDetailsPinFunction, but the age level comes from data.mediaItemFullInfo, and data
 * passes on as Some only after a validated PIN, else None.
 */
class SeasonsPinFunction<T : Any, R>(
    private val helper: IPinCodeHelper
) : Function<T, R> {
    override fun apply(dataT: T): R {
        val data = dataT as MediaItemData
        // asks for the PIN code if the age level needs it; gives None when it was not validated
        return (helper
            .verifyPinCodeIfNeedObservable(ru.devcm.livetv.R.id.guided_step_container, data.mediaItemFullInfo.ageLevel.id,
                isSwitch = true)
            .map { (wasPinValidated, _) -> return@map (if (wasPinValidated) data else null).toOptional() } as Any) as R
    }
}
