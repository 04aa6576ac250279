/*
 * Lists the calls made on the new-profile screen: rename results, error text and progress, plus
 * navigation inherited from NavigableView.
 */
package com.tordaria.zabava.ui.profile.view

import com.arellomobile.mvp.MvpView
import com.tordaria.zabava.ui.common.moxy.leanback.NavigableView
import ru.rt.video.app.networkdata.data.ProfilePatch

interface NewProfileView : MvpView, NavigableView {

    fun onProfileNameUpdated(patch: ProfilePatch)

    fun showError(errorMessage: String)

    fun updateProgressState(visible: Boolean)
}
