/*
 * Moxy view state that stands between PurchasePresenter and its attached PurchaseOptionView
 * instances. Each method wraps its arguments in a command, registers it with beforeApply, forwards
 * the call to every attached view and then calls afterApply. setupViews, setServiceDescription and
 * setServiceCompositionButtonVisibility use AddToEndSingleStrategy, so only the latest call of
 * each is kept for replay. showError and navigate use OneExecutionStateStrategy, so each is
 * delivered once and then dropped.
 */
package com.tordaria.zabava.ui.mediaitem.purchases.view

import com.arellomobile.mvp.viewstate.MvpViewState
import com.arellomobile.mvp.viewstate.ViewCommand
import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy
import com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy
import com.tordaria.zabava.utils.Router
import ru.rt.video.app.networkdata.data.PurchaseOption

class `PurchaseOptionView$$State` : MvpViewState<PurchaseOptionView>(), PurchaseOptionView {

    /**
     * True when the view set is null or empty.
     */
    private fun hasNotView() = mViews == null || mViews.isEmpty()

    override fun showError(error: String) {
        val showErrorCommand = ShowErrorCommand(error)
        mViewCommands.beforeApply(showErrorCommand)

        // Returning before afterApply leaves the command queued. A one-shot error is then shown
        // when a view attaches instead of being lost.
        if (hasNotView()) {
            return
        }

        for (cpv in mViews) {
            cpv.showError(error)
        }

        // afterApply lets the strategy drop one-shot commands once every attached view has handled
        // them.
        mViewCommands.afterApply(showErrorCommand)
    }
    override fun setupViews(title: String, imageBackground: String, options: List<PurchaseOption>?) {
        val setupViewsCommand = SetupViewsCommand(title, imageBackground, options)
        mViewCommands.beforeApply(setupViewsCommand)

        if (hasNotView()) {
            return
        }

        for (cpv in mViews) {
            cpv.setupViews(title, imageBackground, options)
        }

        mViewCommands.afterApply(setupViewsCommand)
    }

    override fun navigate(lambda: Router.() -> Unit) {
        val navigateCommand = NavigateCommand(lambda)
        mViewCommands.beforeApply(navigateCommand)

        if (hasNotView()) {
            return
        }

        for (cpv in mViews) {
            cpv.navigate(lambda)
        }

        mViewCommands.afterApply(navigateCommand)
    }

    override fun setServiceCompositionButtonVisibility(visible: Boolean) {
        val setServiceCompositionButtonVisibilityCommand = SetServiceCompositionButtonVisibilityCommand(visible)
        mViewCommands.beforeApply(setServiceCompositionButtonVisibilityCommand)

        if (hasNotView()) {
            return
        }

        for (cpv in mViews) {
            cpv.setServiceCompositionButtonVisibility(visible)
        }

        mViewCommands.afterApply(setServiceCompositionButtonVisibilityCommand)
    }

    override fun setServiceDescription(description: String?) {
        val setServiceDescriptionCommand = SetServiceDescriptionCommand(description)
        mViewCommands.beforeApply(setServiceDescriptionCommand)

        if (hasNotView()) {
            return
        }

        for (cpv in mViews) {
            cpv.setServiceDescription(description)
        }

        mViewCommands.afterApply(setServiceDescriptionCommand)
    }


    /**
     * Under AddToEndSingleStrategy, a new command with the same name replaces the earlier one.
     * Showing, then hiding the button replays only the hide.
     */
    inner class SetServiceCompositionButtonVisibilityCommand(val visible: Boolean)
        : ViewCommand<PurchaseOptionView>("setServiceCompositionButtonVisibility", AddToEndSingleStrategy::class.java) {

        override fun apply(view: PurchaseOptionView) {
            view.setServiceCompositionButtonVisibility(visible)
        }
    }

    /**
     * One-shot: an error toast is not shown again when the view is recreated.
     */
    inner class ShowErrorCommand(val error: String)
        : ViewCommand<PurchaseOptionView>("showError", OneExecutionStateStrategy::class.java) {

        override fun apply(view: PurchaseOptionView) {
            view.showError(error)
        }
    }

    /**
     * Replayed on reattach so that the title, background and row options are filled again.
     */
    inner class SetupViewsCommand(val title: String, val imageBackground: String, val options: List<PurchaseOption>?)
        : ViewCommand<PurchaseOptionView>("setupViews", AddToEndSingleStrategy::class.java) {
        override fun apply(view: PurchaseOptionView) {
            view.setupViews(title, imageBackground, options)
        }

    }

    /**
     * Only the most recent description is kept for replay.
     */
    inner class SetServiceDescriptionCommand(val description: String?)
        : ViewCommand<PurchaseOptionView>("setServiceDescription", AddToEndSingleStrategy::class.java) {

        override fun apply(view: PurchaseOptionView) {
            view.setServiceDescription(description)
        }
    }

    /**
     * One-shot, so re-attaching a view does not repeat a navigation.
     */
    inner class NavigateCommand(val lambda: Router.() -> Unit)
        : ViewCommand<PurchaseOptionView>("navigate", OneExecutionStateStrategy::class.java) {

        override fun apply(view: PurchaseOptionView) {
            view.navigate(lambda)
        }
    }
}
