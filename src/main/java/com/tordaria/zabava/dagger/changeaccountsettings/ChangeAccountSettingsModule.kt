/*
 * Supplies a factory for the account settings change presenters rather than a single presenter.
 * The factory receives a resource resolver, the settings and login interactors, schedulers and an
 * error resolver.
 */
package com.tordaria.zabava.dagger.changeaccountsettings

import com.tordaria.zabava.ui.accountsettings.change.common.AccountSettingsChangePresenterFactory
import com.tordaria.zabava.utils.ErrorMessageResolver
import ru.rt.video.app.profile.api.interactors.auth.ILoginInteractor
import ru.rt.video.app.profile.api.interactors.settings.IProfileSettingsInteractor
import ru.rt.video.app.utils.IResourceResolver
import ru.rt.video.app.utils.rx.RxSchedulersAbs

class ChangeAccountSettingsModule {
    /**
     * The return type is inferred from the expression body. The arguments are passed by position
     * in the same order as the parameters.
     */
    fun provideAccountSettingsChangePresenterFactory(
        resourceResolver: IResourceResolver,
        settingsInteractor: IProfileSettingsInteractor,
        loginInteractor: ILoginInteractor,
        rxSchedulersAbs: RxSchedulersAbs,
        errorMessageResolver: ErrorMessageResolver
    ) = AccountSettingsChangePresenterFactory(
        resourceResolver,
        settingsInteractor,
        loginInteractor,
        rxSchedulersAbs,
        errorMessageResolver
    )
}
