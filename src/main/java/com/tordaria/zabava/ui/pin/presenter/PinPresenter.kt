/*
 * Drives the PIN screen: it checks an entered PIN or changes it through the PIN interactor, tells
 * the view the outcome, and publishes results on the interactor's validation and change subjects.
 * The two flags record success so that cancelPinResult reports failure only for a flow that never
 * succeeded. The reset action loads account data through the helper objects in this package,
 * holding the click locker until the request ends.
 */
package com.tordaria.zabava.ui.pin.presenter

import com.arellomobile.mvp.InjectViewState
import com.tordaria.zabava.ui.common.moxy.leanback.BaseMvpPresenter
import com.tordaria.zabava.ui.pin.view.PinFragment
import com.tordaria.zabava.ui.pin.view.PinView
import com.tordaria.zabava.utils.CorePreferences
import com.tordaria.zabava.utils.ErrorMessageResolver
import com.tordaria.zabava.utils.MultipleClickLocker
import ru.devcm.livetv.R
import ru.rt.video.app.pincode.api.data.PinChangeResult
import ru.rt.video.app.pincode.api.data.PinData
import ru.rt.video.app.pincode.api.data.PinValidationResult
import ru.rt.video.app.pincode.api.interactor.IPinInteractor
import ru.rt.video.app.profile.api.interactors.IProfileInteractor
import ru.rt.video.app.utils.rx.RxSchedulersAbs
import ru.rt.video.app.utils.rx.ioToMain

@InjectViewState
class PinPresenter(
    private val pinInteractor: IPinInteractor,
    private val rxSchedulers: RxSchedulersAbs,
    internal val errorMessageResolver: ErrorMessageResolver,
    private val corePreferences: CorePreferences,
    private val profileInteractor: IProfileInteractor
) : BaseMvpPresenter<PinView>() {

    /**
     * Internal so PinPresenterResetActionUnlockAction can release it; only resetActionClicked sets
     * it.
     */
    internal val clickLocker = MultipleClickLocker()

    /**
     * Set only on success and never cleared, so cancelPinResult cannot send a failure after a
     * success was published.
     */
    private var pinVerified = false
    private var pinChanged = false

    /**
     * Nothing is sent when emitResult is false or for other types. Example: leaving VERIFY_PIN
     * before a valid PIN sends PinValidationResult(false, "") so a waiting subscriber still gets
     * an answer.
     */
    fun cancelPinResult(type: PinFragment.Type, emitResult: Boolean) {
        if (!emitResult) {
            return
        }
        when (type) {
            PinFragment.Type.VERIFY_PIN -> if (!pinVerified) {
                pinInteractor.pinValidationSubject.onNext(PinValidationResult(false, ""))
            }
            PinFragment.Type.NEW_PIN -> if (!pinChanged) {
                pinInteractor.pinChangedSubject.onNext(PinChangeResult(false))
            }
            else -> {}
        }
    }

    /**
     * oldPin is read only for NEW_PIN and notify only for VERIFY_PIN; failures show the resolver's
     * message, or an empty string when it gives null.
     */
    fun submitPin(pin: String, type: PinFragment.Type, oldPin: String, notify: Boolean) {
        when (type) {
            PinFragment.Type.VERIFY_PIN -> {
                pinInteractor.validatePin(pin).ioToMain(rxSchedulers).withProgress()
                    .subscribe({
                        if (it.valid) {
                            // With notify true the checked PIN is saved as PinData before success
                            // is published.
                            if(notify) corePreferences.pinData.put(PinData(pin))
                            pinVerified = true
                            viewState.onValidationSuccess()
                            pinInteractor.pinValidationSubject.onNext(PinValidationResult(true, pin))
                        } else {
                            // A wrong PIN leaves pinVerified false and publishes nothing, so the
                            // user can retry.
                            viewState.onValidationError()
                        }
                    },
                        { viewState.showError(errorMessageResolver.getErrorMessage(it).orEmpty()) }
                    )
                    .unsubscribeOnDestroy()
            }
            PinFragment.Type.NEW_PIN -> {
                // Example: pin "1234" with oldPin "1234" shows the error and sends no request.
                if (pin == oldPin) {
                    viewState.showErrorWithArgs(R.string.new_and_old_pins_must_be_different)
                } else {
                    pinInteractor.updatePin(pin, oldPin).ioToMain(rxSchedulers).withProgress()
                        .subscribe(
                            {
                                pinChanged = true
                                viewState.onPinChanged()
                            },
                            { viewState.showError(errorMessageResolver.getErrorMessage(it).orEmpty()) })
                        .unsubscribeOnDestroy()
                }
            }
            else -> {}
        }
    }

    /**
     * Opens the PIN reset screen when the account has an e-mail or a phone to send the code to.
     * Clicks made while the account is being loaded are ignored.
     */
    fun resetActionClicked() {
        if (clickLocker.isLocked) {
            return
        }
        // doFinally unlocks on success, error, an empty result or disposal.
        clickLocker.isLocked = true
        profileInteractor.getAccountData()
            .map(PinPresenterResetActionSettingsMapper)
            .filter(PinPresenterResetActionSettingsFilter)
            .ioToMain(rxSchedulers)
            .doFinally(PinPresenterResetActionUnlockAction(this))
            .subscribe(PinPresenterResetActionSettingsConsumer(this), PinPresenterResetActionErrorConsumer(this))
            .unsubscribeOnDestroy()
    }
}
