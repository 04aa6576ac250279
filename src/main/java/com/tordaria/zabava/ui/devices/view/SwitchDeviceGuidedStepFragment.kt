/*
 * Shows a leanback guided step for one device, with its terminal name and icon as guidance and two
 * actions, switch and cancel. The device, login and password come in through the arguments packed
 * by newInstance and are read lazily on first use. Clicks go to the presenter, which calls back
 * through the view methods: showProgress swaps the buttons for a progress row, hideProgress
 * rebuilds them, and the error and navigate methods pass work to a toast or the router.
 */
package com.tordaria.zabava.ui.devices.view

import ru.rt.video.app.ext.view.makeVisible
import ru.rt.video.app.utils.loadImage
import com.tordaria.zabava.utils.withArgs
import com.tordaria.zabava.utils.getActivityComponent
import android.os.Bundle
import android.view.View
import android.widget.ImageView

import androidx.leanback.widget.GuidanceStylist
import androidx.leanback.widget.GuidedAction
import androidx.leanback.widget.GuidedActionsStylist

import com.arellomobile.mvp.presenter.InjectPresenter
import com.arellomobile.mvp.presenter.ProvidePresenter
import com.tordaria.zabava.dagger.devices.DevicesListModule
import com.tordaria.zabava.ui.common.guided.CustomGuidedActionsStylist
import com.tordaria.zabava.ui.common.guided.GuidedMessageGuidanceStylist
import com.tordaria.zabava.ui.common.guided.GuidedProgressIndicatorAction
import com.tordaria.zabava.ui.common.moxy.leanback.MvpGuidedStepFragment
import com.tordaria.zabava.ui.devices.DeviceAction
import com.tordaria.zabava.ui.devices.presenter.SwitchDevicePresenter
import com.tordaria.zabava.utils.Router

import ru.devcm.livetv.R
import ru.rt.video.app.toasty.Toasty

import javax.inject.Inject

class SwitchDeviceGuidedStepFragment : MvpGuidedStepFragment(), ISwitchDevicesView {

    /**
     * Dagger injects this instance, and providePresenter hands the same object to Moxy instead of
     * letting Moxy build its own.
     */
    @Inject
    @InjectPresenter
    lateinit var presenter: SwitchDevicePresenter
    @Inject
    lateinit var router: Router

    /**
     * The arguments are read only on first access, so a fragment not made through newInstance
     * fails here, with a null assertion or a failed cast.
     */
    private val deviceInfo: DeviceAction by lazy { arguments!!.getSerializable(ARG_DEVICE) as DeviceAction }
    private val login: String by lazy { arguments!!.getSerializable(ARG_LOGIN) as String }
    private val password: String by lazy { arguments!!.getSerializable(ARG_PASSWORD) as String }

    companion object {
        private const val ARG_DEVICE = "ARG_DEVICE"
        private const val ARG_LOGIN = "ARG_LOGIN"
        private const val ARG_PASSWORD = "ARG_PASSWORD"

        // Ids of the guided actions
        private const val SWITCH_ACTION_ID = 1L
        private const val CANCEL_ACTION_ID = 2L

        /**
         * The keys must match the ones the lazy properties read back.
         */
        fun newInstance(deviceAction: DeviceAction, login: String, password: String): SwitchDeviceGuidedStepFragment =
                SwitchDeviceGuidedStepFragment().withArgs(
                        ARG_DEVICE to deviceAction,
                        ARG_LOGIN to login,
                        ARG_PASSWORD to password
                )
    }

    @ProvidePresenter
    fun providePresenter(): SwitchDevicePresenter = presenter

    override fun onCreateActionsStylist(): GuidedActionsStylist = CustomGuidedActionsStylist()
    override fun onCreateGuidanceStylist(): GuidanceStylist = GuidedMessageGuidanceStylist()
    override fun onProvideTheme(): Int = R.style.Theme_Tv_DefaultGuided

    override fun onCreateActions(actions: MutableList<GuidedAction>, savedInstanceState: Bundle?) {
        actions += createActions()
    }

    /**
     * Each call builds new actions, so hideProgress can restore both buttons after showProgress
     * has replaced them; filterNotNull also turns the array into a List.
     */
    private fun createActions() = arrayOf(
            GuidedAction.Builder(activity).apply {
                id(SWITCH_ACTION_ID)
                title(R.string.switch_device)
            }.build(),
            GuidedAction.Builder(activity).apply {
                id(CANCEL_ACTION_ID)
                title(R.string.cancel)
            }.build()
    ).filterNotNull()

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection comes before super.onCreate so that presenter and router are set before the
        // base class starts; reading the lateinit presenter through providePresenter any earlier
        // would throw.
        getActivityComponent().createDevicesListComponent(DevicesListModule()).inject(this)
        super.onCreate(savedInstanceState)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * The guidance has no icon drawable, and its description and breadcrumb are empty;
     * onViewCreated fills the icon view.
     */
    override fun onCreateGuidance(savedInstanceState: Bundle?): GuidanceStylist.Guidance =
            GuidanceStylist.Guidance(deviceInfo.terminalName, "", "", null)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val guidanceIcon = view.findViewById<ImageView>(com.tordaria.zabava.tv.R.id.guidance_icon)
        // If the device type icon can't be loaded, the generic device drawable is shown instead.
        guidanceIcon.loadImage(deviceInfo.deviceTypeIcon, fallbackDrawable = requireContext().getDrawable(R.drawable.device_icon_generic))
        guidanceIcon.makeVisible()
    }

    override fun onGuidedActionClicked(action: GuidedAction) {
        when (action.id) {
            // Only the login and password from the arguments go to the presenter: the SWITCH login
            // request names no device.
            SWITCH_ACTION_ID -> presenter.switchDevice(login, password)
            CANCEL_ACTION_ID -> presenter.onCancelClick()
        }
    }

    /**
     * The progress row is the only action left, so switch can't be clicked again while the request
     * runs.
     */
    override fun showProgress() {
        val progressAction = GuidedProgressIndicatorAction()
        progressAction.title = getString(R.string.switching)
        setActions(listOf(progressAction))
    }

    override fun hideProgress() {
        setActions(createActions())
    }

    override fun showErrorToast(message: String) {
        Toasty.error(requireContext(), message).show()
    }

    override fun showError(message: String) {
        router.showError(message)
    }

    /**
     * The presenter passes a lambda with Router as its receiver, so it can navigate without
     * holding the router.
     */
    override fun navigate(action: Router.() -> Unit) {
        val router = router
        action(router)
    }

    override fun requestFocusOnActions() {
        // The safe calls make this do nothing once the view is gone.
        view?.findViewById<View>(R.id.action_fragment_root)?.requestFocus()
    }
}
