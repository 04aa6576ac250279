/*
 * Handles a failed channel load by showing the error message as a short toast and then telling the
 * selector fragment.
 */
package com.tordaria.zabava.ui.tvcard.channelselect.presenter

import android.widget.Toast
import com.tordaria.zabava.ui.tvcard.channelselect.view.ChannelSelectorFragment
import io.reactivex.functions.Consumer

class ChannelsLoadErrorConsumer<T>(private val presenter: ChannelSelectorPresenter) : Consumer<T> {
    override fun accept(error: T) {
        // This cast throws unless the value passed in is a Throwable, whatever T is.
        val e = error as Throwable
        val view = (ChannelSelectorPresenter.viewStateOf(presenter) as ChannelSelectorFragment)
        Toast.makeText(view.activity, e.message, Toast.LENGTH_SHORT).show()
        view.onChannelsLoadError()
    }
}
