package unnamed

import com.tordaria.zabava.ui.profile.presenter.ProfilesListPresenter
import io.reactivex.functions.Consumer
import ru.rt.video.app.networkdata.data.Profile

/**
 * Passes a profile event on to the profiles list: action 0 is a deleted profile, whose card is
 * removed; action 1 an updated or created one, whose card is replaced or added.
 */
class ProfileActionConsumer(private val action: Int, private val presenter: ProfilesListPresenter) : Consumer<Profile> {
    override fun accept(profile: Profile) {
        when (action) {
            0 -> presenter.viewState.removeProfileCard(profile)
            1 -> presenter.viewState.updateProfiles(profile)
        }
    }
}
