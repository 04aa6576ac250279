package com.tordaria.zabava.ui.profile.presenter

import com.tordaria.zabava.ui.common.moxy.leanback.BaseMvpPresenter
import com.tordaria.zabava.ui.profile.view.DeleteProfileView
import com.tordaria.zabava.utils.ErrorMessageResolver
import ru.rt.video.app.pincode.api.utils.IPinCodeHelper
import ru.rt.video.app.profile.api.interactors.IProfileInteractor
import ru.rt.video.app.utils.rx.RxSchedulersAbs

/**
 * DeleteProfileStep casts interactor to ProfileInteractor, so any other implementation fails
 * there.
 */
class DeleteProfilePresenter(
    val interactor: IProfileInteractor,
    val rxSchedulers: RxSchedulersAbs,
    var pinCodeHelper: IPinCodeHelper,
    val errorMessageResolver: ErrorMessageResolver
) : BaseMvpPresenter<DeleteProfileView>()
