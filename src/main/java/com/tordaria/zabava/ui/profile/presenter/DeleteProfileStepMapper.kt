/*
 * Any server response counts as a successful deletion, whatever its content.
 */
package com.tordaria.zabava.ui.profile.presenter

import io.reactivex.functions.Function
import ru.rt.video.app.networkdata.data.ServerResponse

object DeleteProfileStepMapper : Function<ServerResponse, Boolean> {
    override fun apply(it: ServerResponse) = true
}
