package com.tordaria.zabava.utils

import io.reactivex.functions.Function
import ru.rt.video.app.networkdata.data.MediaItemFullInfo
import ru.rt.video.app.pincode.api.utils.IPinCodeHelper
import ru.rt.video.app.utils.toOptional

/**
 * Maps media item info to the PIN check for its age level: the same info as Some when validated,
 * else None, since a stream can't carry null. The stream is cast unchecked to R, so callers must
 * declare R to match.
 */
class MediaItemDetailsPinFunction<T : Any, R>(
    private val helper: IPinCodeHelper
) : Function<T, R> {
    override fun apply(infoT: T): R {
        val info = infoT as MediaItemFullInfo
        // asks for the PIN code if the age level needs it; gives None when it was not validated
        return (helper
            .verifyPinCodeIfNeedObservable(ru.devcm.livetv.R.id.guided_step_container, info.ageLevel.id,
                isSwitch = true)
            .map { (wasPinValidated, _) ->
                return@map (if (wasPinValidated) info else null).toOptional()
            } as Any) as R
    }
}
