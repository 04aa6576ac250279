/*
 * Builds the three presenters behind the devices list: deleting a device, listing devices and
 * switching device. All three share the devices interactor, schedulers and error resolver. The
 * list presenter also reads core preferences, and the switch presenter also takes the
 * authorization manager. Each method returns a new presenter.
 */
package com.tordaria.zabava.dagger.devices

import com.tordaria.zabava.interactors.devices.DevicesInteractor
import com.tordaria.zabava.ui.devices.presenter.DeleteDevicesPresenter
import com.tordaria.zabava.ui.devices.presenter.DevicesListPresenter
import com.tordaria.zabava.ui.devices.presenter.SwitchDevicePresenter
import com.tordaria.zabava.utils.AuthorizationManager
import com.tordaria.zabava.utils.CorePreferences
import com.tordaria.zabava.utils.ErrorMessageResolver
import ru.rt.video.app.profile.api.interactors.auth.ILoginInteractor
import ru.rt.video.app.utils.IResourceResolver
import ru.rt.video.app.utils.rx.RxSchedulersAbs

class DevicesListModule {
    fun provideDeleteDevicesPresenter(
        devicesInteractor: DevicesInteractor,
        rxSchedulersAbs: RxSchedulersAbs,
        errorMessageResolver: ErrorMessageResolver,
        resourceResolver: IResourceResolver
    ): DeleteDevicesPresenter {
        return DeleteDevicesPresenter(devicesInteractor, rxSchedulersAbs, errorMessageResolver, resourceResolver)
    }

    fun provideDevicesListPresenter(
        resourceResolver: IResourceResolver,
        devicesInteractor: DevicesInteractor,
        rxSchedulersAbs: RxSchedulersAbs,
        corePreferences: CorePreferences,
        errorMessageResolver: ErrorMessageResolver,
        loginInteractor: ILoginInteractor
    ): DevicesListPresenter {
        // The constructor takes the login interactor first and the resource resolver last, unlike
        // the parameter list, so the arguments are reordered to match its positions.
        return DevicesListPresenter(
            loginInteractor,
            devicesInteractor,
            rxSchedulersAbs,
            corePreferences,
            errorMessageResolver,
            resourceResolver
        )
    }

    fun provideSwitchDevicePresenter(
        devicesInteractor: DevicesInteractor,
        rxSchedulersAbs: RxSchedulersAbs,
        errorMessageResolver: ErrorMessageResolver,
        loginInteractor: ILoginInteractor,
        authorizationManager: AuthorizationManager
    ): SwitchDevicePresenter {
        // Here the login interactor moves to second place, ahead of the schedulers, to fit the
        // constructor's order.
        return SwitchDevicePresenter(devicesInteractor, loginInteractor, rxSchedulersAbs, errorMessageResolver,
            authorizationManager)
    }
}
