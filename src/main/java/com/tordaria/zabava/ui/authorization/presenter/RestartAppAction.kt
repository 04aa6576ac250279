/*
 * Router callback that restarts the app with the MY screen as its target. It holds no state, so
 * one shared instance serves.
 */
package com.tordaria.zabava.ui.authorization.presenter

import com.tordaria.zabava.utils.Router
import ru.rt.video.app.networkdata.data.mediaview.TargetLink
import ru.rt.video.app.networkdata.data.mediaview.TargetScreen
import ru.rt.video.app.networkdata.data.mediaview.TargetScreenName

object RestartAppAction : (Router) -> Unit {

    override fun invoke(router: Router) {
        router.restartAppWithTarget(
            TargetScreen(TargetLink.ScreenItem(TargetScreenName.MY))
        )
    }
}
