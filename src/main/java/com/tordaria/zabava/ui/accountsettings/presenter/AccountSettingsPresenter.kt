/*
 * Loads the account's e-mail and phone, shows them as the screen subtitle and rebuilds the action
 * list from which of the two are present. setView must run first: it subscribes to the
 * interactor's e-mail and phone streams and reloads everything when settings change. A selected
 * action id becomes a step that is handed to the router. accountEmail and phone hold the latest
 * values and are read by both the update path and the navigation path.
 */
package com.tordaria.zabava.ui.accountsettings.presenter

import com.arellomobile.mvp.InjectViewState
import com.tordaria.zabava.ui.accountsettings.AccountSettingsAction
import com.tordaria.zabava.ui.accountsettings.change.common.StepInfo
import com.tordaria.zabava.ui.accountsettings.view.AccountSettingsFragment
import com.tordaria.zabava.ui.accountsettings.view.IAccountSettingsView
import com.tordaria.zabava.ui.common.BaseRxPresenter
import com.tordaria.zabava.utils.ErrorMessageResolver
import com.tordaria.zabava.utils.PhoneFormatter
import io.reactivex.Single
import io.reactivex.functions.BiFunction
import ru.rt.video.app.networkdata.data.AccountSettings
import ru.rt.video.app.profile.api.interactors.IProfileInteractor
import ru.rt.video.app.profile.api.interactors.settings.IProfileSettingsInteractor
import ru.rt.video.app.profile.interactors.ProfileSettingsInteractor
import ru.rt.video.app.utils.IResourceResolver
import ru.rt.video.app.utils.rx.RxSchedulersAbs
import timber.log.Timber
import ru.rt.video.app.utils.rx.ioToMain

@InjectViewState
class AccountSettingsPresenter(
    private val profileInteractor: IProfileInteractor,
    private val settingsInteractor: IProfileSettingsInteractor,
    private val rxSchedulersAbs: RxSchedulersAbs,
    val resourceResolver: IResourceResolver,
    private val errorMessageResolver: ErrorMessageResolver
) : BaseRxPresenter<IAccountSettingsView>() {

    /**
     * Holds "" when there is no e-mail, never null, because updateContactInfo maps null to "".
     */
    var accountEmail: String = ""
    var phone: String = ""

    // Ids of the selected account settings items: 1x for the phone, 2x for the e-mail
    fun onActionSelected(actionId: Long) {
        // Ids ending in 0 change the contact and ids ending in 1 delete it; for example, 21 opens
        // the e-mail deletion step.
        when (actionId) {
            11L -> deletePhone()
            10L -> changePhone()
            21L -> deleteEmail()
            20L -> changeEmail()
            else -> Unit
        }
    }

    override fun setView(view: IAccountSettingsView) {
        super.setView(view)
        // The casts require settingsInteractor to be a ProfileSettingsInteractor, or they throw
        // ClassCastException. After the merge, each emission pairs one new value with the stored
        // other one; for example, a new phone is paired with the current accountEmail.
        val emailAndPhone = (settingsInteractor as ProfileSettingsInteractor).emailSubject.hide()
            .map { Pair(it, phone) }
            .mergeWith(
                (settingsInteractor as ProfileSettingsInteractor).phoneSubject.hide()
                    .map { Pair(accountEmail, it) }
            )

        emailAndPhone.ioToMain(rxSchedulersAbs)
            .subscribe(
                { updateContactInfo(it.first as String?, it.second as String?) },
                {
                    Timber.e(it)
                    // If no message is resolved for the error, the toast gets an empty string.
                    view.showToast(errorMessageResolver.getErrorMessage(it).orEmpty())
                }
            ).unsubscribeOnDestroy()

        (settingsInteractor as ProfileSettingsInteractor).settingsChangedSubject.hide()
            .subscribe { loadInfo() }
            .unsubscribeOnDestroy()
    }

    fun loadInfo() {
        val interactor = profileInteractor
        (Single.zip(
                interactor.getCurrentProfile(),
                interactor.accountSettings,
                BiFunction { profile, accountSettings -> Pair(profile, accountSettings) }
            )).ioToMain(rxSchedulersAbs).subscribe(
            {
                val accountSettings = it.second as AccountSettings
                updateContactInfo(accountSettings.email, accountSettings.phone)
            },
            {
                Timber.e(it)
                getView().showToast(errorMessageResolver.getErrorMessage(it).orEmpty())
            }
        ).unsubscribeOnDestroy()
    }

    private fun updateContactInfo(email: String?, phone: String?) {
        this.accountEmail = email ?: ""
        this.phone = phone ?: ""
        getView().updateSubtitle(
            when {
                this.phone.isNotEmpty() -> PhoneFormatter.formatPhone(this.phone)
                else -> ""
            }, this.accountEmail
        )
        // Example: with no phone and an e-mail set, the list is ATTACH_PHONE, CHANGE_EMAIL,
        // CHANGE_PASSWORD; with both set, it is CHANGE_PHONE, CHANGE_EMAIL.
        val hasPhone = !phone.isNullOrEmpty()
        val hasEmail = !email.isNullOrEmpty()
        val actionsSnack = arrayListOf<AccountSettingsAction>()
        if (hasPhone) {
            actionsSnack.add(AccountSettingsAction.CHANGE_PHONE)
        } else {
            actionsSnack.add(AccountSettingsAction.ATTACH_PHONE)
        }
        if (hasEmail) {
            actionsSnack.add(AccountSettingsAction.CHANGE_EMAIL)
        } else {
            actionsSnack.add(AccountSettingsAction.ATTACH_EMAIL)
        }
        if (!hasPhone) {
            actionsSnack.add(AccountSettingsAction.CHANGE_PASSWORD)
        }
        // Requires the view to be an AccountSettingsFragment. Clearing before addAll keeps entries
        // from a previous update out of the list.
        val accountSettingsAdapter = (getView() as AccountSettingsFragment).accountSettingsAdapter
        accountSettingsAdapter.clear()
        accountSettingsAdapter.addAll(0, actionsSnack)
    }

    private fun changePhone() {
        // goBack is called before showAccountSettingsChangeActivity inside the same navigate
        // lambda.
        getView().navigate {
            goBack()
            showAccountSettingsChangeActivity(StepInfo.ChangePhoneStepOne(phone))
        }
    }

    private fun deletePhone() {
        getView().navigate {
            goBack()
            showAccountSettingsChangeActivity(StepInfo.DeletePhoneStepOne(phone))
        }
    }

    private fun deleteEmail() {
        getView().navigate {
            goBack()
            showAccountSettingsChangeActivity(StepInfo.DeleteEmail(phone))
        }
    }

    private fun changeEmail() {
        val stepInfo =
            when {
                phone.isNotEmpty() -> StepInfo.ChangeEmailByPhone(phone)
                else -> StepInfo.ChangeEmailByPassword(accountEmail)
            }
        getView().navigate {
            goBack()
            showAccountSettingsChangeActivity(stepInfo)
        }
    }
}
