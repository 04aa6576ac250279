package com.tordaria.zabava.utils

import io.reactivex.functions.Consumer
import ru.devcm.livetv.R
import ru.rt.video.app.networkdata.data.MediaItemFullInfo
import ru.rt.video.app.toasty.Toasty
import ru.rt.video.app.utils.Optional

class MediaItemDetailsInfoConsumer<T>(
    private val manager: AuthorizationManager,
    private val router: Router
) : Consumer<T> {
    /**
     * No info, as MediaItemDetailsPinFunction emits None after a failed PIN check, shows the
     * no-rights toast instead of details.
     */
    override fun accept(infoT: T) {
        val info = (infoT as Optional<*>).toNullable()
        if (info != null) {
            router.showMediaItemFullInfoDetails(info as MediaItemFullInfo, null)
        } else {
            val message = manager.resourceResolver.getString(R.string.you_dont_have_rights_to_open_this_content)
            Toasty.normal(router.context, message).show()
        }
    }
}
