/*
 * Declares what the presenter can ask of the screen: clear, show or refresh media positions
 * (recent ones, or grouped by device), show an error, and add rows of top and bottom actions.
 * Navigation comes in through NavigableView.
 */
package com.tordaria.zabava.ui.myscreen.view

import com.arellomobile.mvp.MvpView
import com.tordaria.zabava.ui.common.moxy.leanback.NavigableView
import com.tordaria.zabava.ui.myscreen.MyScreenBottomAction
import com.tordaria.zabava.ui.myscreen.MyScreenTopAction
import ru.rt.video.app.networkdata.data.Device
import ru.rt.video.app.networkdata.data.MediaPosition

interface MyScreenView : MvpView, NavigableView {
    fun removeAllMediaPositions()

    fun showError(message: String)

    fun showRecentMediaPositions(mediaPositions: List<MediaPosition>, showAll: Boolean)

    fun showDevicesMediaPositions(devicesMediaPositions: Map<Device, List<MediaPosition>>)

    fun notifyMediaPositionsChanged(position: Int)

    fun addBottomActions(bottomActions: List<MyScreenBottomAction>)

    fun addTopActions(bottomActions: List<MyScreenTopAction>)
}
