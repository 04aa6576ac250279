package ru.rt.video.app.pincode.utils

import io.reactivex.functions.Function
import ru.rt.video.app.networkdata.data.Profile
import ru.rt.video.app.profile.interactors.AgeLimitsInteractor
import ru.rt.video.app.utils.Optional

class CurrentProfileWithAgeLimitsFunction(private val pinCodeHelper: PinCodeHelper) : Function<Any, Any?> {
    override fun apply(t: Any): Any {
        @Suppress("UNCHECKED_CAST")
        val profileOptional = t as Optional<Profile?>
        // Emits Pair(profile or null, AgeLevelList). VerifyPinCodeIfNeedFunction destructures it
        // in this order.
        return (pinCodeHelper.ageLimitsInteractor as AgeLimitsInteractor).getAgeLevels()
            .map(CurrentProfileWithAgeLevelsFunction(profileOptional))
            .toObservable()
    }
}
