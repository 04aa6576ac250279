package com.tordaria.zabava.ui.salescreen.view

import androidx.leanback.widget.Action
import com.arellomobile.mvp.viewstate.MvpViewState
import com.arellomobile.mvp.viewstate.ViewCommand
import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy
import com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy
import com.tordaria.zabava.utils.Router
import ru.rt.video.app.networkdata.data.MediaItem
import ru.rt.video.app.networkdata.data.MediaItemFullInfo

/**
 * Moxy view state that wraps each view call as a command with a strategy. Attached views receive
 * the call through this class.
 */
class `SaleScreenView$$State` : MvpViewState<SaleScreenView>(), SaleScreenView {

    /**
     * Under AddToEndSingleStrategy, only the latest showActions is kept and re-applied to a view
     * that attaches later.
     */
    inner class ShowActionsCommand(val actions: List<Action>) : ViewCommand<SaleScreenView>("showActions", AddToEndSingleStrategy::class.java) {
        override fun apply(view: SaleScreenView) {
            view.showActions(actions)
        }
    }

    override fun showActions(actions: List<Action>) {
        val command = ShowActionsCommand(actions)
        mViewCommands.beforeApply(command)

        // When p() holds, the method returns before any view is called and before the second
        // b.a(command) call.
        if (mViews.isNullOrEmpty()) return
        c.forEach {
            it.showActions(actions)
        }

        mViewCommands.afterApply(command)
    }

    inner class ShowMediaInfoCommand(val item: MediaItemFullInfo) : ViewCommand<SaleScreenView>("showMediaInfo", AddToEndSingleStrategy::class.java) {
        override fun apply(view: SaleScreenView) {
            view.showMediaInfo(item)
        }
    }

    override fun showMediaInfo(mediaItemFullInfo: MediaItemFullInfo) {
        val command = ShowMediaInfoCommand(mediaItemFullInfo)
        mViewCommands.beforeApply(command)

        if (mViews.isNullOrEmpty()) return
        c.forEach {
            it.showMediaInfo(mediaItemFullInfo)
        }

        mViewCommands.afterApply(command)
    }

    /**
     * Replaying this command on a recreated fragment adds the items to that view's new, empty
     * adapter.
     */
    inner class ShowRecommendationCommand(val title: String, val items: List<MediaItem>?) : ViewCommand<SaleScreenView>("showRecommendation", AddToEndSingleStrategy::class.java) {
        override fun apply(view: SaleScreenView) {
            view.showRecommendation(title, items)
        }
    }

    override fun showRecommendation(title: String, items: List<MediaItem>?) {
        val command = ShowRecommendationCommand(title, items)
        mViewCommands.beforeApply(command)

        if (mViews.isNullOrEmpty()) return
        c.forEach {
            it.showRecommendation(title, items)
        }

        mViewCommands.afterApply(command)
    }

    inner class ShowMediaImageCommand(val logo: String, val color: String?) : ViewCommand<SaleScreenView>("showMediaImage", AddToEndSingleStrategy::class.java) {
        override fun apply(view: SaleScreenView) {
            view.showMediaImage(logo, color)
        }
    }

    override fun showMediaImage(logo: String, color: String?) {
        val command = ShowMediaImageCommand(logo, color)
        mViewCommands.beforeApply(command)

        if (mViews.isNullOrEmpty()) return
        c.forEach {
            it.showMediaImage(logo, color)
        }

        mViewCommands.afterApply(command)
    }

    /**
     * Under OneExecutionStateStrategy, closing is not repeated for a view that attaches later.
     */
    inner class SetResultAndCloseCommand(val isContentPurchased: Boolean) : ViewCommand<SaleScreenView>("setResultAndClose", OneExecutionStateStrategy::class.java) {
        override fun apply(view: SaleScreenView) {
            view.setResultAndClose(isContentPurchased)
        }
    }

    override fun setResultAndClose(isHasPurchases: Boolean) {
        val command = SetResultAndCloseCommand(isHasPurchases)
        mViewCommands.beforeApply(command)

        if (mViews.isNullOrEmpty()) return
        c.forEach {
            it.setResultAndClose(isHasPurchases)
        }

        mViewCommands.afterApply(command)
    }

    /**
     * Navigation is executed once and never replayed to a later view.
     */
    inner class NavigateCommand(val navigate: (Router) -> Unit) : ViewCommand<SaleScreenView>("navigate", OneExecutionStateStrategy::class.java) {
        override fun apply(view: SaleScreenView) {
            view.navigate(navigate)
        }
    }

    override fun navigate(navigate: (Router) -> Unit) {
        val command = NavigateCommand(navigate)
        mViewCommands.beforeApply(command)

        if (mViews.isNullOrEmpty()) return
        c.forEach {
            it.navigate(navigate)
        }

        mViewCommands.afterApply(command)
    }
}
