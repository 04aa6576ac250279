/*
 * Records each call made on the service details view as a queued command and passes it on to the
 * attached views, so that a view that attaches later, or is recreated, can be brought to the same
 * state by replaying the queue. Each interface method wraps its arguments in a command object and
 * passes it to mViewCommands.beforeApply, where the command's strategy edits the queue. It then
 * invokes the same method on every view in mViews and finally calls afterApply. The tag and Moxy
 * strategy class that each inner command class declares decide how long a call stays in the replay
 * queue.
 */
package com.tordaria.zabava.ui.service.details.view

import androidx.leanback.widget.Action
import com.arellomobile.mvp.viewstate.MvpViewState
import com.arellomobile.mvp.viewstate.ViewCommand
import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy
import com.arellomobile.mvp.viewstate.strategy.AddToEndStrategy
import com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy
import com.tordaria.zabava.ui.service.details.FilterData
import com.tordaria.zabava.utils.PurchaseHelper
import com.tordaria.zabava.utils.Router
import ru.rt.video.app.networkdata.data.BaseContentItem
import ru.rt.video.app.utils.AddToEndSingleTagStrategy

/**
 * Each call is first recorded through its command's state strategy, then forwarded to
 * every attached view, and finally handed back to the strategy once it has been applied.
 */
open class `ServiceDetailsView$$State` : MvpViewState<ServiceDetailsView>(), ServiceDetailsView {

    /**
     * Navigation uses OneExecutionStateStrategy: the command is appended in beforeApply and
     * removed in afterApply, so it runs once. When no view is attached, the early return skips
     * afterApply, and the command waits in the queue until a view attaches and runs it once there.
     */
    override fun navigate(function: Function1<Router, Unit>) {
        val command = NavigateCommand(function)
        // This must run before the view loop so that the queue reflects this call even when no
        // view receives it now; for AddToEndSingleStrategy this is also the step where an earlier
        // queued command of the same class is dropped.
        mViewCommands.beforeApply(command)
        // With no attached view only the queued command remains, and afterApply is not reached,
        // which is what keeps one-shot commands pending for the next attach.
        if (mViews.isNullOrEmpty()) {
            return
        }
        // Views are called directly here rather than through command.apply; on this live path the
        // command object serves only the queue.
        for (item in mViews) {
            item.navigate(function)
        }
        // This runs only after every attached view has been called; under
        // OneExecutionStateStrategy it removes the command, while Moxy's add-to-end strategies
        // leave the queue unchanged here.
        mViewCommands.afterApply(command)
    }

    /**
     * Queued with AddToEndSingleStrategy, so after addAction(a) and then addAction(b) the queue
     * holds only b, and a later replay re-adds b alone, although both were shown live.
     */
    override fun addAction(action: Action) {
        val command = AddActionCommand(action)
        mViewCommands.beforeApply(command)
        if (mViews.isNullOrEmpty()) {
            return
        }
        for (item in mViews) {
            item.addAction(action)
        }
        mViewCommands.afterApply(command)
    }

    /**
     * Each batch is appended and kept, so after calls with 3 items and then 2 items, a replay
     * delivers the batch of 3 followed by the batch of 2.
     */
    override fun addItemsToCompositionList(items: List<BaseContentItem>) {
        val command = AddItemsToCompositionListCommand(items)
        mViewCommands.beforeApply(command)
        if (mViews.isNullOrEmpty()) {
            return
        }
        for (item in mViews) {
            item.addItemsToCompositionList(items)
        }
        mViewCommands.afterApply(command)
    }

    /**
     * Clearing actions and showing an action's progress share the ACTIONS tag and the
     * AddToEndSingleTagStrategy class.
     */
    override fun clearActions() {
        val command = ClearActionsCommand()
        mViewCommands.beforeApply(command)
        if (mViews.isNullOrEmpty()) {
            return
        }
        for (item in mViews) {
            item.clearActions()
        }
        mViewCommands.afterApply(command)
    }

    override fun clearCompositionList() {
        val command = ClearCompositionListCommand()
        mViewCommands.beforeApply(command)
        if (mViews.isNullOrEmpty()) {
            return
        }
        for (item in mViews) {
            item.clearCompositionList()
        }
        mViewCommands.afterApply(command)
    }

    /**
     * hideProgress and showProgress carry the same PROGRESS_TAG and the same tag strategy class.
     */
    override fun hideProgress() {
        val command = HideProgressCommand()
        mViewCommands.beforeApply(command)
        if (mViews.isNullOrEmpty()) {
            return
        }
        for (item in mViews) {
            item.hideProgress()
        }
        mViewCommands.afterApply(command)
    }

    override fun hideStatus() {
        val command = HideStatusCommand()
        mViewCommands.beforeApply(command)
        if (mViews.isNullOrEmpty()) {
            return
        }
        for (item in mViews) {
            item.hideStatus()
        }
        mViewCommands.afterApply(command)
    }

    override fun showActions(actions: List<Action>) {
        val command = ShowActionsCommand(actions)
        mViewCommands.beforeApply(command)
        if (mViews.isNullOrEmpty()) {
            return
        }
        for (item in mViews) {
            item.showActions(actions)
        }
        mViewCommands.afterApply(command)
    }

    /**
     * The queued entry is a ShowProgressActionCommand with the ACTIONS tag, not a command named
     * after this method.
     */
    override fun showActionsProgress(actionId: Long) {
        val command = ShowProgressActionCommand(actionId)
        mViewCommands.beforeApply(command)
        if (mViews.isNullOrEmpty()) {
            return
        }
        for (item in mViews) {
            item.showActionsProgress(actionId)
        }
        mViewCommands.afterApply(command)
    }

    override fun showCompositionListTitle(title: String) {
        val command = ShowCompositionListTitleCommand(title)
        mViewCommands.beforeApply(command)
        if (mViews.isNullOrEmpty()) {
            return
        }
        for (item in mViews) {
            item.showCompositionListTitle(title)
        }
        mViewCommands.afterApply(command)
    }

    /**
     * AddToEndStrategy keeps every message, so a view that attaches later replays all past error
     * messages in call order, not only the latest.
     */
    override fun showErrorMessage(message: String) {
        val command = ShowErrorMessageCommand(message)
        mViewCommands.beforeApply(command)
        if (mViews.isNullOrEmpty()) {
            return
        }
        for (item in mViews) {
            item.showErrorMessage(message)
        }
        mViewCommands.afterApply(command)
    }

    /**
     * One-shot like navigate: it is delivered to the views attached now, or otherwise to the next
     * view that attaches, and is then removed from the queue.
     */
    override fun showErrorView() {
        val command = ShowErrorViewCommand()
        mViewCommands.beforeApply(command)
        if (mViews.isNullOrEmpty()) {
            return
        }
        for (item in mViews) {
            item.showErrorView()
        }
        mViewCommands.afterApply(command)
    }

    /**
     * Either filter argument may be null and is passed on as is; because this is a one-shot
     * command, a view that attaches afterwards does not see filters that were already delivered.
     */
    override fun showFiltering(firstData: FilterData?, secondData: FilterData?) {
        val command = ShowFilteringCommand(firstData, secondData)
        mViewCommands.beforeApply(command)
        if (mViews.isNullOrEmpty()) {
            return
        }
        for (item in mViews) {
            item.showFiltering(firstData, secondData)
        }
        mViewCommands.afterApply(command)
    }

    override fun showFullDescription(description: String) {
        val command = ShowFullDescriptionCommand(description)
        mViewCommands.beforeApply(command)
        if (mViews.isNullOrEmpty()) {
            return
        }
        for (item in mViews) {
            item.showFullDescription(description)
        }
        mViewCommands.afterApply(command)
    }

    override fun showProgress() {
        val command = ShowProgressCommand()
        mViewCommands.beforeApply(command)
        if (mViews.isNullOrEmpty()) {
            return
        }
        for (item in mViews) {
            item.showProgress()
        }
        mViewCommands.afterApply(command)
    }

    override fun showServiceIcon(iconUrl: String) {
        val command = ShowServiceIconCommand(iconUrl)
        mViewCommands.beforeApply(command)
        if (mViews.isNullOrEmpty()) {
            return
        }
        for (item in mViews) {
            item.showServiceIcon(iconUrl)
        }
        mViewCommands.afterApply(command)
    }

    /**
     * imagePreviewUrls may be null and is stored in the command as given; only the latest poster
     * and previews call stays in the queue.
     */
    override fun showServiceImage(imagePosterUrl: String, imagePreviewUrls: List<String>?) {
        val command = ShowServiceImageCommand(imagePosterUrl, imagePreviewUrls)
        mViewCommands.beforeApply(command)
        if (mViews.isNullOrEmpty()) {
            return
        }
        for (item in mViews) {
            item.showServiceImage(imagePosterUrl, imagePreviewUrls)
        }
        mViewCommands.afterApply(command)
    }

    override fun showServiceMotto(motto: String) {
        val command = ShowServiceMottoCommand(motto)
        mViewCommands.beforeApply(command)
        if (mViews.isNullOrEmpty()) {
            return
        }
        for (item in mViews) {
            item.showServiceMotto(motto)
        }
        mViewCommands.afterApply(command)
    }

    override fun showServiceName(name: String) {
        val command = ShowServiceNameCommand(name)
        mViewCommands.beforeApply(command)
        if (mViews.isNullOrEmpty()) {
            return
        }
        for (item in mViews) {
            item.showServiceName(name)
        }
        mViewCommands.afterApply(command)
    }

    /**
     * showStatus and hideStatus share the DATE_VISIBILITY tag and the same tag strategy class.
     */
    override fun showStatus(status: String) {
        val command = ShowStatusCommand(status)
        mViewCommands.beforeApply(command)
        if (mViews.isNullOrEmpty()) {
            return
        }
        for (item in mViews) {
            item.showStatus(status)
        }
        mViewCommands.afterApply(command)
    }

    /**
     * Only the latest toggle stays queued, so a replay restores the last canBeCancelled flag
     * together with the date text given with it, which may be null.
     */
    override fun toggleCanBeCancelledNote(canBeCancelled: Boolean, dateFormatted: String?) {
        val command = ToggleCanBeCancelledNoteCommand(canBeCancelled, dateFormatted)
        mViewCommands.beforeApply(command)
        if (mViews.isNullOrEmpty()) {
            return
        }
        for (item in mViews) {
            item.toggleCanBeCancelledNote(canBeCancelled, dateFormatted)
        }
        mViewCommands.afterApply(command)
    }

    /**
     * Replaced by class on each call, so a replay shows only the most recent status label.
     */
    override fun updateStatusText(statusLabel: PurchaseHelper.StatusLabel) {
        val command = UpdateStatusTextCommand(statusLabel)
        mViewCommands.beforeApply(command)
        if (mViews.isNullOrEmpty()) {
            return
        }
        for (item in mViews) {
            item.updateStatusText(statusLabel)
        }
        mViewCommands.afterApply(command)
    }

    open inner class AddActionCommand(val action: Action) :
        ViewCommand<ServiceDetailsView>("addAction", AddToEndSingleStrategy::class.java) {
        /**
         * apply is used only when the queue is replayed to an attached view; the live path in the
         * methods above calls the views directly.
         */
        override fun apply(view: ServiceDetailsView) {
            view.addAction(action)
        }
    }

    /**
     * This shares the CONTENT_ITEM tag with ClearCompositionListCommand, but AddToEndStrategy
     * never reads the tag, so these commands are only appended.
     */
    open inner class AddItemsToCompositionListCommand(val items: List<BaseContentItem>) :
        ViewCommand<ServiceDetailsView>("CONTENT_ITEM", AddToEndStrategy::class.java) {
        override fun apply(view: ServiceDetailsView) {
            view.addItemsToCompositionList(items)
        }
    }

    /**
     * The first ViewCommand argument is the tag; ACTIONS here matches ShowProgressActionCommand.
     */
    open inner class ClearActionsCommand : ViewCommand<ServiceDetailsView>("ACTIONS", AddToEndSingleTagStrategy::class.java) {
        override fun apply(view: ServiceDetailsView) {
            view.clearActions()
        }
    }

    /**
     * This shares CONTENT_ITEM with the item-adding command; which queued entries remain for that
     * tag is up to AddToEndSingleTagStrategy.
     */
    open inner class ClearCompositionListCommand : ViewCommand<ServiceDetailsView>("CONTENT_ITEM", AddToEndSingleTagStrategy::class.java) {
        override fun apply(view: ServiceDetailsView) {
            view.clearCompositionList()
        }
    }

    open inner class HideProgressCommand : ViewCommand<ServiceDetailsView>("PROGRESS_TAG", AddToEndSingleTagStrategy::class.java) {
        override fun apply(view: ServiceDetailsView) {
            view.hideProgress()
        }
    }

    open inner class HideStatusCommand : ViewCommand<ServiceDetailsView>("DATE_VISIBILITY", AddToEndSingleTagStrategy::class.java) {
        override fun apply(view: ServiceDetailsView) {
            view.hideStatus()
        }
    }

    /**
     * The command holds the lambda until it runs, so anything the lambda captures stays reachable
     * while the command waits in the queue.
     */
    open inner class NavigateCommand(val function: Function1<Router, Unit>) :
        ViewCommand<ServiceDetailsView>("navigate", OneExecutionStateStrategy::class.java) {
        override fun apply(view: ServiceDetailsView) {
            view.navigate(function)
        }
    }

    /**
     * For AddToEndSingleStrategy the queue matches earlier commands by class, so the tag string
     * plays no part in replacing them.
     */
    open inner class ShowActionsCommand(val actions: List<Action>) :
        ViewCommand<ServiceDetailsView>("showActions", AddToEndSingleStrategy::class.java) {
        override fun apply(view: ServiceDetailsView) {
            view.showActions(actions)
        }
    }

    open inner class ShowCompositionListTitleCommand(val title: String) :
        ViewCommand<ServiceDetailsView>("showCompositionListTitle", AddToEndSingleStrategy::class.java) {
        override fun apply(view: ServiceDetailsView) {
            view.showCompositionListTitle(title)
        }
    }

    open inner class ShowErrorMessageCommand(val message: String) :
        ViewCommand<ServiceDetailsView>("showErrorMessage", AddToEndStrategy::class.java) {
        override fun apply(view: ServiceDetailsView) {
            view.showErrorMessage(message)
        }
    }

    open inner class ShowErrorViewCommand : ViewCommand<ServiceDetailsView>("showErrorView", OneExecutionStateStrategy::class.java) {
        override fun apply(view: ServiceDetailsView) {
            view.showErrorView()
        }
    }

    /**
     * Both filter values are kept in the command only until its single execution.
     */
    open inner class ShowFilteringCommand(val firstData: FilterData?, val secondData: FilterData?) :
        ViewCommand<ServiceDetailsView>("showFiltering", OneExecutionStateStrategy::class.java) {
        override fun apply(view: ServiceDetailsView) {
            view.showFiltering(firstData, secondData)
        }
    }

    open inner class ShowFullDescriptionCommand(val description: String) :
        ViewCommand<ServiceDetailsView>("showFullDescription", AddToEndSingleStrategy::class.java) {
        override fun apply(view: ServiceDetailsView) {
            view.showFullDescription(description)
        }
    }

    /**
     * Tagged ACTIONS like ClearActionsCommand, so both are handed to the same tag strategy under
     * one tag.
     */
    open inner class ShowProgressActionCommand(val actionId: Long) :
        ViewCommand<ServiceDetailsView>("ACTIONS", AddToEndSingleTagStrategy::class.java) {
        override fun apply(view: ServiceDetailsView) {
            view.showActionsProgress(actionId)
        }
    }

    /**
     * Same tag and strategy class as HideProgressCommand.
     */
    open inner class ShowProgressCommand : ViewCommand<ServiceDetailsView>("PROGRESS_TAG", AddToEndSingleTagStrategy::class.java) {
        override fun apply(view: ServiceDetailsView) {
            view.showProgress()
        }
    }

    open inner class ShowServiceIconCommand(val iconUrl: String) :
        ViewCommand<ServiceDetailsView>("showServiceIcon", AddToEndSingleStrategy::class.java) {
        override fun apply(view: ServiceDetailsView) {
            view.showServiceIcon(iconUrl)
        }
    }

    open inner class ShowServiceImageCommand(val imagePosterUrl: String, val imagePreviewUrls: List<String>?) :
        ViewCommand<ServiceDetailsView>("showServiceImage", AddToEndSingleStrategy::class.java) {
        override fun apply(view: ServiceDetailsView) {
            view.showServiceImage(imagePosterUrl, imagePreviewUrls)
        }
    }

    open inner class ShowServiceMottoCommand(val motto: String) :
        ViewCommand<ServiceDetailsView>("showServiceMotto", AddToEndSingleStrategy::class.java) {
        override fun apply(view: ServiceDetailsView) {
            view.showServiceMotto(motto)
        }
    }

    open inner class ShowServiceNameCommand(val name: String) :
        ViewCommand<ServiceDetailsView>("showServiceName", AddToEndSingleStrategy::class.java) {
        override fun apply(view: ServiceDetailsView) {
            view.showServiceName(name)
        }
    }

    /**
     * Shares DATE_VISIBILITY with HideStatusCommand under the same tag strategy class.
     */
    open inner class ShowStatusCommand(val status: String) :
        ViewCommand<ServiceDetailsView>("DATE_VISIBILITY", AddToEndSingleTagStrategy::class.java) {
        override fun apply(view: ServiceDetailsView) {
            view.showStatus(status)
        }
    }

    open inner class ToggleCanBeCancelledNoteCommand(val canBeCancelled: Boolean, val dateFormatted: String?) :
        ViewCommand<ServiceDetailsView>("toggleCanBeCancelledNote", AddToEndSingleStrategy::class.java) {
        override fun apply(view: ServiceDetailsView) {
            view.toggleCanBeCancelledNote(canBeCancelled, dateFormatted)
        }
    }

    /**
     * Each new call replaces the queued instance of this class, so only the last label is
     * replayed.
     */
    open inner class UpdateStatusTextCommand(val statusLabel: PurchaseHelper.StatusLabel) :
        ViewCommand<ServiceDetailsView>("updateStatusText", AddToEndSingleStrategy::class.java) {
        override fun apply(view: ServiceDetailsView) {
            view.updateStatusText(statusLabel)
        }
    }
}
