/*
 * Defines the screen contract for changing account settings: progress, navigation, the current
 * step, the input field's mode, errors and the action list. Each method's strategy annotation
 * decides whether the call is kept and replayed to a re-attached view or delivered once.
 */
package com.tordaria.zabava.ui.accountsettings.change.view

import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy
import com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy
import com.arellomobile.mvp.viewstate.strategy.StateStrategyType
import com.tordaria.zabava.ui.accountsettings.change.common.AccountSettingsChangeAction
import com.tordaria.zabava.ui.common.moxy.leanback.MvpProgressView
import com.tordaria.zabava.ui.common.moxy.leanback.NavigableView
import ru.rt.video.app.networkdata.data.NotificationResponse

interface AccountSettingsChangeView : MvpProgressView, NavigableView {

    /**
     * Only the latest call of this method is kept and replayed when a view attaches again.
     */
    @StateStrategyType(AddToEndSingleStrategy::class)
    fun onChangeSettingsResponse(response: NotificationResponse)

    @StateStrategyType(AddToEndSingleStrategy::class)
    fun applyPhoneTransformation()

    @StateStrategyType(AddToEndSingleStrategy::class)
    fun setInputTypeAsNumber()

    @StateStrategyType(AddToEndSingleStrategy::class)
    fun applyPasswordTransformation()

    @StateStrategyType(AddToEndSingleStrategy::class)
    fun showStepInfo(step: String, text: String)

    /**
     * Delivered once and then dropped, so an error is not shown again after the view is recreated.
     */
    @StateStrategyType(OneExecutionStateStrategy::class)
    fun showError(error: String)

    @StateStrategyType(AddToEndSingleStrategy::class)
    fun enableAutoAcceptForInputField(editTextIndex: Int)

    @StateStrategyType(AddToEndSingleStrategy::class)
    fun showActions(actions: List<AccountSettingsChangeAction>, selectedId: Long)
}
