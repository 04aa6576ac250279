package com.tordaria.zabava.ui.mediaview.view

import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy
import com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy
import com.arellomobile.mvp.viewstate.strategy.StateStrategyType
import com.tordaria.zabava.ui.common.moxy.leanback.MvpProgressView
import com.tordaria.zabava.utils.Router
import ru.rt.video.app.networkdata.data.mediaview.MediaView

/**
 * A screen of a media view's block rows: the presenter loads the media view and navigates through
 * the screen's Router.
 */
interface MediaViewView : MvpProgressView {
    @StateStrategyType(OneExecutionStateStrategy::class)
    fun runWithRouter(lambda: (Router) -> Unit)

    @StateStrategyType(AddToEndSingleStrategy::class)
    fun showMediaView(mediaView: MediaView)
}
