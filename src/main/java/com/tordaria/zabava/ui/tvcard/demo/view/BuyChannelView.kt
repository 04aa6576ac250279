/*
 * Declares the screen calls that BuyChannelView$$State records and replays: service data, an empty
 * state, basic info with actions, and closing, on top of the navigation and progress calls it
 * inherits.
 */
package com.tordaria.zabava.ui.tvcard.demo.view

import com.tordaria.zabava.ui.common.moxy.leanback.MvpProgressView
import com.tordaria.zabava.ui.common.moxy.leanback.NavigableView
import com.tordaria.zabava.ui.tvcard.demo.presenter.BuyChannelPresenter
import ru.rt.video.app.networkdata.data.Service

interface BuyChannelView : NavigableView, MvpProgressView {

    fun showServiceData(service: Service)
    fun showNoData()
    fun showBasicInfo(actions: List<BuyChannelPresenter.Action>, firstInfo: String, secondInfo: String, thirdInfo: String)
    fun closeScreen()
}
