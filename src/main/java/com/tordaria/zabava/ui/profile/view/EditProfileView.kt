/*
 * Declares the calls a profile-editing screen accepts through Moxy, plus navigation inherited from
 * NavigableView. Each method's strategy annotation decides whether the generated view state keeps
 * the call and replays it to a view that attaches later.
 */
package com.tordaria.zabava.ui.profile.view

import com.arellomobile.mvp.MvpView
import com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy
import com.arellomobile.mvp.viewstate.strategy.SingleStateStrategy
import com.arellomobile.mvp.viewstate.strategy.SkipStrategy
import com.arellomobile.mvp.viewstate.strategy.StateStrategyType
import com.tordaria.zabava.ui.common.moxy.leanback.NavigableView
import ru.rt.video.app.networkdata.data.ProfilePatch

interface EditProfileView : MvpView, NavigableView {

    @StateStrategyType(SkipStrategy::class)
    fun showError(error: String?)

    /**
     * SingleStateStrategy empties the queue before keeping this call, so a reattached view is
     * replayed only the latest patch and anything called after it.
     */
    @StateStrategyType(SingleStateStrategy::class)
    fun onProfileUpdated(patch: ProfilePatch)

    @StateStrategyType(SkipStrategy::class)
    fun setEroticAllowed(isEroticAllowed: Boolean)

    /**
     * Kept until delivered once and then dropped, so one PIN change is never reported twice.
     */
    @StateStrategyType(value = OneExecutionStateStrategy::class)
    fun onPinCodeChanged()

    @StateStrategyType(value = SkipStrategy::class)
    fun setPinRequired(pinRequired: Boolean)

    @StateStrategyType(value = SkipStrategy::class)
    fun showEditPin()

    @StateStrategyType(value = SkipStrategy::class)
    fun showAgeLimitAction()

    @StateStrategyType(value = SkipStrategy::class)
    fun setProfileName(profileName: String)
}
