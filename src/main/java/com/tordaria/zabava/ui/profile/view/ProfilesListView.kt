/*
 * Declares what a profiles list presenter can ask its screen to do, on top of MvpView and
 * NavigableView, so the generated state class can record each call and replay it.
 */
package com.tordaria.zabava.ui.profile.view

import com.arellomobile.mvp.MvpView
import com.tordaria.zabava.ui.common.moxy.leanback.NavigableView
import ru.rt.video.app.networkdata.data.AgeLevelList
import ru.rt.video.app.networkdata.data.Profile

interface ProfilesListView : MvpView, NavigableView {

    fun showError(error: String)

    fun onProfilesLoaded(profiles: List<Profile>, position: Int, ageLevels: AgeLevelList)

    fun updateProfiles(profile: Profile)

    fun removeProfileCard(profile: Profile)

    fun openProfileScreen(profile: Profile)

    fun showErrorFragment()
}
