/*
 * Queues and fans out MyCollectionView calls. Each override wraps its arguments in a command and
 * hands it to mViewCommands.beforeApply, so the command's strategy can store or drop it. It then
 * forwards the call to every attached view and finally calls afterApply. When no view is attached
 * the method returns before afterApply, so the command survives only if its strategy kept it in
 * beforeApply, and it is replayed through the command's apply when a view attaches. Each command
 * pairs a tag with a strategy class that decides this retention.
 */
package com.tordaria.zabava.ui.mycollection.view

import com.arellomobile.mvp.viewstate.MvpViewState
import com.arellomobile.mvp.viewstate.ViewCommand
import com.arellomobile.mvp.viewstate.strategy.AddToEndStrategy
import com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy
import com.arellomobile.mvp.viewstate.strategy.SkipStrategy
import com.tordaria.zabava.ui.mediaitem.list.FilterItem

import ru.rt.video.app.utils.AddToEndSingleTagStrategy

open class `MyCollectionView$$State` : MvpViewState<MyCollectionView>(), MyCollectionView {
    /**
     * Uses OneExecutionStateStrategy, where beforeApply queues the command and afterApply removes
     * it. A removal issued while detached is delivered once to the next attached view and not
     * again.
     */
    override fun removeItemById(id: Int) {
        val command = RemoveItemByIdCommand(id)
        mViewCommands.beforeApply(command)

        // Returning here skips afterApply, leaving any command kept by beforeApply queued for the
        // next view that attaches.
        if (mViews.isNullOrEmpty()) {
            return
        }

        for (view in mViews) {
            view.removeItemById(id)
        }

        mViewCommands.afterApply(command)
    }

    /**
     * The list is stored in the command by reference and sent unchanged to each attached view.
     */
    override fun onLoadResult(itemsList: List<Any>) {
        val command = OnLoadResultCommand(itemsList)
        mViewCommands.beforeApply(command)

        if (mViews.isNullOrEmpty()) {
            return
        }

        for (view in mViews) {
            view.onLoadResult(itemsList)
        }

        mViewCommands.afterApply(command)
    }

    override fun updateFilterButton(selectedFilters: List<FilterItem>) {
        val command = UpdateFilterButtonCommand(selectedFilters)
        mViewCommands.beforeApply(command)

        if (mViews.isNullOrEmpty()) {
            return
        }

        for (view in mViews) {
            view.updateFilterButton(selectedFilters)
        }

        mViewCommands.afterApply(command)
    }

    override fun onItemsLoaded(mediaItems: List<Any>) {
        val command = OnItemsLoadedCommand(mediaItems)
        mViewCommands.beforeApply(command)

        if (mViews.isNullOrEmpty()) {
            return
        }

        for (view in mViews) {
            view.onItemsLoaded(mediaItems)
        }

        mViewCommands.afterApply(command)
    }

    override fun onFilterApplied() {
        val command = OnFilterAppliedCommand()
        mViewCommands.beforeApply(command)

        if (mViews.isNullOrEmpty()) {
            return
        }

        for (view in mViews) {
            view.onFilterApplied()
        }

        mViewCommands.afterApply(command)
    }

    override fun onLoadStarted() {
        val command = OnLoadStartedCommand()
        mViewCommands.beforeApply(command)

        if (mViews.isNullOrEmpty()) {
            return
        }

        for (view in mViews) {
            view.onLoadStarted()
        }

        mViewCommands.afterApply(command)
    }

    override fun showEmptyView() {
        val command = ShowEmptyViewCommand()
        mViewCommands.beforeApply(command)

        if (mViews.isNullOrEmpty()) {
            return
        }

        for (view in mViews) {
            view.showEmptyView()
        }

        mViewCommands.afterApply(command)
    }

    /**
     * SkipStrategy leaves the queue untouched, so this message reaches only views attached at call
     * time and is lost if there are none.
     */
    override fun showLoadMoreError(message: String) {
        val command = ShowLoadMoreErrorCommand(message)
        mViewCommands.beforeApply(command)

        if (mViews.isNullOrEmpty()) {
            return
        }

        for (view in mViews) {
            view.showLoadMoreError(message)
        }

        mViewCommands.afterApply(command)
    }

    override fun showError() {
        val command = ShowErrorCommand()
        mViewCommands.beforeApply(command)

        if (mViews.isNullOrEmpty()) {
            return
        }

        for (view in mViews) {
            view.showError()
        }

        mViewCommands.afterApply(command)
    }

    override fun showProgress() {
        val command = ShowProgressCommand()
        mViewCommands.beforeApply(command)

        if (mViews.isNullOrEmpty()) {
            return
        }

        for (view in mViews) {
            view.showProgress()
        }

        mViewCommands.afterApply(command)
    }

    override fun hideProgress() {
        val command = HideProgressCommand()
        mViewCommands.beforeApply(command)

        if (mViews.isNullOrEmpty()) {
            return
        }

        for (view in mViews) {
            view.hideProgress()
        }

        mViewCommands.afterApply(command)
    }

    inner class RemoveItemByIdCommand(@JvmField val id: Int) :
        ViewCommand<MyCollectionView>("removeItemById", OneExecutionStateStrategy::class.java) {

        override fun apply(view: MyCollectionView) {
            view.removeItemById(id)
        }
    }

    /**
     * The load-result and items-loaded commands both use AddToEndStrategy under the shared
     * ITEM_LIFECYCLE tag. Every list stays in the queue, and a reattached view receives each list
     * again in call order.
     */
    inner class OnLoadResultCommand(@JvmField val items: List<Any>) :
        ViewCommand<MyCollectionView>("ITEM_LIFECYCLE", AddToEndStrategy::class.java) {

        override fun apply(view: MyCollectionView) {
            view.onLoadResult(items)
        }
    }

    /**
     * Shares the ITEM_LIFECYCLE tag with the two list commands but uses AddToEndSingleTagStrategy
     * instead of AddToEndStrategy, so how it treats those queued lists depends on that strategy's
     * tag handling.
     */
    inner class UpdateFilterButtonCommand(@JvmField val filters: List<FilterItem>) :
        ViewCommand<MyCollectionView>("ITEM_LIFECYCLE", AddToEndSingleTagStrategy::class.java) {

        override fun apply(view: MyCollectionView) {
            view.updateFilterButton(filters)
        }
    }

    inner class OnItemsLoadedCommand(@JvmField val items: List<Any>) :
        ViewCommand<MyCollectionView>("ITEM_LIFECYCLE", AddToEndStrategy::class.java) {

        override fun apply(view: MyCollectionView) {
            view.onItemsLoaded(items)
        }
    }

    /**
     * OnFilterApplied, OnLoadStarted and ShowEmptyView all carry NO_ITEMS_TAG with the same
     * strategy, so they form one tag group in the command queue.
     */
    inner class OnFilterAppliedCommand :
        ViewCommand<MyCollectionView>("NO_ITEMS_TAG", AddToEndSingleTagStrategy::class.java) {

        override fun apply(view: MyCollectionView) {
            view.onFilterApplied()
        }
    }

    inner class OnLoadStartedCommand :
        ViewCommand<MyCollectionView>("NO_ITEMS_TAG", AddToEndSingleTagStrategy::class.java) {

        override fun apply(view: MyCollectionView) {
            view.onLoadStarted()
        }
    }

    inner class ShowEmptyViewCommand :
        ViewCommand<MyCollectionView>("NO_ITEMS_TAG", AddToEndSingleTagStrategy::class.java) {

        override fun apply(view: MyCollectionView) {
            view.showEmptyView()
        }
    }

    inner class ShowLoadMoreErrorCommand(@JvmField val message: String) :
        ViewCommand<MyCollectionView>("showLoadMoreError", SkipStrategy::class.java) {

        override fun apply(view: MyCollectionView) {
            view.showLoadMoreError(message)
        }
    }

    /**
     * One-shot like the removal command: an error raised while detached shows once on the next
     * attach and is not repeated on later ones.
     */
    inner class ShowErrorCommand :
        ViewCommand<MyCollectionView>("showError", OneExecutionStateStrategy::class.java) {

        override fun apply(view: MyCollectionView) {
            view.showError()
        }
    }

    /**
     * Show and hide progress share PROGRESS_TAG under one tag strategy, so the queue handles them
     * as one group rather than as two separate command types.
     */
    inner class ShowProgressCommand :
        ViewCommand<MyCollectionView>("PROGRESS_TAG", AddToEndSingleTagStrategy::class.java) {

        override fun apply(view: MyCollectionView) {
            view.showProgress()
        }
    }

    inner class HideProgressCommand :
        ViewCommand<MyCollectionView>("PROGRESS_TAG", AddToEndSingleTagStrategy::class.java) {

        override fun apply(view: MyCollectionView) {
            view.hideProgress()
        }
    }
}
