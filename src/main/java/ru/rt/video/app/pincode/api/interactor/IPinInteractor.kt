/*
 * Declares the pin server calls and two subjects that broadcast validation and change results.
 * Because it extends IPinCodeEvents, the same object can be handed out as the event source.
 */
package ru.rt.video.app.pincode.api.interactor

import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.subjects.PublishSubject
import ru.rt.video.app.networkdata.data.ServerResponse
import ru.rt.video.app.networkdata.data.ValidatePinCodeResponse
import ru.rt.video.app.pincode.api.data.PinChangeResult
import ru.rt.video.app.pincode.api.data.PinValidationResult
import ru.rt.video.app.push.api.events.IPinCodeEvents

interface IPinInteractor : IPinCodeEvents {
    /**
     * A PublishSubject keeps no replay, so subscribers see only results emitted after they
     * subscribe.
     */
    val pinValidationSubject: PublishSubject<PinValidationResult>
    val pinChangedSubject: PublishSubject<PinChangeResult>

    fun observePinValidation(): Observable<PinValidationResult>

    fun validatePin(pin: String): Single<ValidatePinCodeResponse>

    /**
     * The new pin comes first and the old pin second.
     */
    fun updatePin(newPin: String, oldPin: String): Single<ServerResponse>
}
