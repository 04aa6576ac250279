/*
 * Hands the loaded profile list, together with the profile bound at creation, to the presenter,
 * which sets up the settings the view shows.
 */
package com.tordaria.zabava.ui.profile.presenter

import io.reactivex.functions.Consumer
import ru.rt.video.app.networkdata.data.Profile
import ru.rt.video.app.networkdata.data.ProfileListResponse

class EditProfilePresenterOnCreateActions1(val presenter: EditProfilePresenter, val profile: Profile) : Consumer<Any> {
    override fun accept(t: Any) {
        presenter.showProfileSettings(profile, t as ProfileListResponse)
    }
}
