/*
 * Handles the profile actions screen: it opens profile editing behind a PIN check and switches to
 * another profile, both through IPinCodeHelper. Both methods observe results on the main scheduler
 * and release their subscription when the presenter is destroyed. They report failures through
 * viewState.showError together with a Timber error log. pinCodeHelper is a public var, so each
 * call uses whichever helper is assigned at that moment.
 */
package com.tordaria.zabava.ui.profile.presenter

import com.arellomobile.mvp.InjectViewState
import com.tordaria.zabava.ui.common.moxy.leanback.BaseMvpPresenter
import com.tordaria.zabava.ui.profile.view.ProfileActionsView
import com.tordaria.zabava.utils.ErrorMessageResolver
import ru.devcm.livetv.R
import ru.rt.video.app.networkdata.data.Profile
import ru.rt.video.app.pincode.api.data.PinValidationResult
import ru.rt.video.app.pincode.api.data.SwitchProfileResult
import ru.rt.video.app.pincode.api.utils.IPinCodeHelper
import ru.rt.video.app.utils.IResourceResolver
import ru.rt.video.app.utils.rx.RxSchedulersAbs
import timber.log.Timber

@InjectViewState
class ProfileActionsPresenter(
        private val rxSchedulers: RxSchedulersAbs,
        private val errorMessageResolver: ErrorMessageResolver,
        var pinCodeHelper: IPinCodeHelper,
        private val resourceResolver: IResourceResolver
) : BaseMvpPresenter<ProfileActionsView>() {

    /**
     * Проверка, что пользователь имеет доступ к редактированию профиля по пин-коду
     */
    fun editProfile() {
        pinCodeHelper.checkPinCode()
                .observeOn(rxSchedulers.main())
                .subscribe({ result: PinValidationResult ->
                            if (result.wasPinValidated) {
                                // A result with wasPinValidated false is ignored: no editor opens
                                // and no error is shown.
                                viewState.showEditProfile()
                            }
                        },
                        { error ->
                            viewState.showError(errorMessageResolver.getErrorMessage(error).orEmpty())
                            // The error is resolved twice, once for the on-screen text and once as
                            // the log message.
                            Timber.e(error, errorMessageResolver.getErrorMessage(error))
                        }
                ).unsubscribeOnDestroy()
    }

    fun switchProfile(profile: Profile) {
        // doAfterTerminate runs after either the success or the error callback, so all actions are
        // shown again whatever the outcome.
        pinCodeHelper.switchProfile(R.id.guided_step_container, profile, false)
                .observeOn(rxSchedulers.main())
                .doAfterTerminate { viewState.showAllActions() }
                .subscribe({ result: SwitchProfileResult ->
                            val isSuccess = result.success
                            // pushMessage may be null, and then openMainScreen receives a null
                            // target.
                            val pushMessage = result.pushMessage
                            // An unsuccessful result shows no error; the only visible effect is
                            // the actions being restored.
                            if (isSuccess) {
                                viewState.navigate { openMainScreen(pushMessage?.target) }
                            }
                        },
                        { error ->
                            viewState.showError(resourceResolver.getString(R.string.problem_to_switch_profile))
                            // The user sees a fixed switch-failure string, while the log keeps the
                            // resolved message for the actual error.
                            Timber.e(error, errorMessageResolver.getErrorMessage(error))
                        }
                ).unsubscribeOnDestroy()
    }

}
