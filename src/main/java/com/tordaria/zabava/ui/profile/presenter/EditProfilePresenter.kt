package com.tordaria.zabava.ui.profile.presenter

import com.tordaria.zabava.ui.common.moxy.leanback.BaseMvpPresenter
import com.tordaria.zabava.ui.profile.view.EditProfileView
import io.reactivex.internal.operators.single.SingleInternalHelper
import ru.rt.video.app.networkdata.data.Profile
import ru.rt.video.app.networkdata.data.ProfileListResponse
import ru.rt.video.app.networkdata.data.ProfilePatch
import ru.rt.video.app.pincode.api.utils.IPinCodeHelper
import ru.rt.video.app.profile.api.interactors.IProfileInteractor
import ru.rt.video.app.utils.rx.RxSchedulersAbs
import timber.log.Timber

class EditProfilePresenter(
    val profileInteractor: IProfileInteractor,
    val rxSchedulersAbs: RxSchedulersAbs,
    var pinCodeHelper: IPinCodeHelper
) : BaseMvpPresenter<EditProfileView>() {

    fun showProfileSettings(profile: Profile, response: ProfileListResponse) {
        // The pin is required when the default and maximum age limit ids differ, e.g. ids A and B
        // give true and A and A give false.
        val withPin = profile.defaultAgeLimitId != profile.maxAgeLimitId
        viewState.setPinRequired(withPin)
        // A null current profile hides pin editing.
        val currentProfile = response.currentProfile.value
        // Pin editing is offered only when both the current and the edited profile are master ones
        if (currentProfile != null && currentProfile.isMaster && profile.isMaster) {
            viewState.showEditPin()
        }
        if (profile.isRemovable) {
            viewState.setProfileName(profile.name)
        }
        viewState.showAgeLimitAction()
        // Child profiles never get the erotic setting pushed to the view.
        if (!profile.isChild) viewState.setEroticAllowed(
            profile.isEroticAllowed
        )
    }

    fun saveProfile(
        profile: Profile,
        patch: ProfilePatch
    ) {
        unsubscribeOnDestroy(
            SingleInternalHelper.a(profileInteractor.updateProfile(profile, patch), rxSchedulersAbs)
                .a({
                    // The view gets the patch that was passed in, not a value returned by
                    // updateProfile.
                    viewState.onProfileUpdated(patch)
                }, {
                    // The message may be null and is passed to showError as is.
                    viewState.showError(it.message)
                    Timber.d(it, "error updating profile ")
                })
        )
    }

    /**
     * Restarts only when the edited profile is the current one and its erotic flag or max age
     * limit differs from the initial patch; other edits need no restart.
     */
    fun restartAppIfNeed(
        initialProfilePatch: ProfilePatch,
        profile: Profile
    ) {
        // The patch is read once, before the current profile is requested.
        val patch = profile.patch
        unsubscribeOnDestroy(
            SingleInternalHelper.a(profileInteractor.getCurrentProfile(), rxSchedulersAbs).a({ (profile2) ->
                    if (profile.id == profile2?.id) {
                        if (initialProfilePatch.isEroticAllowed != patch.isEroticAllowed
                            || initialProfilePatch.maxAgeLimitId != patch.maxAgeLimitId
                        ) {
                            viewState.withRouter(EditProfilePresenterRestartAppIfNeed1)
                        }
                    }
                }, EditProfilePresenterRestartAppIfNeed2)
        )
    }
}
