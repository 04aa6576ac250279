/*
 * Records each call made on the seasons screen as a command and forwards it to every attached
 * view, so that a view attaching later can be brought to the same state. Each method builds its
 * command and lets the command queue apply that command's strategy. It then calls the attached
 * views directly and lets the strategy act again after delivery. The strategy fixed in each
 * command class decides what is kept for replay. Season details, purchase button, options
 * visibility and status label keep only their latest copy. Screen data, billing, purchase options,
 * load error and close run once. Progress show and hide share one tag.
 */
package com.tordaria.zabava.ui.mediaitem.seasons.view

import com.arellomobile.mvp.viewstate.MvpViewState
import com.arellomobile.mvp.viewstate.ViewCommand
import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy
import com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy
import com.tordaria.zabava.utils.PurchaseHelper
import ru.rt.video.app.networkdata.data.PurchaseOption
import ru.rt.video.app.networkdata.data.PurchaseParam
import ru.rt.video.app.networkdata.data.Season
import ru.rt.video.app.utils.AddToEndSingleTagStrategy

/**
 * Builds on Moxy's view state, where mViews holds the attached views and mViewCommands holds the
 * queue that is replayed to a view when it attaches.
 */
open class `ISeasonsView$$State` : MvpViewState<ISeasonsView>(), ISeasonsView {

    override fun showScreenData(seasons: List<Season>, selectedSeason: Season?, title: String) {
        val command = ShowScreenDataCommand(seasons, selectedSeason, title)
        // beforeApply runs before the attached-view check, so the queue is updated even when no
        // view is present; under OneExecutionStateStrategy this is where the command is added.
        this.mViewCommands.beforeApply(command)

        // With no view attached the method returns before afterApply, so the command stays queued
        // and is delivered through apply when a view next attaches.
        if (this.mViews.isNullOrEmpty()) {
            return
        }
        // Live views are called with the method's own arguments; the command's apply is used only
        // when queued commands are replayed.
        for (view in this.mViews)
            view.showScreenData(seasons, selectedSeason, title)

        // afterApply lets the strategy act after delivery; the one-execution strategy removes the
        // command here, so a view that reattaches is not handed the seasons list again.
        this.mViewCommands.afterApply(command)
    }

    /**
     * Holds the arguments so the call can be replayed later; the name string and strategy class
     * are what the queue uses to handle it.
     */
    open inner class ShowScreenDataCommand(val seasons: List<Season>,
                                           val selectedSeason: Season?,
                                           val title: String)
        : ViewCommand<ISeasonsView>("showScreenData", OneExecutionStateStrategy::class.java) {

        override fun apply(view: ISeasonsView) {
            view.showScreenData(seasons, selectedSeason, title)
        }
    }

    override fun showSeasonData(title: String, subtitle: CharSequence, badge: String) {
        val command = ShowSeasonDataCommand(title, subtitle, badge)
        this.mViewCommands.beforeApply(command)

        if (this.mViews.isNullOrEmpty()) {
            return
        }
        for (view in this.mViews)
            view.showSeasonData(title, subtitle, badge)

        this.mViewCommands.afterApply(command)
    }

    /**
     * AddToEndSingleStrategy drops any earlier showSeasonData command before queuing this one, so
     * a reattached view gets only the latest title, subtitle and badge.
     */
    open inner class ShowSeasonDataCommand(val title: String, val subtitle: CharSequence, val badge: String)
        : ViewCommand<ISeasonsView>("showSeasonData", AddToEndSingleStrategy::class.java) {

        override fun apply(view: ISeasonsView) {
            view.showSeasonData(title, subtitle, badge)
        }
    }

    override fun updatePurchaseButton(text: String, enabled: Boolean, visibleButton: Boolean) {
        val command = UpdatePurchaseButtonCommand(text, enabled, visibleButton)
        this.mViewCommands.beforeApply(command)

        if (this.mViews.isNullOrEmpty()) {
            return
        }
        for (view in this.mViews)
            view.updatePurchaseButton(text, enabled, visibleButton)

        this.mViewCommands.afterApply(command)
    }

    /**
     * Same rule as season data: after calls with enabled true and then false, only the false call
     * is replayed.
     */
    open inner class UpdatePurchaseButtonCommand(val text: String, val enabled: Boolean, val visibleButton: Boolean)
        : ViewCommand<ISeasonsView>("updatePurchaseButton", AddToEndSingleStrategy::class.java) {

        override fun apply(view: ISeasonsView) {
            view.updatePurchaseButton(text, enabled, visibleButton)
        }
    }

    override fun showBillingScreen(billingId: Int, serviceId: Int, purchaseOption: PurchaseOption) {
        val command = ShowBillingScreenCommand(billingId, serviceId, purchaseOption)
        this.mViewCommands.beforeApply(command)

        if (this.mViews.isNullOrEmpty()) {
            return
        }
        for (view in this.mViews)
            view.showBillingScreen(billingId, serviceId, purchaseOption)

        this.mViewCommands.afterApply(command)
    }

    /**
     * Opening billing runs once: if no view is attached it waits for the next attach, and after
     * delivery it is removed so reattaching does not open billing again.
     */
    open inner class ShowBillingScreenCommand(val billingId: Int, val serviceId: Int, val purchaseOption: PurchaseOption)
        : ViewCommand<ISeasonsView>("showBillingScreen", OneExecutionStateStrategy::class.java) {

        override fun apply(view: ISeasonsView) {
            view.showBillingScreen(billingId, serviceId, purchaseOption)
        }
    }

    override fun showSeasonsLoadError() {
        val command = ShowSeasonsLoadErrorCommand()
        this.mViewCommands.beforeApply(command)

        if (this.mViews.isNullOrEmpty()) {
            return
        }
        for (view in this.mViews)
            view.showSeasonsLoadError()

        this.mViewCommands.afterApply(command)
    }

    /**
     * Has no arguments; an error raised while no view is attached is shown when a view next
     * attaches, then dropped.
     */
    open inner class ShowSeasonsLoadErrorCommand
        : ViewCommand<ISeasonsView>("showSeasonsLoadError", OneExecutionStateStrategy::class.java) {

        override fun apply(view: ISeasonsView) {
            view.showSeasonsLoadError()
        }
    }

    override fun setPurchaseOptionsVisibility(visible: Boolean) {
        val command = SetPurchaseOptionsVisibilityCommand(visible)
        this.mViewCommands.beforeApply(command)

        if (this.mViews.isNullOrEmpty()) {
            return
        }
        for (view in this.mViews)
            view.setPurchaseOptionsVisibility(visible)

        this.mViewCommands.afterApply(command)
    }

    /**
     * Only the newest visibility survives, e.g. calls with true then false leave just the false
     * call for replay.
     */
    open inner class SetPurchaseOptionsVisibilityCommand(val visible: Boolean)
        : ViewCommand<ISeasonsView>("setPurchaseOptionsVisibility", AddToEndSingleStrategy::class.java) {

        override fun apply(view: ISeasonsView) {
            view.setPurchaseOptionsVisibility(visible)
        }
    }

    override fun updateStatusLabel(statusLabel: PurchaseHelper.StatusLabel) {
        val command = UpdateStatusLabelCommand(statusLabel)
        this.mViewCommands.beforeApply(command)

        if (this.mViews.isNullOrEmpty()) {
            return
        }
        for (view in this.mViews)
            view.updateStatusLabel(statusLabel)

        this.mViewCommands.afterApply(command)
    }

    /**
     * Keeps only the last status label, so a reattached view shows the current label rather than a
     * history of labels.
     */
    open inner class UpdateStatusLabelCommand(val statusLabel: PurchaseHelper.StatusLabel)
        : ViewCommand<ISeasonsView>("updateStatusLabel", AddToEndSingleStrategy::class.java) {

        override fun apply(view: ISeasonsView) {
            view.updateStatusLabel(statusLabel)
        }
    }

    override fun showPurchaseOptionsScreen(purchaseParam: PurchaseParam) {
        val command = ShowPurchaseOptionsScreenCommand(purchaseParam)
        this.mViewCommands.beforeApply(command)

        if (this.mViews.isNullOrEmpty()) {
            return
        }
        for (view in this.mViews)
            view.showPurchaseOptionsScreen(purchaseParam)

        this.mViewCommands.afterApply(command)
    }

    /**
     * Delivered once, like billing, so returning to the screen does not reopen the purchase
     * options.
     */
    open inner class ShowPurchaseOptionsScreenCommand(val purchaseParam: PurchaseParam)
        : ViewCommand<ISeasonsView>("showPurchaseOptionsScreen", OneExecutionStateStrategy::class.java) {

        override fun apply(view: ISeasonsView) {
            view.showPurchaseOptionsScreen(purchaseParam)
        }
    }

    override fun setResultAndClose(season: Season) {
        val command = SetResultAndCloseCommand(season)
        this.mViewCommands.beforeApply(command)

        if (this.mViews.isNullOrEmpty()) {
            return
        }
        for (view in this.mViews)
            view.setResultAndClose(season)

        this.mViewCommands.afterApply(command)
    }

    /**
     * Delivered once; if no view is attached when a season is chosen, the result is set and the
     * screen closes on the next attach.
     */
    open inner class SetResultAndCloseCommand(val season: Season)
        : ViewCommand<ISeasonsView>("setResultAndClose", OneExecutionStateStrategy::class.java) {

        override fun apply(view: ISeasonsView) {
            view.setResultAndClose(season)
        }
    }

    override fun showProgress() {
        val command = ShowProgressCommand()
        this.mViewCommands.beforeApply(command)

        if (this.mViews.isNullOrEmpty()) {
            return
        }
        for (view in this.mViews)
            view.showProgress()

        this.mViewCommands.afterApply(command)
    }

    /**
     * Show and hide both pass PROGRESS_TAG to AddToEndSingleTagStrategy, so the strategy sees them
     * under one name, while every other command here has its own name.
     */
    open inner class ShowProgressCommand : ViewCommand<ISeasonsView>(
            "PROGRESS_TAG",
            AddToEndSingleTagStrategy::class.java
    ) {
        override fun apply(view: ISeasonsView) {
            view.showProgress()
        }
    }

    override fun hideProgress() {
        val command = HideProgressCommand()
        this.mViewCommands.beforeApply(command)

        if (this.mViews.isNullOrEmpty()) {
            return
        }
        for (view in this.mViews)
            view.hideProgress()

        this.mViewCommands.afterApply(command)
    }

    /**
     * Uses the same tag and strategy as showing progress, so the pair is tracked under one name in
     * the queue.
     */
    open inner class HideProgressCommand : ViewCommand<ISeasonsView>(
            "PROGRESS_TAG",
            AddToEndSingleTagStrategy::class.java
    ) {
        override fun apply(view: ISeasonsView) {
            view.hideProgress()
        }
    }
}
