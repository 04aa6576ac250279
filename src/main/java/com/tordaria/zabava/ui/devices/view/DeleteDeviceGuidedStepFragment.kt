/*
 * Shows a Leanback guided step that asks the user to confirm removing one device, which is passed
 * in through the fragment arguments. onCreate injects the presenter, router and PIN helper before
 * the base class runs. Button clicks are sent to the presenter, which calls back through
 * showProgress, hideProgress, showError and navigate. The action list switches between the remove
 * and cancel buttons and a single progress entry.
 */
package com.tordaria.zabava.ui.devices.view

import ru.rt.video.app.utils.loadImage
import com.tordaria.zabava.utils.withArgs
import ru.rt.video.app.ext.view.makeVisible
import com.tordaria.zabava.utils.getActivityComponent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import androidx.leanback.widget.GuidanceStylist
import androidx.leanback.widget.GuidedAction
import androidx.leanback.widget.GuidedActionsStylist
import com.tordaria.zabava.dagger.devices.DevicesListModule
import com.tordaria.zabava.tv.R
import com.tordaria.zabava.ui.common.guided.CustomGuidedActionsStylist
import com.tordaria.zabava.ui.common.guided.GuidedProgressIndicatorAction
import com.tordaria.zabava.ui.common.moxy.leanback.MvpGuidedStepFragment
import com.tordaria.zabava.ui.devices.DeviceAction
import com.tordaria.zabava.ui.devices.presenter.DeleteDevicesPresenter
import com.tordaria.zabava.utils.Router
import ru.rt.video.app.pincode.api.utils.IPinCodeHelper
import ru.rt.video.app.toasty.Toasty
import javax.inject.Inject

class DeleteDeviceGuidedStepFragment : MvpGuidedStepFragment(), IDeleteDeviceView {

    companion object {
        /**
         * deviceInfo reads the device back under the same "ARG_DEVICE" key, so the two keys must
         * stay equal.
         */
        fun newInstance(deviceAction: DeviceAction): DeleteDeviceGuidedStepFragment {
            val fragment = DeleteDeviceGuidedStepFragment()
            fragment.withArgs(Pair("ARG_DEVICE", deviceAction))
            return fragment
        }
    }

    @set:Inject
    lateinit var presenter: DeleteDevicesPresenter

    @set:Inject
    lateinit var router: Router

    @set:Inject
    lateinit var pinCodeHelper: IPinCodeHelper

    /**
     * Read once on first use; it throws if the fragment was built without arguments, for example
     * when newInstance was not used.
     */
    private val deviceInfo: DeviceAction by lazy {
        arguments!!.getSerializable("ARG_DEVICE") as DeviceAction
    }

    override fun onCreateActionsStylist(): GuidedActionsStylist? = CustomGuidedActionsStylist()

    override fun onCreateGuidanceStylist(): GuidanceStylist {
        return object : GuidanceStylist() {
            override fun onProvideLayoutId(): Int = ru.devcm.livetv.R.layout.guidance_delete_device_layout
        }
    }

    override fun onProvideTheme(): Int = ru.devcm.livetv.R.style.Theme_Tv_DefaultGuided

    /**
     * Injection runs before super.onCreate so the lateinit fields, including presenter, are set
     * before the base class can read them; reading a lateinit field before injection throws.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        val devicesListComponent = getActivityComponent()
            .createDevicesListComponent(DevicesListModule())
        devicesListComponent.inject(this)
        super.onCreate(savedInstanceState)
    }

    /**
     * Ids 1 and 2 must match the branches in onGuidedActionClicked; hideProgress calls this again
     * to bring the buttons back.
     */
    private fun createActions(): List<GuidedAction> {
        return listOf(
            GuidedAction.Builder(activity)
                .id(1L)
                .title(ru.devcm.livetv.R.string.my_devices_remove)
                .build(),
            GuidedAction.Builder(activity)
                .id(2L)
                .title(ru.devcm.livetv.R.string.cancel)
                .build()
        )
    }

    /**
     * Any other id, such as the progress entry shown by showProgress, is ignored.
     */
    override fun onGuidedActionClicked(action: GuidedAction) {
        when (action.id) {
            1L -> presenter.removeDevice(deviceInfo.uid, pinCodeHelper)
            2L -> presenter.onCancelClick()
        }
    }

    /**
     * The title is the terminal name, with an empty description and breadcrumb and no drawable;
     * the icon is loaded in onViewCreated instead.
     */
    override fun onCreateGuidance(savedInstanceState: Bundle?) =
        GuidanceStylist.Guidance(deviceInfo.terminalName, "", "", null)

    override fun onCreateActions(actions: MutableList<GuidedAction>, savedInstanceState: Bundle?) {
        actions.addAll(createActions())
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * The presenter passes router calls as a lambda, which runs here with the injected router as
     * its receiver.
     */
    override fun navigate(lambda: Router.() -> Unit) {
        router.lambda()
    }

    override fun hideProgress() {
        setActions(createActions())
    }

    /**
     * Replaces both buttons with one progress entry, so remove or cancel cannot be clicked again
     * until hideProgress restores them.
     */
    override fun showProgress() {
        val action = GuidedProgressIndicatorAction()
        action.title = getString(ru.devcm.livetv.R.string.deleting)
        setActions(listOf(action))
    }

    /**
     * A null error shows an empty toast instead of failing.
     */
    override fun showError(error: String?) {
        Toasty.normal(requireContext(), error.orEmpty()).show()
    }

    /**
     * guidance_icon lives in the custom guidance layout returned by onCreateGuidanceStylist, so
     * the lookup depends on that layout.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Loads the device icon, with the generic device drawable as the fallback
        requireView().findViewById<ImageView>(R.id.guidance_icon).loadImage(deviceInfo.deviceTypeIcon,
            placeHolder = requireContext().getDrawable(ru.devcm.livetv.R.drawable.device_icon_generic))
        (requireView().findViewById<ImageView>(R.id.guidance_icon)).makeVisible()
    }
}
