/*
 * Builds the presenter for a change-flow step from its StepInfo. The factory holds one set of
 * collaborators: a resource resolver, the profile settings and login interactors, the Rx
 * schedulers and an error message resolver. It passes these same instances into every presenter it
 * creates, so presenters share those objects, while the factory keeps no state of its own. Each
 * createPresenter call returns a new presenter that also receives the StepInfo it was built from,
 * so the presenter can read that step's data.
 */
package com.tordaria.zabava.ui.accountsettings.change.common

import com.tordaria.zabava.ui.accountsettings.change.presenter.email.AttachEmailStepOnePresenter
import com.tordaria.zabava.ui.accountsettings.change.presenter.email.AttachEmailStepThreePresenter
import com.tordaria.zabava.ui.accountsettings.change.presenter.email.AttachEmailStepTwoPresenter
import com.tordaria.zabava.ui.accountsettings.change.presenter.email.ChangeEmailByPasswordPresenter
import com.tordaria.zabava.ui.accountsettings.change.presenter.email.ChangeEmailByPhonePresenter
import com.tordaria.zabava.ui.accountsettings.change.presenter.email.ChangeEmailStepThreePresenter
import com.tordaria.zabava.ui.accountsettings.change.presenter.email.ChangeEmailStepTwoPresenter
import com.tordaria.zabava.ui.accountsettings.change.presenter.email.DeleteEmailStepOnePresenter
import com.tordaria.zabava.ui.accountsettings.change.presenter.password.ChangePasswordStepOnePresenter
import com.tordaria.zabava.ui.accountsettings.change.presenter.password.ChangePasswordStepTwoPresenter
import com.tordaria.zabava.ui.accountsettings.change.presenter.password.ResetPasswordStepOnePresenter
import com.tordaria.zabava.ui.accountsettings.change.presenter.password.ResetPasswordStepTwoPresenter
import com.tordaria.zabava.ui.accountsettings.change.presenter.phone.AttachPhoneStepOnePresenter
import com.tordaria.zabava.ui.accountsettings.change.presenter.phone.AttachPhoneStepThreePresenter
import com.tordaria.zabava.ui.accountsettings.change.presenter.phone.AttachPhoneStepTwoPresenter
import com.tordaria.zabava.ui.accountsettings.change.presenter.phone.ChangePhoneStepOnePresenter
import com.tordaria.zabava.ui.accountsettings.change.presenter.phone.ChangePhoneStepThreePresenter
import com.tordaria.zabava.ui.accountsettings.change.presenter.phone.ChangePhoneStepTwoPresenter
import com.tordaria.zabava.ui.accountsettings.change.presenter.phone.DeletePhoneStepOnePresenter
import com.tordaria.zabava.ui.accountsettings.change.presenter.phone.DeletePhoneStepTwoPresenter
import com.tordaria.zabava.utils.ErrorMessageResolver
import ru.rt.video.app.profile.api.interactors.auth.ILoginInteractor
import ru.rt.video.app.profile.api.interactors.settings.IProfileSettingsInteractor
import ru.rt.video.app.utils.IResourceResolver
import ru.rt.video.app.utils.rx.RxSchedulersAbs

/**
 * The constructor arguments are held only to be forwarded. All twenty presenters receive
 * resourceResolver, rxSchedulersAbs, errorMessageResolver and the step, while the two interactors
 * are passed to each presenter only as its branch needs them.
 */
class AccountSettingsChangePresenterFactory(
    private val resourceResolver: IResourceResolver,
    private val settingsInteractor: IProfileSettingsInteractor,
    private val loginInteractor: ILoginInteractor,
    private val rxSchedulersAbs: RxSchedulersAbs,
    private val errorMessageResolver: ErrorMessageResolver
) {

    /**
     * Dispatches on the StepInfo subtype with one branch per step. The branches group as follows:
     * password change in two steps, phone attach and phone change in three steps each, and phone
     * delete and password reset in two steps each. Email delete has a single step, which goes to
     * DeleteEmailStepOnePresenter. Email change starts by phone or by password and then continues
     * to steps two and three, and email attach takes three steps.
     */
    fun createPresenter(data: StepInfo): AccountSettingsChangePresenter {
        // The when is an expression with no else branch, so it must cover every StepInfo subtype,
        // and adding a subtype fails to compile until a branch is added here. Dependencies differ
        // per branch. The four step-two presenters of the phone and email attach and change flows
        // get only loginInteractor. Six presenters get only settingsInteractor:
        // ChangePasswordStepOne, AttachPhoneStepOne, ResetPasswordStepOne, ChangeEmailByPassword,
        // ChangeEmailStepThree and AttachEmailStepThree. The other ten get both interactors.
        return when (data) {
            is StepInfo.ChangePasswordStepOne -> ChangePasswordStepOnePresenter(
                resourceResolver, settingsInteractor, rxSchedulersAbs, errorMessageResolver, data
            )
            is StepInfo.ChangePasswordStepTwo -> ChangePasswordStepTwoPresenter(
                resourceResolver, settingsInteractor, loginInteractor, rxSchedulersAbs, errorMessageResolver, data
            )

            is StepInfo.AttachPhoneStepOne -> AttachPhoneStepOnePresenter(
                resourceResolver, settingsInteractor, rxSchedulersAbs, errorMessageResolver, data
            )
            is StepInfo.AttachPhoneStepTwo -> AttachPhoneStepTwoPresenter(
                resourceResolver, loginInteractor, rxSchedulersAbs, errorMessageResolver, data
            )
            is StepInfo.AttachPhoneStepThree -> AttachPhoneStepThreePresenter(
                resourceResolver, loginInteractor, settingsInteractor, rxSchedulersAbs, errorMessageResolver, data
            )

            is StepInfo.ChangePhoneStepOne -> ChangePhoneStepOnePresenter(
                resourceResolver, loginInteractor, settingsInteractor, rxSchedulersAbs, errorMessageResolver, data
            )
            is StepInfo.ChangePhoneStepTwo -> ChangePhoneStepTwoPresenter(
                resourceResolver, loginInteractor, rxSchedulersAbs, errorMessageResolver, data
            )
            is StepInfo.ChangePhoneStepThree -> ChangePhoneStepThreePresenter(
                resourceResolver, loginInteractor, settingsInteractor, rxSchedulersAbs, errorMessageResolver, data
            )

            is StepInfo.DeletePhoneStepOne -> DeletePhoneStepOnePresenter(
                resourceResolver, loginInteractor, settingsInteractor, rxSchedulersAbs, errorMessageResolver, data
            )
            is StepInfo.DeletePhoneStepTwo -> DeletePhoneStepTwoPresenter(
                resourceResolver, loginInteractor, settingsInteractor, rxSchedulersAbs, errorMessageResolver, data
            )

            is StepInfo.ResetPasswordStepOne -> ResetPasswordStepOnePresenter(
                resourceResolver, settingsInteractor, rxSchedulersAbs, errorMessageResolver, data
            )
            is StepInfo.ResetPasswordStepTwo -> ResetPasswordStepTwoPresenter(
                resourceResolver, loginInteractor, settingsInteractor, rxSchedulersAbs, errorMessageResolver, data
            )

            is StepInfo.DeleteEmail -> DeleteEmailStepOnePresenter(
                resourceResolver, loginInteractor, settingsInteractor, rxSchedulersAbs, errorMessageResolver, data
            )
            is StepInfo.ChangeEmailByPhone -> ChangeEmailByPhonePresenter(
                resourceResolver, loginInteractor, settingsInteractor, rxSchedulersAbs, errorMessageResolver, data
            )
            is StepInfo.ChangeEmailByPassword -> ChangeEmailByPasswordPresenter(
                resourceResolver, settingsInteractor, rxSchedulersAbs, errorMessageResolver, data
            )
            is StepInfo.ChangeEmailStepTwo -> ChangeEmailStepTwoPresenter(
                resourceResolver, loginInteractor, rxSchedulersAbs, errorMessageResolver, data
            )
            is StepInfo.ChangeEmailStepThree -> ChangeEmailStepThreePresenter(
                resourceResolver, settingsInteractor, rxSchedulersAbs, errorMessageResolver, data
            )

            is StepInfo.AttachEmailStepOne -> AttachEmailStepOnePresenter(
                resourceResolver, loginInteractor, settingsInteractor, rxSchedulersAbs, errorMessageResolver, data
            )
            is StepInfo.AttachEmailStepTwo -> AttachEmailStepTwoPresenter(
                resourceResolver, loginInteractor, rxSchedulersAbs, errorMessageResolver, data
            )
            is StepInfo.AttachEmailStepThree -> AttachEmailStepThreePresenter(
                resourceResolver, settingsInteractor, rxSchedulersAbs, errorMessageResolver, data
            )
        }
    }
}
