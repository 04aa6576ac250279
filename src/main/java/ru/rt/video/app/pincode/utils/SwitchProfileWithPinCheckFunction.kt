/*
 * Last step of switchProfile. It sends the switch, with the validated pin, to the server only when
 * the pin result is validated; otherwise it reports a failed switch without any request.
 */
package ru.rt.video.app.pincode.utils

import io.reactivex.Single
import io.reactivex.functions.Function
import ru.rt.video.app.networkdata.data.Profile
import ru.rt.video.app.networkdata.data.SwitchCurrentProfileParams
import ru.rt.video.app.pincode.api.data.PinValidationResult
import ru.rt.video.app.pincode.api.data.SwitchProfileResult
import ru.rt.video.app.profile.interactors.ProfileInteractor
import ru.rt.video.app.profile.interactors.ProfileSwitchFirstFunction
import ru.rt.video.app.profile.interactors.ProfileSwitchSecondFunction

class SwitchProfileWithPinCheckFunction(
    private val pinCodeHelper: PinCodeHelper,
    private val profile: Profile
) : Function<Any, Single<SwitchProfileResult>> {

    override fun apply(t: Any): Single<SwitchProfileResult> {
        val (wasPinValidated, pinCode) = t as PinValidationResult
        return if (wasPinValidated) {
            // Needs the concrete ProfileInteractor to reach remoteApi; any other implementation
            // throws ClassCastException.
            val interactor = pinCodeHelper.profileInteractor as ProfileInteractor
            // subscribeOn places the request chain on the computation scheduler, and the mapper
            // turns its final item into a successful result.
            interactor.remoteApi.switchProfile(SwitchCurrentProfileParams(profile.id, pinCode))
                .flatMap(ProfileSwitchFirstFunction(interactor = interactor))
                .flatMap(ProfileSwitchSecondFunction(interactor = interactor, profile, pinCode))
                .subscribeOn(pinCodeHelper.rxSchedulers.computation())
                .map(SwitchProfileResultMapper)
        } else Single.just(SwitchProfileResult(false))
    }
}
