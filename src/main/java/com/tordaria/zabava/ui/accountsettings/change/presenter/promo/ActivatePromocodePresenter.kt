/*
 * Holds the settings interactor, the Rx schedulers and the error message resolver for an
 * IActivatePromocodeView screen. The promo-code success and error consumers read this presenter's
 * view state and resolver.
 */
package com.tordaria.zabava.ui.accountsettings.change.presenter.promo

import com.tordaria.zabava.ui.common.moxy.leanback.BaseMvpPresenter
import com.tordaria.zabava.ui.promo.view.IActivatePromocodeView
import com.tordaria.zabava.utils.ErrorMessageResolver
import ru.rt.video.app.profile.api.interactors.settings.IProfileSettingsInteractor
import ru.rt.video.app.utils.rx.RxSchedulersAbs

class ActivatePromocodePresenter(
    val settingsInteractor: IProfileSettingsInteractor,
    val rxSchedulersAbs: RxSchedulersAbs,
    val errorMessageResolver: ErrorMessageResolver
) : BaseMvpPresenter<IActivatePromocodeView>()
