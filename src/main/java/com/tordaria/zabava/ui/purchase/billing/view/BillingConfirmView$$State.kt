/*
 * Queues BillingConfirmView calls for Moxy. Each method wraps its arguments in a ViewCommand,
 * registers the command with the queue through beforeApply, forwards the call to every attached
 * view, and then reports it through afterApply. Queued commands reach views that attach later
 * according to each command's strategy.
 */
package com.tordaria.zabava.ui.purchase.billing.view

import com.arellomobile.mvp.viewstate.MvpViewState
import com.arellomobile.mvp.viewstate.ViewCommand
import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy
import com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy
import com.tordaria.zabava.utils.Router

open class `BillingConfirmView$$State` :  MvpViewState<BillingConfirmView>(), BillingConfirmView {



	override fun navigate(function: Router.() -> Unit) {
		val navigateCommand = NavigateCommand(function)
		mViewCommands.beforeApply(navigateCommand)

		// With no view attached, afterApply is skipped and the command stays queued, so a view
		// that attaches later can still receive it.
		if (mViews.isNullOrEmpty()) {
			return
		}

		for (view in mViews) {
			view.navigate(function)
		}
		
		mViewCommands.afterApply(navigateCommand)
		
	}

	open class NavigateCommand : ViewCommand<BillingConfirmView> {

		val function: Router.() -> Unit

		/**
		 * OneExecutionStateStrategy runs a navigation once and does not repeat it on re-attach.
		 */
		constructor(function: Router.() -> Unit) : super("navigate", OneExecutionStateStrategy::class.java) {
			this.function = function
		}

		override fun apply(view: BillingConfirmView?) {
			view!!.navigate(function)
		}
	}


	override fun updateDialog(title: String, description: String) {
		val updateDialogCommand = UpdateDialogCommand(title, description)
		mViewCommands.beforeApply(updateDialogCommand)

		if (mViews.isNullOrEmpty()) {
			return
		}

		for (view in mViews) {
			view.updateDialog(title, description)
		}
		
		mViewCommands.afterApply(updateDialogCommand)
		
	}

	open class UpdateDialogCommand : ViewCommand<BillingConfirmView> {

		val title: String
		val description: String

		/**
		 * AddToEndSingleStrategy keeps only the latest dialog text, replacing earlier updateDialog
		 * commands, and reapplies it whenever a view attaches.
		 */
		constructor(title: String, description: String) : super("updateDialog", AddToEndSingleStrategy::class.java) {
			this.title = title
			this.description = description
		}

		override fun apply(view: BillingConfirmView?) {
			view!!.updateDialog(title, description)
		}
	}

}
