/*
 * Drives activation of an OTT TV code. submitCode checks the entered code and, if it fits, keeps
 * it and asks the view to confirm. onConfirmed then sends the kept code and renews the session,
 * with the three onConfirmed classes supplying the steps of the chain. Results and errors reach
 * the view through viewState.
 */
package com.tordaria.zabava.ui.otttv.presenter

import ru.rt.video.app.utils.rx.ioToMain
import com.tordaria.zabava.ui.common.moxy.leanback.BaseMvpPresenter
import com.tordaria.zabava.ui.otttv.view.IActivateOttTvView
import com.tordaria.zabava.utils.ErrorMessageResolver
import ru.devcm.livetv.R
import ru.rt.video.app.profile.api.interactors.auth.ISessionInteractor
import ru.rt.video.app.profile.api.interactors.settings.IProfileSettingsInteractor
import ru.rt.video.app.utils.IResourceResolver
import ru.rt.video.app.utils.rx.RxSchedulersAbs

class ActivateOttTvPresenter(private val settingsInteractor: IProfileSettingsInteractor,
                             val sessionInteractor: ISessionInteractor,
                             private val rxSchedulersAbs: RxSchedulersAbs,
                             val errorMessageResolver: ErrorMessageResolver,
                             private val resourceResolver: IResourceResolver
) : BaseMvpPresenter<IActivateOttTvView>() {

    /**
     * Holds the last code that passed submitCode; onConfirmed sends this value, so submitCode must
     * succeed first.
     */
    private var code: String = ""

    fun submitCode(code: String) {
        // Only the length is checked: "1234567" is kept and confirmed, while "123456" or
        // "12345678" shows the not-valid error and leaves the earlier stored code unchanged.
        if (code.length == 7) {
            this.code = code
            viewState.showConfirmationScreen()
        } else {
            viewState.showError(resourceResolver.getString(R.string.ott_code_not_valid_error))
        }
    }

    /**
     * Sends the stored code, then renews the session token, which now carries the activated
     * services.
     */
    fun onConfirmed() {
        settingsInteractor.activateOttTv(code)
            .flatMap(`ActivateOttTvPresenter$onConfirmed$1`<Any, Any>(this))
            .ioToMain(rxSchedulersAbs)
            .withProgress()
            .subscribe(`ActivateOttTvPresenter$onConfirmed$2`<Any>(this), `ActivateOttTvPresenter$onConfirmed$3`<Any>(this))
            .unsubscribeOnDestroy()
    }

}
