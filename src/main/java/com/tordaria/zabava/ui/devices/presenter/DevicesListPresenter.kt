/*
 * Loads the user's devices, marks the one whose uid matches the stored device uid as active, and
 * routes delete and switch clicks to guided steps or error messages. overLimit is taken from the
 * loaded limit and lowered for each uid on the interactor's deleted-device stream, and
 * onSwitchDeviceClick reads it to choose between the delete and switch steps. logoutToNewSession
 * passes its result to the two consumer classes, which reach viewState and errorMessageResolver
 * through this presenter.
 */
package com.tordaria.zabava.ui.devices.presenter

import ru.rt.video.app.utils.rx.ioToMain
import com.arellomobile.mvp.InjectViewState
import com.tordaria.zabava.interactors.devices.DevicesInteractor
import com.tordaria.zabava.ui.common.moxy.leanback.BaseMvpPresenter
import com.tordaria.zabava.ui.devices.DeviceAction
import com.tordaria.zabava.ui.devices.view.DeleteDeviceGuidedStepFragment
import com.tordaria.zabava.ui.devices.view.IDevicesListView
import com.tordaria.zabava.ui.devices.view.SwitchDeviceGuidedStepFragment
import com.tordaria.zabava.utils.CorePreferences
import com.tordaria.zabava.utils.ErrorMessageResolver
import ru.devcm.livetv.R
import ru.rt.video.app.profile.api.interactors.auth.ILoginInteractor
import ru.rt.video.app.utils.IResourceResolver
import ru.rt.video.app.utils.rx.RxSchedulersAbs
import timber.log.Timber

@InjectViewState
class DevicesListPresenter(
    private val loginInteractor: ILoginInteractor,
    private val devicesInteractor: DevicesInteractor,
    private val rxSchedulersAbs: RxSchedulersAbs,
    private val corePreferences: CorePreferences,
    internal val errorMessageResolver: ErrorMessageResolver,
    private val resourceResolver: IResourceResolver
) : BaseMvpPresenter<IDevicesListView>() {

    /**
     * Copy of limit.overLimit from the last device load, lowered by one per deleted uid. It stays
     * 0 until a load succeeds.
     */
    private var overLimit: Int = 0

    fun onDeleteDeviceClick(device: DeviceAction) {
        // Only a mobile device that is not the current one can be removed
        if (!device.isActive && device.isMobileDevice()) {
            viewState.navigate {
                addGuidedFragment(
                    DeleteDeviceGuidedStepFragment.newInstance(device),
                    R.id.guided_step_container
                )
            }
        } else {
            // This branch is reached for an active device or an inactive non-mobile one. An active
            // device gets the in-use message even when it is mobile, and any other gets the
            // my_devices_stb_main message.
            val message = if (device.isActive) {
                resourceResolver.getString(R.string.my_devices_is_in_use)
            } else {
                resourceResolver.getString(R.string.my_devices_stb_main)
            }
            viewState.showError(message)
        }
    }

    fun onSwitchDeviceClick(device: DeviceAction, login: String, password: String) {
        if (device.isMobileDevice()) {
            // Example: with overLimit 3 the click goes to the delete flow, which still refuses an
            // active device. After two deletions overLimit is 1, and the switch step opens
            // instead.
            if (overLimit > 1) {
                onDeleteDeviceClick(device)
            } else {
                viewState.navigate {
                    addGuidedFragment(
                        SwitchDeviceGuidedStepFragment.newInstance(device, login, password),
                        R.id.guided_step_container
                    )
                }
            }
        } else {
            // Non-mobile devices are refused without checking overLimit.
            viewState.showError(resourceResolver.getString(R.string.my_devices_stb_main))
        }
    }

    override fun onFirstViewAttach() {
        val disposable1 = devicesInteractor.getUserDevices()
            .ioToMain(rxSchedulersAbs)
            .withProgress()
            .subscribe(
                {
                    overLimit = it.limit.overLimit

                    viewState.showInfo(it.limit.deviceLimit)
                    // Each device becomes a DeviceAction whose active flag is true only when its
                    // uid equals the stored device uid.
                    viewState.showDevices(it.devices.map { item ->
                        DeviceAction(
                            item.uid,
                            item.terminalName,
                            item.deviceType,
                            item.deviceTypeIcon,
                            corePreferences.getDeviceUid() == item.uid
                        )
                    })
                },
                { viewState.showError(errorMessageResolver.getErrorMessage(it).orEmpty()) }
            )
        disposable1.unsubscribeOnDestroy()

        // An error on this stream is only logged and ends the subscription, so the list then stops
        // reacting to deletions.
        val disposable2 = devicesInteractor.deletedDeviceUids
            .observeOn(rxSchedulersAbs.main())
            .subscribe(
                {
                    overLimit--
                    viewState.notifyItemDeleted(it)
                },
                { Timber.e(it) }
            )
        disposable2.unsubscribeOnDestroy()
    }

    /**
     * Leaves the switch-device mode: the session of the entered account is dropped, a new one is
     * made and the app starts again.
     */
    fun logoutToNewSession() {
        // Both consumers hold a reference to this presenter, and the subscription is disposed when
        // the presenter is destroyed.
        loginInteractor.logoutAndCreateSession()
            .ioToMain(rxSchedulersAbs)
            .subscribe(DevicesListLogoutToNewSessionConsumer(this), DevicesListLogoutToNewSessionErrorConsumer(this))
            .unsubscribeOnDestroy()
    }
}
