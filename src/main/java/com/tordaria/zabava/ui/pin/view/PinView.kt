/*
 * Declares the commands a presenter can send to the PIN screen, in addition to the progress
 * commands it inherits. The annotations give each command a replay strategy. onPinChanged and
 * startResetPinCode are delivered once. The four error and validation commands share the tag
 * "ERROR" under one tag-based strategy.
 */
package com.tordaria.zabava.ui.pin.view

import androidx.annotation.StringRes
import com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy
import com.arellomobile.mvp.viewstate.strategy.StateStrategyType
import com.tordaria.zabava.ui.common.moxy.leanback.MvpProgressView
import ru.rt.video.app.utils.AddToEndSingleTagStrategy

interface PinView : MvpProgressView {

    @StateStrategyType(value = OneExecutionStateStrategy::class)
    fun onPinChanged()

    @StateStrategyType(value = AddToEndSingleTagStrategy::class, tag = "ERROR")
    fun onValidationError()

    @StateStrategyType(value = AddToEndSingleTagStrategy::class, tag = "ERROR")
    fun onValidationSuccess()

    @StateStrategyType(value = AddToEndSingleTagStrategy::class, tag = "ERROR")
    fun showErrorWithArgs(@StringRes errorResId: Int, vararg errorArgs: Any?)

    @StateStrategyType(value = AddToEndSingleTagStrategy::class, tag = "ERROR")
    fun showError(message: String)

    @StateStrategyType(value = OneExecutionStateStrategy::class)
    fun startResetPinCode(firstPinCode: String, secondPinCode: String)
}
