/*
 * Decides when a pin prompt is needed and turns its outcome into Rx streams for pin checks,
 * purchases and profile switches. Most entry points end in verifyPinCode, directly or through the
 * Function classes in this package, which read this helper's interactors. The prompt is skipped
 * when skipPin is true or a pin was stored within the configured minutes. Otherwise the pin screen
 * opens and the result comes from the interactor's shared validation stream.
 */
package ru.rt.video.app.pincode.utils

import android.os.Bundle
import com.tordaria.zabava.utils.ResourceResolver
import io.reactivex.Observable
import io.reactivex.Single
import java.io.Serializable
import java.util.Calendar
import java.util.concurrent.TimeUnit
import ru.rt.video.app.networkdata.data.AgeLevel
import ru.rt.video.app.networkdata.data.Profile
import ru.rt.video.app.pincode.R
import ru.rt.video.app.pincode.api.IPinCodeNavigator
import ru.rt.video.app.pincode.api.data.PinChangeResult
import ru.rt.video.app.pincode.api.data.PinValidationResult
import ru.rt.video.app.pincode.api.data.SwitchProfileResult
import ru.rt.video.app.pincode.api.interactor.IPinInteractor
import ru.rt.video.app.pincode.api.preferences.IPinPrefs
import ru.rt.video.app.pincode.api.utils.IPinCodeHelper
import ru.rt.video.app.profile.api.interactors.IAgeLimitsInteractor
import ru.rt.video.app.profile.api.interactors.IProfileInteractor
import ru.rt.video.app.utils.IResourceResolver
import ru.rt.video.app.utils.rx.RxSchedulersAbs

class PinCodeHelper(
    val profileInteractor: IProfileInteractor,
    val pinInteractor: IPinInteractor,
    val ageLimitsInteractor: IAgeLimitsInteractor,
    val rxSchedulers: RxSchedulersAbs,
    val pinCodeNavigator: IPinCodeNavigator,
    val resourceResolver: IResourceResolver,
    val preference: IPinPrefs
) : IPinCodeHelper {
    /**
     * An id that is not in the list gives 0, so canSwitchProfile compares an unknown level as age
     * 0.
     */
    fun getAgeForId(ageLevels: List<AgeLevel>, id: Int): Int {
        val age: Int? = ageLevels.firstOrNull { it.id == id }?.age
        return age ?: 0
    }

    /**
     * A pin check runs first, merged with delayErrors false and unbounded concurrency. Only after
     * that check passes is the pin screen opened again, with the validated pin and ageId.
     */
    override fun askPinCodeIfNeed(ageId: Int): Observable<PinChangeResult> {
        return verifyPinCode(ageId, isSwitch = true)
            .flatMap({ (wasPinValidated, pinCode) ->
                if (wasPinValidated) {
                    pinCodeNavigator.showPinFragment(Bundle(), pinCode, ageId)
                    // Carries the change that UpdatePinConsumer announces after updatePin
                    // succeeds; a change emitted before this subscription is lost.
                    pinInteractor.pinChangedSubject.hide()
                } else Observable.just(PinChangeResult(false))
            }, false, Int.MAX_VALUE)
    }

    override fun verifyPinCode(
        ageId: Int,
        skipPin: Boolean?,
        isSwitch: Boolean,
        extra: Serializable?,
        doAfterValidate: (() -> Unit)
    ): Observable<PinValidationResult> {
        if (skipPin != true) {
            val quickSwitchPinCodeData = preference.getPinData()
            val nowMillis = Calendar.getInstance().timeInMillis

            // True only for a non-empty stored pin remembered less than pin_remember_minutes ago.
            // If that resource is 5, a pin stored 120 000 ms ago is reused and one stored 300 000
            // ms ago is not. The resolver must be the concrete ResourceResolver.
            val rememberedWithoutRepeatPinForTime =
                quickSwitchPinCodeData != null && quickSwitchPinCodeData.pin.isNotEmpty() &&
                    (nowMillis - quickSwitchPinCodeData.timeWhenRemembered) < TimeUnit.MINUTES.toMillis(
                    (resourceResolver as ResourceResolver).resources.getInteger(
                        R.integer.pin_remember_minutes
                    ).toLong()
                )

            //если пин-код уже запрашивался совсем недавно, то не запрашиваем его заново
            if (!rememberedWithoutRepeatPinForTime) {
                // The screen is shown before the stream is returned, so a result emitted before
                // the caller subscribes is not delivered. doAfterValidate does not run on this
                // path.
                pinCodeNavigator.showPinFragmentForResult(Bundle(), ageId, isSwitch, extra)
                return pinInteractor.observePinValidation()
            }
        }

        // Reached when skipPin is true or a pin is still remembered; with nothing stored, the
        // result carries an empty pin.
        doAfterValidate.invoke()
        val d = preference.getPinData()
        return Observable.just(PinValidationResult(true, pinCode = d?.pin ?: ""))
    }

    override fun askPinCodeIfNeed(requestCode: Int, skipPin: Boolean?, isSwitch: Boolean, doAfterValidate: () -> Unit): Observable<PinValidationResult> {
        return verifyPinCode(requestCode, skipPin, isSwitch, null, doAfterValidate)
    }

    override fun verifyPinCodeIfNeedObservable(
        requestCode: Int,
        childAgeLimitId: Int,
        extraAgeLimitId: Int?,
        isSwitch: Boolean,
        extra: Serializable?,
        doAfterVerify: () -> Unit
    ): Observable<PinValidationResult> {
        // Loads the current profile and pairs it with the age levels; VerifyPinCodeIfNeedFunction
        // then decides from the ages whether the prompt can be skipped.
        return profileInteractor.getCurrentProfile()
            .flatMapObservable(CurrentProfileWithAgeLimitsFunction(this))
            .flatMap(VerifyPinCodeIfNeedFunction(this, childAgeLimitId, extraAgeLimitId, requestCode, isSwitch, extra, doAfterVerify))
    }

    override fun askPinCode(requestCode: Int, forced: Boolean): Observable<PinValidationResult> {
        // A forced request always opens the pin screen, even when a pin is still remembered
        if (!forced) return verifyPinCode(requestCode)
        // Opens the screen with isSwitch false and no extra.
        pinCodeNavigator.showPinFragmentForResult(Bundle(), requestCode, false, null)
        return pinInteractor.observePinValidation()
    }

    override fun checkPinCode(): Observable<PinValidationResult> {
        return verifyPinCode(android.R.id.content, isSwitch = true)
    }

    override fun askPinCodeBeforeBuyIfNeed(doAfterBuy: () -> Unit): Observable<PinValidationResult> {
        return profileInteractor.getCurrentProfile()
            .flatMapObservable(AskPinCodeBeforeBuyFunction(this, doAfterBuy))
    }

    /**
     * zip fails if either source fails. firstOrError keeps the first validation result and turns
     * an empty stream into NoSuchElementException. The switch request is sent only if that result
     * is validated.
     */
    override fun switchProfile(requestCode: Int, profile: Profile, remember: Boolean): Single<SwitchProfileResult> {
        return Single.zip(ageLimitsInteractor.getAgeLevels(), profileInteractor.getCurrentProfile(), SwitchProfileLimitsCombiner())
            .flatMapObservable(SwitchProfileCheckPinFunction(this, requestCode, profile, remember))
            .firstOrError()
            .flatMap(SwitchProfileWithPinCheckFunction(this, profile))
    }

    /**
     * Allows a switch without a pin when the current profile's default and max ages are each at
     * least the target's, the current profile is not a child, and the target is not master. For
     * example, current 18/18 against target 12/16 passes. A null current profile always refuses.
     */
    fun canSwitchProfile(
        currentProfile: Profile?,
        profile: Profile,
        ageLevels: List<AgeLevel>
    ): Boolean {
        if (currentProfile == null) return false
        val isDefaultAgeNow = getAgeForId(ageLevels, currentProfile.defaultAgeLimitId)
            .compareTo(getAgeForId(ageLevels, profile.defaultAgeLimitId)) >= 0
        val isMaxAgeNow = getAgeForId(ageLevels, currentProfile.maxAgeLimitId)
            .compareTo(getAgeForId(ageLevels, profile.maxAgeLimitId)) >= 0
        return isDefaultAgeNow && isMaxAgeNow &&
            !currentProfile.isChild() && !profile.isMaster()
    }
}
