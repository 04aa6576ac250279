/*
 * Loads the offer text once and pushes it, or a resolved error message, into the terms view state.
 */
package com.tordaria.zabava.ui.settings.agreement.presenter

import com.tordaria.zabava.interactors.offer.OfferInteractor
import com.tordaria.zabava.ui.common.moxy.leanback.BaseMvpPresenter
import com.tordaria.zabava.ui.settings.agreement.view.ITermsView
import com.tordaria.zabava.utils.ErrorMessageResolver
import ru.rt.video.app.utils.rx.ioToMain
import ru.rt.video.app.utils.rx.RxSchedulersAbs

class TermsPresenter(
        private val rxSchedulersAbs: RxSchedulersAbs,
        private val offerInteractor: OfferInteractor,
        private val errorMessageResolver: ErrorMessageResolver
) : BaseMvpPresenter<ITermsView>() {

    override fun onFirstViewAttach() {
        // onFirstViewAttach runs once per presenter, so a recreated fragment that keeps this
        // presenter gets the delivered text back rather than fetching it again; a null resolved
        // message becomes an empty string for showError.
        offerInteractor.api.getOffer().ioToMain(rxSchedulersAbs)
                .withProgress()
                .subscribe({ viewState.showAgreement(it.text) },
                { viewState.showError(errorMessageResolver.getErrorMessage(it).orEmpty()) }).unsubscribeOnDestroy()
    }
}
