/*
 * Wraps the remote pin endpoints and holds two PublishSubjects that carry pin outcomes to other
 * screens. validatePin only returns the server's answer and pushes nothing into
 * pinValidationSubject. On success, updatePin passes the response to UpdatePinConsumer, which
 * emits into pinChangedSubject. Subscribers see only results emitted after they subscribe.
 */
package ru.rt.video.app.pincode.interactor

import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.subjects.PublishSubject
import ru.rt.video.app.api.IRemoteApi
import ru.rt.video.app.networkdata.data.ChangePinCodeParams
import ru.rt.video.app.networkdata.data.ServerResponse
import ru.rt.video.app.networkdata.data.ValidatePinCodeParams
import ru.rt.video.app.networkdata.data.ValidatePinCodeResponse
import ru.rt.video.app.pincode.api.data.PinChangeResult
import ru.rt.video.app.pincode.api.data.PinValidationResult
import ru.rt.video.app.pincode.api.interactor.IPinInteractor
import ru.rt.video.app.pincode.api.preferences.IPinPrefs

class PinInteractor(
    val api: IRemoteApi,
    val preferences: IPinPrefs
) : IPinInteractor {

    override val pinValidationSubject: PublishSubject<PinValidationResult> = PublishSubject.create()
    override val pinChangedSubject: PublishSubject<PinChangeResult> = PublishSubject.create()

    /**
     * hide() returns the subject as a plain Observable, so callers cannot push results into it
     * through this stream.
     */
    override fun observePinValidation(): Observable<PinValidationResult> =
        pinValidationSubject.hide()

    override fun validatePin(pin: String): Single<ValidatePinCodeResponse> =
        api.validatePin(ValidatePinCodeParams(pin))

    override fun updatePin(newPin: String, oldPin: String): Single<ServerResponse> =
        api.changePin(ChangePinCodeParams(newPin, oldPin))
            .doOnSuccess(UpdatePinConsumer(this, newPin))

    override fun removePinCode() {
        preferences.clearPinData()
    }
}
