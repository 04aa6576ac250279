/*
 * Declares what the delete presenter can show: a success result that reaches a view once and is
 * not replayed, and an error that is dropped when no view is attached.
 */
package com.tordaria.zabava.ui.profile.view

import com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy
import com.arellomobile.mvp.viewstate.strategy.SkipStrategy
import com.arellomobile.mvp.viewstate.strategy.StateStrategyType
import com.tordaria.zabava.ui.common.moxy.leanback.MvpProgressView

interface DeleteProfileView : MvpProgressView {
    @StateStrategyType(value = OneExecutionStateStrategy::class, tag = "showResult")
    fun showDeleteSuccess()

    @StateStrategyType(value = SkipStrategy::class, tag = "showError")
    fun showError(error: String)
}
