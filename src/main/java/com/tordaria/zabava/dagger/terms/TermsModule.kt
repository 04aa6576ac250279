/*
 * Builds the terms presenter from an offer interactor, Rx schedulers and an error-message
 * resolver.
 */
package com.tordaria.zabava.dagger.terms

import com.tordaria.zabava.interactors.offer.OfferInteractor
import com.tordaria.zabava.ui.settings.agreement.presenter.TermsPresenter
import com.tordaria.zabava.utils.ErrorMessageResolver
import ru.rt.video.app.utils.rx.RxSchedulersAbs

class TermsModule {

    fun provideTermsPresenter(
        offerInteractor: OfferInteractor,
        rxSchedulersAbs: RxSchedulersAbs,
        errorMessageResolver: ErrorMessageResolver
    ): TermsPresenter {
        // The constructor takes the schedulers before the offer interactor, the reverse of this
        // method's parameter order.
        return TermsPresenter(
            rxSchedulersAbs,
            offerInteractor,
            errorMessageResolver
        )
    }
}
