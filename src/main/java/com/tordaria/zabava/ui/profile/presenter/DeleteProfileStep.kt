/*
 * Maps a PIN prompt result to a delete request: a validated PIN leads to the interactor call, any
 * other result to an immediate false.
 */
package com.tordaria.zabava.ui.profile.presenter

import io.reactivex.Single
import io.reactivex.functions.Function
import ru.rt.video.app.networkdata.data.Profile
import ru.rt.video.app.pincode.api.data.PinValidationResult

class DeleteProfileStep(val presenter: DeleteProfilePresenter, val profile: Profile) :
    Function<Any, Single<Boolean>> {
    override fun apply(result: Any): Single<Boolean> {
        // Any other result type throws here and reaches the error consumer.
        val (wasPinValidated, pinCode) = result as PinValidationResult
        // The profile is deleted only after the entered pin was validated
        return if (wasPinValidated) {
            // The request runs on the computation scheduler and yields true once the server
            // answers.
            presenter.interactor.deleteProfile(profile, pinCode)
                .subscribeOn(presenter.rxSchedulers.computation())
                .map(DeleteProfileStepMapper)
        } else Single.just(false)
    }
}
