/*
 * Holds the Moxy view state for the billing test screen, forwarding each TestBillingView call to
 * the attached views while each command's strategy decides what the command queue keeps for views
 * that attach later. Each call is wrapped in an inner command class whose apply replays that call
 * on a given view. Purchase and consumption results, errors and the external list use SkipStrategy
 * with the method name as tag; the purchases list and purchase details share one tag under
 * AddToEndSingleTagStrategy.
 */
package com.tordaria.zabava.ui.developer.purchase.view

import com.arellomobile.mvp.viewstate.MvpViewState
import com.arellomobile.mvp.viewstate.ViewCommand
import com.arellomobile.mvp.viewstate.strategy.SkipStrategy
import ru.rt.video.app.billing.api.data.BillingPurchase
import ru.rt.video.app.billing.api.data.BillingSkuDetails
import ru.rt.video.app.utils.AddToEndSingleTagStrategy

/**
 * Every method follows the same steps. It wraps its arguments in a command, passes the command
 * through its strategy, calls each attached view unless none is attached, and then passes the command
 * through the strategy again.
 */
open class TestBillingViewState : MvpViewState<TestBillingView>(), TestBillingView {

    override fun onPurchaseSuccessful(purchase: BillingPurchase) {
        val viewCommand = OnPurchaseSuccessfulCommand(purchase)
        mViewCommands.beforeApply(viewCommand)
        // Returning here skips afterApply, so with no view attached the command has only passed
        // through beforeApply; under SkipStrategy it is then not kept.
        if (mViews.isNullOrEmpty()) return

        // Each attached view gets the call directly; the command object itself is not applied
        // here.
        for (controller in mViews) {
            controller.onPurchaseSuccessful(purchase)
        }

        mViewCommands.afterApply(viewCommand)
    }

    override fun onPurchaseConsumptionSuccessful(purchaseToken: String) {
        val viewCommand = OnPurchaseConsumptionSuccessfulCommand(purchaseToken)
        mViewCommands.beforeApply(viewCommand)
        if (mViews.isNullOrEmpty()) return

        for (controller in mViews) {
            controller.onPurchaseConsumptionSuccessful(purchaseToken)
        }

        mViewCommands.afterApply(viewCommand)
    }

    override fun showError(errorMessage: String) {
        val viewCommand = ShowErrorCommand(errorMessage)
        mViewCommands.beforeApply(viewCommand)
        if (mViews.isNullOrEmpty()) return

        for (controller in mViews) {
            controller.showError(errorMessage)
        }

        mViewCommands.afterApply(viewCommand)
    }

    override fun showPurchasesList(purchases: List<BillingPurchase>) {
        val viewCommand = ShowPurchasesListCommand(purchases)
        mViewCommands.beforeApply(viewCommand)
        if (mViews.isNullOrEmpty()) return

        for (controller in mViews) {
            controller.showPurchasesList(purchases)
        }

        mViewCommands.afterApply(viewCommand)
    }

    override fun showExternalPurchasesList(purchases: List<BillingPurchase>) {
        val viewCommand = ShowExternalPurchasesListCommand(purchases)
        mViewCommands.beforeApply(viewCommand)
        if (mViews.isNullOrEmpty()) return

        for (controller in mViews) {
            controller.showExternalPurchasesList(purchases)
        }

        mViewCommands.afterApply(viewCommand)
    }

    override fun showPurchaseDetails(purchasesDetails: List<BillingSkuDetails>) {
        val viewCommand = ShowPurchaseDetailsCommand(purchasesDetails)
        mViewCommands.beforeApply(viewCommand)
        if (mViews.isNullOrEmpty()) return

        for (controller in mViews) {
            controller.showPurchaseDetails(purchasesDetails)
        }

        mViewCommands.afterApply(viewCommand)
    }

    /**
     * SkipStrategy keeps no copy in the queue, so a view that attaches later does not see this
     * purchase result.
     */
    inner class OnPurchaseSuccessfulCommand constructor(val purchase: BillingPurchase) : ViewCommand<TestBillingView>("onPurchaseSuccessful", SkipStrategy::class.java) {
        override fun apply(mvpView: TestBillingView) {
            mvpView.onPurchaseSuccessful(purchase)
        }
    }

    inner class OnPurchaseConsumptionSuccessfulCommand constructor(val purchaseToken: String) : ViewCommand<TestBillingView>("onPurchaseConsumptionSuccessful", SkipStrategy::class.java) {
        override fun apply(mvpView: TestBillingView) {
            mvpView.onPurchaseConsumptionSuccessful(purchaseToken)
        }
    }

    /**
     * Errors are likewise not kept, so a toast is lost if no view is attached when it fires.
     */
    inner class ShowErrorCommand constructor(val errorMessage: String) : ViewCommand<TestBillingView>("showError", SkipStrategy::class.java) {
        override fun apply(mvpView: TestBillingView) {
            mvpView.showError(errorMessage)
        }
    }

    /**
     * The tag is PURCHASE_LIST_USE rather than the method name, and ShowPurchaseDetailsCommand
     * uses the same tag; both methods rewrite the fragment's purchaseList field.
     */
    inner class ShowPurchasesListCommand constructor(val purchases: List<BillingPurchase>) : ViewCommand<TestBillingView>("PURCHASE_LIST_USE", AddToEndSingleTagStrategy::class.java) {
        override fun apply(mvpView: TestBillingView) {
            mvpView.showPurchasesList(purchases)
        }
    }

    /**
     * Skip strategy, so appended skus are not replayed on a view that attaches later.
     */
    inner class ShowExternalPurchasesListCommand constructor(val purchases: List<BillingPurchase>) : ViewCommand<TestBillingView>("showExternalPurchasesList", SkipStrategy::class.java) {
        override fun apply(mvpView: TestBillingView) {
            mvpView.showExternalPurchasesList(purchases)
        }
    }

    /**
     * Shares the PURCHASE_LIST_USE tag with ShowPurchasesListCommand; the argument is stored under
     * the name skuDetails.
     */
    inner class ShowPurchaseDetailsCommand constructor(val skuDetails: List<BillingSkuDetails>) : ViewCommand<TestBillingView>("PURCHASE_LIST_USE", AddToEndSingleTagStrategy::class.java) {
        override fun apply(mvpView: TestBillingView) {
            mvpView.showPurchaseDetails(skuDetails)
        }
    }
}
