/*
 * Shows a leanback details screen with one horizontal row of the user's devices. Tapping a device
 * either deletes it or, when the fragment was built with a login and password, switches to it.
 * onCreate injects the Dagger graph, and onViewCreated builds the adapters and routes clicks to
 * the presenter. The presenter then drives the screen through the view callbacks: device list,
 * single removals, progress, title info, errors and navigation. The switch-device flag read from
 * the arguments selects the click action, title, top padding and back-press behaviour.
 */
package com.tordaria.zabava.ui.devices.view

import com.tordaria.zabava.utils.inflateAndAddView
import com.tordaria.zabava.utils.withArgs
import com.tordaria.zabava.utils.getActivityComponent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

import androidx.leanback.widget.ArrayObjectAdapter
import androidx.leanback.widget.CustomListRowPresenter
import androidx.leanback.widget.ListRow
import androidx.leanback.widget.TitleViewWithSubtitleAdapter

import com.arellomobile.mvp.presenter.InjectPresenter
import com.tordaria.zabava.dagger.devices.DevicesListModule
import com.tordaria.zabava.ui.BackButtonPressedListener
import com.tordaria.zabava.ui.common.ItemViewClickedListener
import com.tordaria.zabava.ui.common.moxy.leanback.MvpDetailsFragment
import com.tordaria.zabava.ui.devices.DeviceAction
import com.tordaria.zabava.ui.devices.DeviceActionPresenter
import com.tordaria.zabava.ui.devices.presenter.DevicesListPresenter
import com.tordaria.zabava.utils.Router


import javax.inject.Inject

import ru.devcm.livetv.R
import ru.rt.video.app.toasty.Toasty

class DevicesListFragment : MvpDetailsFragment(), IDevicesListView, BackButtonPressedListener {

    @Inject @InjectPresenter lateinit var presenter: DevicesListPresenter
    @Inject lateinit var deviceActionPresenter: DeviceActionPresenter
    @Inject lateinit var itemClickListener: ItemViewClickedListener
    @Inject lateinit var router: Router
    lateinit var devicesAdapter: ArrayObjectAdapter

    private val progressBar by lazy { inflateAndAddView(R.layout.filter_loading_view) }
    /**
     * Both factories always set this argument, so the non-null assertion holds for fragments built
     * through newInstance.
     */
    private val isSwitchDevice by lazy { arguments!!.getBoolean(ARG_SWITCH_DEVICE, false) }
    // credentials the presenter needs to switch to another device
    private val login by lazy { arguments!!.getSerializable(ARG_LOGIN) as String }
    private val password by lazy { arguments!!.getSerializable(ARG_PASSWORD) as String }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection runs before super.onCreate, so presenter is set before any binding reads it
        // through providePresenter.
        getActivityComponent()
            .createDevicesListComponent(DevicesListModule())
            .inject(this)
        super.onCreate(savedInstanceState)
    }

    /**
     * This layout is what lets showInfo find a TitleViewWithSubtitleAdapter and set its subtitle.
     */
    override fun onInflateTitleView(
        inflater: LayoutInflater,
        parent: ViewGroup,
        savedInstanceState: Bundle?,
    ): View = inflater.inflate(R.layout.browse_title_with_subtitle, parent, false)

    override fun onDestroyView() {
        // Disposes the presenter's subscriptions together with the view, so no result arrives at a
        // destroyed view.
        presenter.disposables.dispose()
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, subscription: Bundle?) {
        super.onViewCreated(view, subscription)
        if (isSwitchDevice) {
            // extra top padding for the rows in switch-device mode
            val detailsRowsFrame = view.findViewById<FrameLayout>(R.id.details_rows_dock)
            val padding = resources.getDimension(R.dimen.devices_list_padding_top).toInt()
            detailsRowsFrame.setPadding(0, padding, 0, 0)
        }

        // The leanback progress manager shows the bar only if loading lasts longer than this 100
        // ms delay.
        progressBarManager.initialDelay = 100L
        progressBarManager.setProgressBarView(progressBar)

        // Each device is rendered by deviceActionPresenter; later changes to devicesAdapter update
        // the single row built below.
        devicesAdapter = ArrayObjectAdapter(deviceActionPresenter)
        val rowsAdapter = ArrayObjectAdapter(CustomListRowPresenter(1, true)).apply {
            // The row has no header; it only wraps devicesAdapter.
            add(ListRow(null, devicesAdapter))
        }
        this.adapter = rowsAdapter

        // The filter returns true only for DeviceAction items. For example, a device tapped in
        // switch mode goes to onSwitchDeviceClick with the stored credentials, and in normal mode
        // to onDeleteDeviceClick.
        itemClickListener.clickFilter = {
            if (it is DeviceAction) {
                if (isSwitchDevice) {
                    presenter.onSwitchDeviceClick(it, login, password)
                } else {
                    presenter.onDeleteDeviceClick(it)
                }
                true
            } else {
                false
            }
        }

        onItemViewClickedListener = itemClickListener
    }

    override fun showDevices(devices: List<DeviceAction>) {
        // Clearing and then inserting at index 0 replaces the whole list; an empty list leaves the
        // row empty.
        devicesAdapter.clear()
        devicesAdapter.addAll(0, devices)
    }

    override fun notifyItemDeleted(deviceUid: String) {
        // This is a linear scan that removes only the first item with a matching uid and stops.
        // Stopping avoids walking indexes that shifted after the removal; an unknown uid changes
        // nothing.
        for (i in 0 until devicesAdapter.size()) {
            val action = devicesAdapter.get(i) as? DeviceAction
            if (action != null && action.uid == deviceUid) {
                devicesAdapter.remove(action)
                break
            }
        }
    }

    override fun showProgress() {
        progressBarManager.show()
    }

    override fun hideProgress() {
        progressBarManager.hide()
    }

    override fun showError(message: String) {
        Toasty.error(requireContext(), message).show()
    }

    override fun showInfo(maxDevicesLimit: Int) {
        if (isSwitchDevice) title = getString(R.string.switch_devices)
        else title = getString(R.string.my_devices)

        // The subtitle formats the limit into the string, for example a limit of 5 goes into
        // devices_max_limit.
        val subtitle = getString(R.string.devices_max_limit, maxDevicesLimit)

        // The check skips the subtitle if the title adapter is of another type.
        if (titleViewAdapter is TitleViewWithSubtitleAdapter) {
            (titleViewAdapter as TitleViewWithSubtitleAdapter).setSubtitle(subtitle)
        }
    }

    override fun navigate(lambda: Router.() -> Unit) {
        // Runs the presenter-supplied block with this fragment's router as its receiver.
        router.lambda()
    }

    override fun handleBackPressed(): Boolean {
        if (isSwitchDevice) {
            // In switch mode, a fragment in the guided step container is closed first. Only when
            // none is shown does back log out to a new session. Either way the press is consumed,
            // while normal mode returns false and leaves it to the host.
            if (requireFragmentManager().findFragmentById(R.id.guided_step_container) != null) {
                requireFragmentManager().popBackStack()
            } else {
                presenter.logoutToNewSession()
            }
            return true
        }
        return false
    }

    companion object {
        private const val ARG_SWITCH_DEVICE = "ARG_SWITCH_DEVICE"
        private const val ARG_LOGIN = "ARG_LOGIN"
        private const val ARG_PASSWORD = "ARG_PASSWORD"

        /**
         * Delete mode: no credentials are stored.
         */
        fun newInstance(): DevicesListFragment {
            val fragment = DevicesListFragment()
            fragment.withArgs(ARG_SWITCH_DEVICE to false)
            return fragment
        }

        /**
         * Switch mode: the credentials are kept in the arguments for onSwitchDeviceClick.
         */
        fun newInstance(login: String, password: String): DevicesListFragment {
            val fragment = DevicesListFragment()
            fragment.withArgs(ARG_SWITCH_DEVICE to true, ARG_LOGIN to login, ARG_PASSWORD to password)
            return fragment
        }
    }
}
