package com.tordaria.zabava.ui.settings.agreement.presenter

import com.tordaria.zabava.interactors.offer.OfferInteractor
import com.tordaria.zabava.ui.common.moxy.leanback.BaseMvpPresenter
import com.tordaria.zabava.ui.settings.agreement.view.ITermsView
import com.tordaria.zabava.utils.ErrorMessageResolver
import io.reactivex.internal.operators.single.SingleInternalHelper
import ru.rt.video.app.utils.rx.RxSchedulersAbs

class TermsPresenter(
        private val rxSchedulersAbs: RxSchedulersAbs,
        private val offerInteractor: OfferInteractor,
        private val errorMessageResolver: ErrorMessageResolver
) : BaseMvpPresenter<ITermsView>() {

    override fun b() {
        // Both outcomes go through viewState rather than a view reference, so the agreement text
        // can be replayed to a view that attaches later; unsubscribeOnDestroy ties the request to
        // this presenter.
        withProgress(
                SingleInternalHelper.a(offerInteractor.remoteApi.getOffer(), rxSchedulersAbs)
        ).subscribe({ viewState.showAgreement(it.text) },
                { viewState.showError(errorMessageResolver.getErrorMessage(it).orEmpty()) }).unsubscribeOnDestroy()
    }
}
