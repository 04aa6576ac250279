package com.tordaria.zabava.ui.playback.vod.view

import io.reactivex.functions.Consumer
import io.reactivex.internal.operators.single.SingleInternalHelper

class AgeLevelConsumer(private val owner: VodPlayerFragment) : Consumer<Long> {

    /**
     * The tick value is unused; every emission acts on the rating view.
     */
    override fun accept(tick: Long) {
        SingleInternalHelper.c(owner.texViewRating)
    }
}
