/*
 * Builds the promo code presenter from a profile settings interactor, a schedulers holder and an
 * error message resolver, forwarding them in order. Each call returns a new presenter because the
 * class keeps no state.
 */
package com.tordaria.zabava.dagger.promo

import com.tordaria.zabava.ui.accountsettings.change.presenter.promo.ActivatePromocodePresenter
import com.tordaria.zabava.utils.ErrorMessageResolver

import ru.rt.video.app.profile.api.interactors.settings.IProfileSettingsInteractor
import ru.rt.video.app.utils.rx.RxSchedulersAbs

class ActivatePromocodeModule {
    fun provideActivatePromocodePresenter(settingsInteractor: IProfileSettingsInteractor,
                                          rxSchedulersAbs: RxSchedulersAbs, errorMessageResolver: ErrorMessageResolver): ActivatePromocodePresenter {
        return ActivatePromocodePresenter(settingsInteractor, rxSchedulersAbs, errorMessageResolver)
    }
}
