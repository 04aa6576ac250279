/*
 * Commands the blocking screen accepts. Each carries a Moxy strategy that decides whether the view
 * state keeps the command for replay to views that attach later.
 */
package ru.rt.video.app.blocking.view

import com.arellomobile.mvp.MvpView
import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy
import com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy
import com.arellomobile.mvp.viewstate.strategy.SkipStrategy
import com.arellomobile.mvp.viewstate.strategy.StateStrategyType
import ru.rt.video.app.networkdata.data.mediaview.Target
import ru.rt.video.app.utils.AddToEndSingleTagStrategy

@StateStrategyType(AddToEndSingleStrategy::class)
interface BlockingView : MvpView {

    /**
     * Show and hide share the tag "progress", which is handed to the strategy with each command.
     */
    @StateStrategyType(value = AddToEndSingleTagStrategy::class, tag = "progress")
    fun showProgress()

    @StateStrategyType(value = AddToEndSingleTagStrategy::class, tag = "progress")
    fun hideProgress()

    /**
     * The skip strategy keeps no copy, so a message sent while no view is attached is lost.
     */
    @StateStrategyType(SkipStrategy::class)
    fun showError(message: String)

    @StateStrategyType(SkipStrategy::class)
    fun showSuccess(message: String?)

    /**
     * Add-to-end-single keeps only the latest call of each of these methods for replay.
     */
    @StateStrategyType(AddToEndSingleStrategy::class)
    fun showBaseInfo(message: String?, subMessage: String?, icon: String?)

    @StateStrategyType(AddToEndSingleStrategy::class)
    fun showLogoutButton(logoutText: String?)

    @StateStrategyType(AddToEndSingleStrategy::class)
    fun showButtons(buttons: List<Target<*>>)

    /**
     * Kept until delivered once and then dropped, so a recreated view does not receive it again.
     */
    @StateStrategyType(OneExecutionStateStrategy::class)
    fun onLogoutSuccessful()

    @StateStrategyType(OneExecutionStateStrategy::class)
    fun closeBlockingFragment()
}
