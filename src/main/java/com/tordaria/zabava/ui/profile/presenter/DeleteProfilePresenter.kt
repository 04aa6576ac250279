/*
 * Drives profile deletion: the PIN prompt's result feeds a step that calls the interactor, and the
 * outcome goes to the success or error consumer, which both talk to this presenter's view state.
 */
package com.tordaria.zabava.ui.profile.presenter

import com.tordaria.zabava.ui.common.moxy.leanback.BaseMvpPresenter
import com.tordaria.zabava.ui.profile.view.DeleteProfileView
import com.tordaria.zabava.utils.ErrorMessageResolver
import ru.devcm.livetv.R
import ru.rt.video.app.networkdata.data.Profile
import ru.rt.video.app.pincode.api.utils.IPinCodeHelper
import ru.rt.video.app.profile.api.interactors.IProfileInteractor
import ru.rt.video.app.utils.rx.RxSchedulersAbs
import ru.rt.video.app.utils.rx.ioToMain

class DeleteProfilePresenter(
    val interactor: IProfileInteractor,
    val rxSchedulers: RxSchedulersAbs,
    var pinCodeHelper: IPinCodeHelper,
    val errorMessageResolver: ErrorMessageResolver
) : BaseMvpPresenter<DeleteProfileView>() {

    /**
     * Asks the PIN and deletes the profile with it; the view hears of the result.
     */
    fun deleteProfile(profile: Profile) {
        // take(1) ends the chain after the first PIN result, so one call makes at most one delete
        // request, and the subscription is disposed with the presenter.
        pinCodeHelper.askPinCode(R.id.guided_step_container, true)
            .take(1)
            .flatMapSingle<Boolean>(DeleteProfileStep(this, profile))
            .ioToMain(rxSchedulers)
            .subscribe(DeleteProfileSuccessConsumer(this), DeleteProfileErrorConsumer(this))
            .unsubscribeOnDestroy()
    }
}
