/*
 * Declares the calls a presenter can make on the profile actions screen. Each annotation picks how
 * the view state keeps that call for views that attach later, and navigate comes from
 * NavigableView.
 */
package com.tordaria.zabava.ui.profile.view

import com.arellomobile.mvp.MvpView
import com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy
import com.arellomobile.mvp.viewstate.strategy.SingleStateStrategy
import com.arellomobile.mvp.viewstate.strategy.SkipStrategy
import com.arellomobile.mvp.viewstate.strategy.StateStrategyType
import com.tordaria.zabava.ui.common.moxy.leanback.NavigableView

interface ProfileActionsView : MvpView, NavigableView {

    @StateStrategyType(SkipStrategy::class)
    fun showError(message: String)

    @StateStrategyType(SingleStateStrategy::class)
    fun showAllActions()

    @StateStrategyType(OneExecutionStateStrategy::class)
    fun showEditProfile()
}
