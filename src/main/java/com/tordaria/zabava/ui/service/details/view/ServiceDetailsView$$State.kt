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
     * Navigation is recorded with OneExecutionStateStrategy, so the route runs once on the views
     * attached now and is not replayed to a view that attaches later.
     */
    override fun navigate(function: Function1<Router, Unit>) {
        val command = NavigateCommand(function)
        b.a(command).a(b.a_2, command)
        // When p() holds, the command stays recorded by the strategy above, but no view receives
        // it and the after-apply step at the end is skipped. Every method below follows the same
        // pattern.
        if (p()) {
            return
        }
        for (item in c) {
            item.navigate(function)
        }
        b.a(command).b(b.a_2, command)
    }

    override fun addAction(action: Action) {
        val command = AddActionCommand(action)
        b.a(command).a(b.a_2, command)
        if (p()) {
            return
        }
        for (item in c) {
            item.addAction(action)
        }
        b.a(command).b(b.a_2, command)
    }

    /**
     * Batches use AddToEndStrategy, so every call stays queued. A view that attaches later gets
     * all batches in call order, not only the last one.
     */
    override fun addItemsToCompositionList(items: MutableList<BaseContentItem>?) {
        val command = AddItemsToCompositionListCommand(items)
        b.a(command).a(b.a_2, command)
        if (p()) {
            return
        }
        for (item in c) {
            item.addItemsToCompositionList(items)
        }
        b.a(command).b(b.a_2, command)
    }

    override fun clearActions() {
        val command = ClearActionsCommand()
        b.a(command).a(b.a_2, command)
        if (p()) {
            return
        }
        for (item in c) {
            item.clearActions()
        }
        b.a(command).b(b.a_2, command)
    }

    override fun clearCompositionList() {
        val command = ClearCompositionListCommand()
        b.a(command).a(b.a_2, command)
        if (p()) {
            return
        }
        for (item in c) {
            item.clearCompositionList()
        }
        b.a(command).b(b.a_2, command)
    }

    override fun hideProgress() {
        val command = HideProgressCommand()
        b.a(command).a(b.a_2, command)
        if (p()) {
            return
        }
        for (item in c) {
            item.hideProgress()
        }
        b.a(command).b(b.a_2, command)
    }

    override fun hideStatus() {
        val command = HideStatusCommand()
        b.a(command).a(b.a_2, command)
        if (p()) {
            return
        }
        for (item in c) {
            item.hideStatus()
        }
        b.a(command).b(b.a_2, command)
    }

    override fun showActions(actions: List<Action>?) {
        val command = ShowActionsCommand(actions)
        b.a(command).a(b.a_2, command)
        if (p()) {
            return
        }
        for (item in c) {
            item.showActions(actions)
        }
        b.a(command).b(b.a_2, command)
    }

    override fun showActionsProgress(actionId: Long) {
        val command = ShowProgressActionCommand(actionId)
        b.a(command).a(b.a_2, command)
        if (p()) {
            return
        }
        for (item in c) {
            item.showActionsProgress(actionId)
        }
        b.a(command).b(b.a_2, command)
    }

    override fun showCompositionListTitle(title: String) {
        val command = ShowCompositionListTitleCommand(title)
        b.a(command).a(b.a_2, command)
        if (p()) {
            return
        }
        for (item in c) {
            item.showCompositionListTitle(title)
        }
        b.a(command).b(b.a_2, command)
    }

    override fun showErrorMessage(message: String) {
        val command = ShowErrorMessageCommand(message)
        b.a(command).a(b.a_2, command)
        if (p()) {
            return
        }
        for (item in c) {
            item.showErrorMessage(message)
        }
        b.a(command).b(b.a_2, command)
    }

    override fun showErrorView() {
        val command = ShowErrorViewCommand()
        b.a(command).a(b.a_2, command)
        if (p()) {
            return
        }
        for (item in c) {
            item.showErrorView()
        }
        b.a(command).b(b.a_2, command)
    }

    override fun showFiltering(firstData: FilterData?, secondData: FilterData?) {
        val command = ShowFilteringCommand(firstData, secondData)
        b.a(command).a(b.a_2, command)
        if (p()) {
            return
        }
        for (item in c) {
            item.showFiltering(firstData, secondData)
        }
        b.a(command).b(b.a_2, command)
    }

    override fun showFullDescription(description: String) {
        val command = ShowFullDescriptionCommand(description)
        b.a(command).a(b.a_2, command)
        if (p()) {
            return
        }
        for (item in c) {
            item.showFullDescription(description)
        }
        b.a(command).b(b.a_2, command)
    }

    override fun showProgress() {
        val command = ShowProgressCommand()
        b.a(command).a(b.a_2, command)
        if (p()) {
            return
        }
        for (item in c) {
            item.showProgress()
        }
        b.a(command).b(b.a_2, command)
    }

    override fun showServiceIcon(iconUrl: String) {
        val command = ShowServiceIconCommand(iconUrl)
        b.a(command).a(b.a_2, command)
        if (p()) {
            return
        }
        for (item in c) {
            item.showServiceIcon(iconUrl)
        }
        b.a(command).b(b.a_2, command)
    }

    override fun showServiceImage(imagePosterUrl: String, imagePreviewUrls: MutableList<String>?) {
        val command = ShowServiceImageCommand(imagePosterUrl, imagePreviewUrls)
        b.a(command).a(b.a_2, command)
        if (p()) {
            return
        }
        for (item in c) {
            item.showServiceImage(imagePosterUrl, imagePreviewUrls)
        }
        b.a(command).b(b.a_2, command)
    }

    override fun showServiceMotto(motto: String) {
        val command = ShowServiceMottoCommand(motto)
        b.a(command).a(b.a_2, command)
        if (p()) {
            return
        }
        for (item in c) {
            item.showServiceMotto(motto)
        }
        b.a(command).b(b.a_2, command)
    }

    override fun showServiceName(name: String) {
        val command = ShowServiceNameCommand(name)
        b.a(command).a(b.a_2, command)
        if (p()) {
            return
        }
        for (item in c) {
            item.showServiceName(name)
        }
        b.a(command).b(b.a_2, command)
    }

    override fun showStatus(status: String) {
        val command = ShowStatusCommand(status)
        b.a(command).a(b.a_2, command)
        if (p()) {
            return
        }
        for (item in c) {
            item.showStatus(status)
        }
        b.a(command).b(b.a_2, command)
    }

    override fun toggleCanBeCancelledNote(canBeCancelled: Boolean, dateFormatted: String) {
        val command = ToggleCanBeCancelledNoteCommand(canBeCancelled, dateFormatted)
        b.a(command).a(b.a_2, command)
        if (p()) {
            return
        }
        for (item in c) {
            item.toggleCanBeCancelledNote(canBeCancelled, dateFormatted)
        }
        b.a(command).b(b.a_2, command)
    }

    override fun updateStatusText(statusLabel: PurchaseHelper.StatusLabel?) {
        val command = UpdateStatusTextCommand(statusLabel)
        b.a(command).a(b.a_2, command)
        if (p()) {
            return
        }
        for (item in c) {
            item.updateStatusText(statusLabel)
        }
        b.a(command).b(b.a_2, command)
    }

    /**
     * AddToEndSingleStrategy keeps only the latest command of this class. Several addAction calls
     * therefore collapse to the last action when the state is replayed.
     */
    open inner class AddActionCommand(val action: Action) :
        ViewCommand<ServiceDetailsView>("addAction", AddToEndSingleStrategy::class.java) {
        override fun a(view: ServiceDetailsView) {
            view.addAction(action)
        }
    }

    /**
     * CONTENT_ITEM is also the tag of ClearCompositionListCommand. Keep both strings equal so the
     * clear and the appended batches share one tag.
     */
    open inner class AddItemsToCompositionListCommand(val items: MutableList<BaseContentItem>?) :
        ViewCommand<ServiceDetailsView>("CONTENT_ITEM", AddToEndStrategy::class.java) {
        override fun a(view: ServiceDetailsView) {
            view.addItemsToCompositionList(items)
        }
    }

    /**
     * ACTIONS is shared with ShowProgressActionCommand, so clearing actions and showing action
     * progress fall under the same tag of the tag strategy.
     */
    open inner class ClearActionsCommand : ViewCommand<ServiceDetailsView>("ACTIONS", AddToEndSingleTagStrategy::class.java) {
        override fun a(view: ServiceDetailsView) {
            view.clearActions()
        }
    }

    /**
     * Recorded under CONTENT_ITEM with the tag strategy, the same tag that
     * AddItemsToCompositionListCommand queues under with AddToEndStrategy.
     */
    open inner class ClearCompositionListCommand : ViewCommand<ServiceDetailsView>("CONTENT_ITEM", AddToEndSingleTagStrategy::class.java) {
        override fun a(view: ServiceDetailsView) {
            view.clearCompositionList()
        }
    }

    /**
     * Only the shared PROGRESS_TAG string ties this to ShowProgressCommand, since both use the tag
     * strategy. Renaming one tag separates show from hide.
     */
    open inner class HideProgressCommand : ViewCommand<ServiceDetailsView>("PROGRESS_TAG", AddToEndSingleTagStrategy::class.java) {
        override fun a(view: ServiceDetailsView) {
            view.hideProgress()
        }
    }

    /**
     * DATE_VISIBILITY pairs this with ShowStatusCommand under the tag strategy, so both strings
     * must stay identical.
     */
    open inner class HideStatusCommand : ViewCommand<ServiceDetailsView>("DATE_VISIBILITY", AddToEndSingleTagStrategy::class.java) {
        override fun a(view: ServiceDetailsView) {
            view.hideStatus()
        }
    }

    /**
     * One-shot by strategy, so a navigation is never re-run when the view state is restored.
     */
    open inner class NavigateCommand(val function: Function1<Router, Unit>) :
        ViewCommand<ServiceDetailsView>("navigate", OneExecutionStateStrategy::class.java) {
        override fun a(view: ServiceDetailsView) {
            view.navigate(function)
        }
    }

    /**
     * The whole list is one command, and AddToEndSingleStrategy keeps only the newest, so a replay
     * shows the last list passed, including a null one.
     */
    open inner class ShowActionsCommand(val actions: List<Action>?) :
        ViewCommand<ServiceDetailsView>("showActions", AddToEndSingleStrategy::class.java) {
        override fun a(view: ServiceDetailsView) {
            view.showActions(actions)
        }
    }

    open inner class ShowCompositionListTitleCommand(val title: String) :
        ViewCommand<ServiceDetailsView>("showCompositionListTitle", AddToEndSingleStrategy::class.java) {
        override fun a(view: ServiceDetailsView) {
            view.showCompositionListTitle(title)
        }
    }

    /**
     * AddToEndStrategy keeps every message, so a view that attaches later is shown each queued
     * message again, oldest first.
     */
    open inner class ShowErrorMessageCommand(val message: String) :
        ViewCommand<ServiceDetailsView>("showErrorMessage", AddToEndStrategy::class.java) {
        override fun a(view: ServiceDetailsView) {
            view.showErrorMessage(message)
        }
    }

    /**
     * With OneExecutionStateStrategy the error view reaches only the views attached at the time of
     * the call and is not restored on reattach.
     */
    open inner class ShowErrorViewCommand : ViewCommand<ServiceDetailsView>("showErrorView", OneExecutionStateStrategy::class.java) {
        override fun a(view: ServiceDetailsView) {
            view.showErrorView()
        }
    }

    /**
     * Filtering is likewise one-shot. A reattached view does not get either FilterData back, and
     * both may be null.
     */
    open inner class ShowFilteringCommand(val firstData: FilterData?, val secondData: FilterData?) :
        ViewCommand<ServiceDetailsView>("showFiltering", OneExecutionStateStrategy::class.java) {
        override fun a(view: ServiceDetailsView) {
            view.showFiltering(firstData, secondData)
        }
    }

    open inner class ShowFullDescriptionCommand(val description: String) :
        ViewCommand<ServiceDetailsView>("showFullDescription", AddToEndSingleStrategy::class.java) {
        override fun a(view: ServiceDetailsView) {
            view.showFullDescription(description)
        }
    }

    /**
     * Tagged ACTIONS like ClearActionsCommand, so the tag strategy treats showing action progress
     * and clearing actions as one slot.
     */
    open inner class ShowProgressActionCommand(val actionId: Long) :
        ViewCommand<ServiceDetailsView>("ACTIONS", AddToEndSingleTagStrategy::class.java) {
        override fun a(view: ServiceDetailsView) {
            view.showActionsProgress(actionId)
        }
    }

    /**
     * Pairs with HideProgressCommand through PROGRESS_TAG, not through its class.
     */
    open inner class ShowProgressCommand : ViewCommand<ServiceDetailsView>("PROGRESS_TAG", AddToEndSingleTagStrategy::class.java) {
        override fun a(view: ServiceDetailsView) {
            view.showProgress()
        }
    }

    open inner class ShowServiceIconCommand(val iconUrl: String) :
        ViewCommand<ServiceDetailsView>("showServiceIcon", AddToEndSingleStrategy::class.java) {
        override fun a(view: ServiceDetailsView) {
            view.showServiceIcon(iconUrl)
        }
    }

    open inner class ShowServiceImageCommand(val imagePosterUrl: String, val imagePreviewUrls: MutableList<String>?) :
        ViewCommand<ServiceDetailsView>("showServiceImage", AddToEndSingleStrategy::class.java) {
        override fun a(view: ServiceDetailsView) {
            view.showServiceImage(imagePosterUrl, imagePreviewUrls)
        }
    }

    open inner class ShowServiceMottoCommand(val motto: String) :
        ViewCommand<ServiceDetailsView>("showServiceMotto", AddToEndSingleStrategy::class.java) {
        override fun a(view: ServiceDetailsView) {
            view.showServiceMotto(motto)
        }
    }

    open inner class ShowServiceNameCommand(val name: String) :
        ViewCommand<ServiceDetailsView>("showServiceName", AddToEndSingleStrategy::class.java) {
        override fun a(view: ServiceDetailsView) {
            view.showServiceName(name)
        }
    }

    /**
     * Shares DATE_VISIBILITY with HideStatusCommand, so show and hide of the status are recorded
     * under one tag.
     */
    open inner class ShowStatusCommand(val status: String) :
        ViewCommand<ServiceDetailsView>("DATE_VISIBILITY", AddToEndSingleTagStrategy::class.java) {
        override fun a(view: ServiceDetailsView) {
            view.showStatus(status)
        }
    }

    /**
     * The flag and the formatted date travel together, so a replay restores both from the latest
     * call only.
     */
    open inner class ToggleCanBeCancelledNoteCommand(val canBeCancelled: Boolean, val dateFormatted: String) :
        ViewCommand<ServiceDetailsView>("toggleCanBeCancelledNote", AddToEndSingleStrategy::class.java) {
        override fun a(view: ServiceDetailsView) {
            view.toggleCanBeCancelledNote(canBeCancelled, dateFormatted)
        }
    }

    /**
     * A null label is recorded and replayed as is. With AddToEndSingleStrategy only the most
     * recent label survives.
     */
    open inner class UpdateStatusTextCommand(val statusLabel: PurchaseHelper.StatusLabel?) :
        ViewCommand<ServiceDetailsView>("updateStatusText", AddToEndSingleStrategy::class.java) {
        override fun a(view: ServiceDetailsView) {
            view.updateStatusText(statusLabel)
        }
    }
}
