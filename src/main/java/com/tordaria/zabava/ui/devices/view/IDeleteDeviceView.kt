/*
 * The strategies declared here decide which view commands Moxy keeps for a view that reattaches.
 */
package com.tordaria.zabava.ui.devices.view

import com.arellomobile.mvp.viewstate.strategy.SkipStrategy
import com.arellomobile.mvp.viewstate.strategy.StateStrategyType
import com.tordaria.zabava.ui.common.moxy.leanback.MvpProgressView
import com.tordaria.zabava.ui.common.moxy.leanback.NavigableView
import ru.rt.video.app.utils.AddToEndSingleTagStrategy

/**
 * The device removal step: progress while the device is removed, errors, and navigation.
 */
interface IDeleteDeviceView : MvpProgressView, NavigableView {

    /**
     * showProgress and hideProgress carry the same tag, PROGRESS_TAG, under one strategy.
     */
    @StateStrategyType(value = AddToEndSingleTagStrategy::class, tag = "PROGRESS_TAG")
    override fun showProgress()

    @StateStrategyType(value = AddToEndSingleTagStrategy::class, tag = "PROGRESS_TAG")
    override fun hideProgress()

    /**
     * SkipStrategy: the error reaches only the views attached now and is not kept for later ones;
     * the message may be null.
     */
    @StateStrategyType(SkipStrategy::class)
    fun showError(error: String?)
}
