/*
 * Maps the current optional profile to the pin code helper's prompt, placed in the presenter's
 * guided step container. The profile's master flag is passed along, or null when the optional
 * holds no profile, and the helper decides whether a prompt is needed.
 */
package com.tordaria.zabava.ui.profile.presenter

import io.reactivex.Observable
import io.reactivex.functions.Function
import ru.rt.video.app.networkdata.data.Profile
import ru.rt.video.app.pincode.api.data.PinValidationResult
import ru.rt.video.app.utils.Optional

class ProfileAddPinCheckFunction(private val presenter: ProfilesListPresenter) : Function<Optional<Profile>, Observable<PinValidationResult>> {

    override fun apply(currentOptionalProfile: Optional<Profile>): Observable<PinValidationResult> {
        val pinCodeHelper = presenter.pinCodeHelper
        val containerId = ProfilesListPresenter.getContainerId()
        return pinCodeHelper.askPinCodeIfNeed(containerId, currentOptionalProfile.toNullable()?.isMaster(), true)
    }
}
