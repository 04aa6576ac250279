/*
 * Drives the profile editing screen: it loads the profile list to decide which settings the view
 * shows, saves patches through the interactor, restarts the app when the current profile's content
 * limits changed, and runs the PIN change flow. Callbacks live in separate consumer objects that
 * call back into this presenter or its view state, and every subscription is disposed when the
 * presenter is destroyed.
 */
package com.tordaria.zabava.ui.profile.presenter

import com.tordaria.zabava.ui.common.moxy.leanback.BaseMvpPresenter
import com.tordaria.zabava.ui.profile.view.EditProfileView
import ru.devcm.livetv.R
import ru.rt.video.app.networkdata.data.Profile
import ru.rt.video.app.networkdata.data.ProfileListResponse
import ru.rt.video.app.networkdata.data.ProfilePatch
import ru.rt.video.app.pincode.api.utils.IPinCodeHelper
import ru.rt.video.app.profile.api.interactors.IProfileInteractor
import ru.rt.video.app.utils.rx.RxSchedulersAbs
import ru.rt.video.app.utils.rx.ioToMain
import timber.log.Timber

class EditProfilePresenter(
    val profileInteractor: IProfileInteractor,
    val rxSchedulersAbs: RxSchedulersAbs,
    var pinCodeHelper: IPinCodeHelper
) : BaseMvpPresenter<EditProfileView>() {

    fun showProfileSettings(profile: Profile, response: ProfileListResponse) {
        // A PIN is required when the default age limit id differs from the maximum one, e.g. ids 2
        // and 5 give true, 5 and 5 give false.
        val withPin = profile.defaultAgeLimitId != profile.maxAgeLimitId
        viewState.setPinRequired(withPin)
        val currentProfile = response.currentProfile.toNullable()
        // Pin editing is offered only when both the current and the edited profile are master ones
        if (currentProfile != null && currentProfile.isMaster() && profile.isMaster()) {
            viewState.showEditPin()
        }
        // Only removable profiles get their name filled into the view.
        if (profile.isRemovable()) {
            viewState.setProfileName(profile.name)
        }
        viewState.showAgeLimitAction()
        // Child profiles never get the erotic setting shown.
        if (!profile.isChild()) viewState.setEroticAllowed(
            profile.isEroticAllowed
        )
    }

    fun saveProfile(
        profile: Profile,
        patch: ProfilePatch
    ) {
        (
            profileInteractor.updateProfile(profile, patch).ioToMain(rxSchedulersAbs)
                .subscribe({
                    // The view receives the patch that was sent, not data read back from the
                    // server.
                    viewState.onProfileUpdated(patch)
                }, {
                    // The exception's own message is shown as is, so it may be null.
                    viewState.showError(it.message)
                    Timber.d(it, "error updating profile ")
                })
        ).unsubscribeOnDestroy()
    }

    fun restartAppIfNeed(
        initialProfilePatch: ProfilePatch,
        profile: Profile
    ) {
        // The profile's current patch is compared against initialProfilePatch once the current
        // profile is known.
        val patch = profile.patch
        (
            profileInteractor.getCurrentProfile().ioToMain(rxSchedulersAbs).subscribe({ profile2 ->
                    if (profile.id == profile2.toNullable()?.id) {
                        // Only a change of the erotic flag or the max age limit triggers a
                        // restart, and only when the edited profile is the current one; a renamed
                        // profile alone does not.
                        if (initialProfilePatch.isEroticAllowed != patch.isEroticAllowed
                            || initialProfilePatch.maxAgeLimitId != patch.maxAgeLimitId
                        ) {
                            // The view passes the router to this command, which restarts the app.
                            viewState.navigate(EditProfilePresenterRestartAppIfNeed1)
                        }
                    }
                }, EditProfilePresenterRestartAppIfNeed2)
        ).unsubscribeOnDestroy()
    }

    /**
     * Loads the profiles and builds the actions the edited profile offers.
     */
    fun onCreateActions(profile: Profile) {
        profileInteractor.getProfiles().ioToMain(rxSchedulersAbs)
            .subscribe(EditProfilePresenterOnCreateActions1(this, profile), EditProfilePresenterOnCreateActions2)
            .unsubscribeOnDestroy()
    }

    /**
     * Asks the current PIN and then the new one; the view hears when the PIN was changed.
     */
    fun changePin() {
        // Errors from the prompt go to the same logging consumer as profile loading, so they are
        // only logged.
        pinCodeHelper.askPinCodeIfNeed(R.id.guided_step_container).ioToMain(rxSchedulersAbs)
            .subscribe(EditProfilePresenterChangePin1(this), EditProfilePresenterOnCreateActions2)
            .unsubscribeOnDestroy()
    }
}
