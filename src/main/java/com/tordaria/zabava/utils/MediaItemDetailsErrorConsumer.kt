/*
 * Rx error consumer that ignores the error value and always shows the no-rights toast through the
 * manager's resolver.
 */
package com.tordaria.zabava.utils

import io.reactivex.functions.Consumer
import ru.devcm.livetv.R
import ru.rt.video.app.toasty.Toasty

class MediaItemDetailsErrorConsumer<T>(private val manager: AuthorizationManager, private val router: Router)
    : Consumer<T> {
    override fun accept(error: T) {
        val message = manager.resourceResolver.getString(R.string.you_dont_have_rights_to_open_this_content)
        Toasty.normal(router.context, message).show()
    }
}
