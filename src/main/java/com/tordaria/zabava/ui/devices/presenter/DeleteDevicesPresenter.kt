/*
 * Deletes one of the user's devices after a forced pin code prompt. On success it steps back and
 * shows a confirmation step with a single action, and on failure it logs the error and shows a
 * message. The request chain lives until the presenter is destroyed, and onCancelClick only steps
 * back.
 */
package com.tordaria.zabava.ui.devices.presenter

import com.arellomobile.mvp.InjectViewState
import com.tordaria.zabava.interactors.devices.DevicesInteractor
import com.tordaria.zabava.ui.common.guided.GuidedStepMultipleActionsFragment
import com.tordaria.zabava.ui.common.moxy.leanback.BaseMvpPresenter
import com.tordaria.zabava.ui.devices.view.IDeleteDeviceView
import com.tordaria.zabava.utils.ErrorMessageResolver
import ru.devcm.livetv.R
import ru.rt.video.app.networkdata.data.DeviceBody
import ru.rt.video.app.pincode.api.utils.IPinCodeHelper
import ru.rt.video.app.utils.IResourceResolver
import ru.rt.video.app.utils.rx.RxSchedulersAbs
import timber.log.Timber

@InjectViewState
class DeleteDevicesPresenter(
    private val devicesInteractor: DevicesInteractor,
    private val rxSchedulersAbs: RxSchedulersAbs,
    private val errorMessageResolver: ErrorMessageResolver,
    private val resourceResolver: IResourceResolver
) : BaseMvpPresenter<IDeleteDeviceView>() {

    fun removeDevice(deviceUid: String, pinCodeHelper: IPinCodeHelper) {
        // The device is removed only after the pin code has been validated
        val disposable = pinCodeHelper.askPinCode(android.R.id.content, forced = true)
            .retry(1)
            .filter { it.wasPinValidated }
            .observeOn(rxSchedulersAbs.computation())
            .flatMapSingle { devicesInteractor.deleteUserDevice(DeviceBody(deviceUid)) }
            .observeOn(rxSchedulersAbs.main())
            .withProgress()
            .subscribe(
                {
                    viewState.navigate {
                        goBack()
                        addGuidedFragment(
                            GuidedStepMultipleActionsFragment.newInstance(createWarningParams()),
                            R.id.guided_step_container
                        )
                    }
                },
                {
                    Timber.e(it)
                    // A null message from the resolver becomes an empty string.
                    viewState.showError(errorMessageResolver.getErrorMessage(it).orEmpty())
                }
            )
        disposable.unsubscribeOnDestroy()
    }

    fun onCancelClick() {
        viewState.navigate { goBack() }
    }

    /**
     * The single action uses id 1 and the next-step label, the title says the device was removed,
     * and the icon is the OK mark.
     */
    fun createWarningParams() = GuidedStepMultipleActionsFragment.WarningParams(
        title = resourceResolver.getString(R.string.my_devices_was_removed),
        iconResId = R.drawable.message_ok,
        guidedStepActions = listOf(
            GuidedStepMultipleActionsFragment.GuidedStepAction(1L, R.string.login_next)
        )
    )
}
