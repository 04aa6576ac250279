/*
 * Picks, from the current profile, where the pin result before a purchase comes from: an immediate
 * result or the shared validation stream.
 */
package ru.rt.video.app.pincode.utils

import io.reactivex.Observable
import io.reactivex.functions.Function
import ru.rt.video.app.networkdata.data.Profile
import ru.rt.video.app.networkdata.data.ProfileType
import ru.rt.video.app.pincode.api.data.PinValidationResult
import ru.rt.video.app.utils.Optional

class AskPinCodeBeforeBuyFunction(
    private val pinCodeHelper: PinCodeHelper,
    private val doAfterBuy: () -> Unit
) : Function<Optional<Profile>, Observable<PinValidationResult>> {

    override fun apply(t: Optional<Profile>): Observable<PinValidationResult> {
        @Suppress("UNCHECKED_CAST")
        val profile = (t as Optional<Profile?>).toNullable()
        val pin: Observable<PinValidationResult>

        // A missing profile also takes this branch: no prompt is shown, and the stored pin is
        // returned as already validated, or an empty pin if nothing is stored.
        if (profile?.type != ProfileType.CHILD) {
            val d = pinCodeHelper.preference.getPinData()
            pin = Observable.just(PinValidationResult(true, pinCode = d?.pin ?: ""))
        } else {
            // For a child profile, doAfterBuy runs at once, before any result arrives.
            doAfterBuy.invoke()
            pin = pinCodeHelper.pinInteractor.observePinValidation()
        }
        return pin
    }
}
