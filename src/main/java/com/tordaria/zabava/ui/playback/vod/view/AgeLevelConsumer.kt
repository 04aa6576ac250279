/*
 * RxJava consumer that hides the owner's texViewRating view on every value received; the value
 * itself is ignored.
 */
package com.tordaria.zabava.ui.playback.vod.view

import ru.rt.video.app.ext.view.makeGone
import io.reactivex.functions.Consumer

class AgeLevelConsumer(private val owner: VodPlayerFragment) : Consumer<Long> {

    override fun accept(tick: Long) {
        owner.texViewRating.makeGone()
    }
}
