/*
 * Builds the presenters for the two authorization steps from login, error-handling, resource,
 * authorization and smart-lock helpers. The two methods differ only in that step one also receives
 * CorePreferences. Both pass their parameters straight through in declaration order and keep no
 * state. With no scope annotation, each request yields a fresh presenter.
 */
package com.tordaria.zabava.dagger.authorization

import com.tordaria.zabava.smartlock.SmartLockManager
import com.tordaria.zabava.ui.authorization.presenter.AuthorizationStepOnePresenter
import com.tordaria.zabava.ui.authorization.presenter.AuthorizationStepTwoPresenter
import com.tordaria.zabava.utils.AuthorizationManager
import com.tordaria.zabava.utils.CorePreferences
import com.tordaria.zabava.utils.ErrorMessageResolver
import dagger.Module
import dagger.Provides
import ru.rt.video.app.profile.api.interactors.auth.ILoginInteractor
import ru.rt.video.app.utils.IResourceResolver
import ru.rt.video.app.utils.rx.RxSchedulersAbs

@Module
class AuthorizationModule {

    @Provides
    fun provideAuthorizationStepOnePresenter(
        loginInteractor: ILoginInteractor,
        rxSchedulersAbs: RxSchedulersAbs,
        errorMessageResolver: ErrorMessageResolver,
        resourceResolver: IResourceResolver,
        authorizationManager: AuthorizationManager,
        smartLockManager: SmartLockManager,
        corePreferences: CorePreferences
    ): AuthorizationStepOnePresenter {

        // Argument order must match the presenter constructor exactly, with corePreferences last;
        // reordering same-typed helpers would not be caught by position alone.
        return AuthorizationStepOnePresenter(
            loginInteractor,
            rxSchedulersAbs,
            errorMessageResolver,
            resourceResolver,
            authorizationManager,
            smartLockManager,
            corePreferences
        )
    }

    @Provides
    fun provideAuthorizationStepTwoPresenter(
        loginInteractor: ILoginInteractor,
        rxSchedulersAbs: RxSchedulersAbs,
        errorMessageResolver: ErrorMessageResolver,
        resourceResolver: IResourceResolver,
        authorizationManager: AuthorizationManager,
        smartLockManager: SmartLockManager
    ): AuthorizationStepTwoPresenter {

        // Same argument list as step one minus CorePreferences, which this module does not hand to
        // step two's presenter.
        return AuthorizationStepTwoPresenter(
            loginInteractor,
            rxSchedulersAbs,
            errorMessageResolver,
            resourceResolver,
            authorizationManager,
            smartLockManager
        )
    }
}
