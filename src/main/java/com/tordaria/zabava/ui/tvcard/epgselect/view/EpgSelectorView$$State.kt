/*
 * Sits between the presenter and any attached screens. Each call wraps its arguments in a command
 * object, records it in the command queue through beforeApply, forwards the call to every attached
 * view and then calls afterApply. Commands are recorded even when no view is attached, so a screen
 * that attaches later can be replayed the stored ones.
 */
package com.tordaria.zabava.ui.tvcard.epgselect.view

import com.arellomobile.mvp.viewstate.MvpViewState
import com.arellomobile.mvp.viewstate.ViewCommand
import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy
import com.arellomobile.mvp.viewstate.strategy.SkipStrategy

import ru.rt.video.app.networkdata.data.EpgData

class `EpgSelectorView$$State` : MvpViewState<EpgSelectorView>(), EpgSelectorView {
    override fun showErrorAndCloseFragment(errorMessage: String) {
        val updateItemByPositionCommand = ShowErrorAndCloseFragmentCommand(errorMessage)
        this.mViewCommands.beforeApply(updateItemByPositionCommand)
        // Returning here skips afterApply and leaves the command as beforeApply recorded it.
        if (mViews.isNullOrEmpty()) {
            return
        }
        for (epgSelectorView in this.views) {
            epgSelectorView.showErrorAndCloseFragment(errorMessage)
        }
        this.mViewCommands.afterApply(updateItemByPositionCommand)
    }

    override fun updateItemByPosition(position: Int) {
        val updateItemByPositionCommand = UpdateItemByPositionCommand(position)
        this.mViewCommands.beforeApply(updateItemByPositionCommand)
        if (mViews.isNullOrEmpty()) {
            return
        }
        for (epgSelectorView in this.views) {
            epgSelectorView.updateItemByPosition(position)
        }
        this.mViewCommands.afterApply(updateItemByPositionCommand)
    }

    override fun showEpgs(epgs: List<EpgData>) {
        val updateItemByPositionCommand = ShowEpgsCommand(epgs)
        this.mViewCommands.beforeApply(updateItemByPositionCommand)
        if (mViews.isNullOrEmpty()) {
            return
        }
        for (epgSelectorView in this.views) {
            epgSelectorView.showEpgs(epgs)
        }
        this.mViewCommands.afterApply(updateItemByPositionCommand)
    }

    /**
     * AddToEndSingleStrategy keeps only the latest showEpgs command in the queue, so a re-attached
     * screen receives only the most recent list.
     */
    inner class ShowEpgsCommand(val epgs: List<EpgData>) :
        ViewCommand<EpgSelectorView>("showEpgs", AddToEndSingleStrategy::class.java) {

        override fun apply(view: EpgSelectorView) {
            view.showEpgs(epgs)
        }
    }

    /**
     * SkipStrategy does not store the command, so an error reaches only the views attached when it
     * is raised.
     */
    inner class ShowErrorAndCloseFragmentCommand(val message: String) :
        ViewCommand<EpgSelectorView>("showErrorAndCloseFragment", SkipStrategy::class.java) {

        override fun apply(view: EpgSelectorView) {
            view.showErrorAndCloseFragment(message)
        }
    }

    inner class UpdateItemByPositionCommand(val position: Int) :
        ViewCommand<EpgSelectorView>("updateItemByPosition", AddToEndSingleStrategy::class.java) {

        override fun apply(view: EpgSelectorView) {
            view.updateItemByPosition(position)
        }
    }
}
