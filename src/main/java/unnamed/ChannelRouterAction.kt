package unnamed

import com.tordaria.zabava.utils.Router
import ru.rt.video.app.networkdata.data.Channel
import ru.rt.video.app.networkdata.data.mediaview.TargetMediaView

/**
 * A media view click routed through the Router: kind 0 opens the banner's media view (arg is a
 * TargetMediaView), kind 1 plays the live shelf's current channel (arg is a Channel).
 */
class ChannelRouterAction(private val kind: Int, private val arg: Any) : (Router) -> Unit {
    override fun invoke(router: Router) {
        when (kind) {
            0 -> router.showMediaView(arg as TargetMediaView)
            else -> router.playChannel(arg as Channel)
        }
    }
}
