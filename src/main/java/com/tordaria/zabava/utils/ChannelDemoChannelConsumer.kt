/*
 * Rx consumer that plays a received channel through the router, or shows the no-rights toast when
 * the value is null.
 */
package com.tordaria.zabava.utils

import io.reactivex.functions.Consumer
import ru.devcm.livetv.R
import ru.rt.video.app.networkdata.data.Channel
import ru.rt.video.app.toasty.Toasty

class ChannelDemoChannelConsumer<T>(
    private val manager: AuthorizationManager,
    private val router: Router
) : Consumer<T> {
    override fun accept(channel: T) {
        if (channel != null) {
            // The cast is unchecked, so a non-Channel value throws ClassCastException.
            router.playChannel(channel as Channel)
        } else {
            val message = manager.resourceResolver.getString(R.string.you_dont_have_rights_to_open_this_content)
            Toasty.normal(router.context, message).show()
        }
    }
}
