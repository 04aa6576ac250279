/*
 * Declares pin prompts that return streams of validation or change results, plus a profile switch
 * that returns a Single. The optional callbacks default to empty lambdas or to the shared no-op
 * objects, so callers may leave them out.
 */
package ru.rt.video.app.pincode.api.utils

import io.reactivex.Observable
import io.reactivex.Single
import java.io.Serializable
import ru.rt.video.app.networkdata.data.Profile
import ru.rt.video.app.pincode.api.data.PinChangeResult
import ru.rt.video.app.pincode.api.data.PinValidationResult
import ru.rt.video.app.pincode.api.data.SwitchProfileResult

/**
 * Pin checks before age-limited content, purchases, profile editing and switching;
 * PinModule.createPinCodeHelper returns it, hiding PinCodeHelper from callers.
 */
interface IPinCodeHelper {
    fun verifyPinCode(
        ageId: Int,
        skipPin: Boolean? = null,
        isSwitch: Boolean = false,
        extra: Serializable? = null,
        doAfterValidate: (() -> Unit) = {}
    ): Observable<PinValidationResult>

    fun askPinCodeIfNeed(ageId: Int): Observable<PinChangeResult>

    /**
     * This overload takes a request code and skip flags and yields PinValidationResult, while the
     * one-argument form yields PinChangeResult.
     */
    fun askPinCodeIfNeed(
        requestCode: Int,
        skipPin: Boolean?,
        isSwitch: Boolean,
        doAfterValidate: (() -> Unit) = AskPinCodeIfNeedAction
    ): Observable<PinValidationResult>

    /**
     * extraAgeLimitId is nullable and defaults to null, so only the child age limit is required.
     */
    fun verifyPinCodeIfNeedObservable(
        requestCode: Int,
        childAgeLimitId: Int,
        extraAgeLimitId: Int? = null,
        isSwitch: Boolean = false,
        extra: Serializable? = null,
        doAfterVerify: (() -> Unit) = VerifyPinCodeIfNeedObservableAction
    ): Observable<PinValidationResult>

    fun askPinCode(requestCode: Int, forced: Boolean = false): Observable<PinValidationResult>

    fun checkPinCode(): Observable<PinValidationResult>

    fun askPinCodeBeforeBuyIfNeed(doAfterBuy: () -> Unit): Observable<PinValidationResult>

    fun switchProfile(requestCode: Int, profile: Profile, remember: Boolean): Single<SwitchProfileResult>
}
