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
        b.a(command).a(b.a, command)

        // When p() holds, the method returns before any view is called and before the second
        // b.a(command) call.
        if (p()) return
        c.forEach {
            it.showActions(actions)
        }

        b.a(command).b(b.a, command)
    }

    inner class ShowMediaInfoCommand(val item: MediaItemFullInfo) : ViewCommand<SaleScreenView>("showMediaInfo", AddToEndSingleStrategy::class.java) {
        override fun apply(view: SaleScreenView) {
            view.showMediaInfo(item)
        }
    }

    override fun showMediaInfo(mediaItemFullInfo: MediaItemFullInfo) {
        val command = ShowMediaInfoCommand(mediaItemFullInfo)
        b.a(command).a(b.a, command)

        if (p()) return
        c.forEach {
            it.showMediaInfo(mediaItemFullInfo)
        }

        b.a(command).b(b.a, command)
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
        b.a(command).a(b.a, command)

        if (p()) return
        c.forEach {
            it.showRecommendation(title, items)
        }

        b.a(command).b(b.a, command)
    }

    inner class ShowMediaImageCommand(val logo: String, val color: String?) : ViewCommand<SaleScreenView>("showMediaImage", AddToEndSingleStrategy::class.java) {
        override fun apply(view: SaleScreenView) {
            view.showMediaImage(logo, color)
        }
    }

    override fun showMediaImage(logo: String, color: String?) {
        val command = ShowMediaImageCommand(logo, color)
        b.a(command).a(b.a, command)

        if (p()) return
        c.forEach {
            it.showMediaImage(logo, color)
        }

        b.a(command).b(b.a, command)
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
        b.a(command).a(b.a, command)

        if (p()) return
        c.forEach {
            it.setResultAndClose(isHasPurchases)
        }

        b.a(command).b(b.a, command)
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
        b.a(command).a(b.a, command)

        if (p()) return
        c.forEach {
            it.navigate(navigate)
        }

        b.a(command).b(b.a, command)
    }
}
