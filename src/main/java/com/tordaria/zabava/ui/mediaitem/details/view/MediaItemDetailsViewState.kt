/*
 * Records each MediaItemDetailsView call as a Moxy ViewCommand and forwards it to every attached
 * view, so a view that attaches later can be brought up to date from the kept commands. Each
 * interface method builds its command and passes it to mViewCommands.beforeApply, where the
 * command's strategy decides whether to keep it. It then loops over mViews and finally calls
 * afterApply. Each inner command class fixes one tag and one strategy, and several commands share
 * a tag such as ACTIONS, FAVORITE, MODEL or PLAY_TRAILER_TAG.
 */
package com.tordaria.zabava.ui.mediaitem.details.view

import com.arellomobile.mvp.viewstate.MvpViewState
import com.arellomobile.mvp.viewstate.ViewCommand
import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy
import com.arellomobile.mvp.viewstate.strategy.AddToEndStrategy
import com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy
import com.arellomobile.mvp.viewstate.strategy.SkipStrategy
import com.google.android.exoplayer2.ExoPlaybackException
import com.tordaria.zabava.ui.mediaitem.details.widget.CustomAction
import com.tordaria.zabava.utils.PurchaseHelper
import com.tordaria.zabava.utils.Router
import ru.rt.video.app.domain.api.mediaitem.MediaItemData
import ru.rt.video.app.networkdata.data.Asset
import ru.rt.video.app.networkdata.data.Episode
import ru.rt.video.app.networkdata.data.MediaItemFullInfo
import ru.rt.video.app.networkdata.data.Season
import ru.rt.video.app.networkdata.data.UpdatedMediaPositionData
import ru.rt.video.app.utils.AddToEndSingleTagStrategy

/**
 * Implements the view interface itself, so a presenter calls it as if it were the view; mViews and
 * mViewCommands are inherited from MvpViewState.
 */
open class `MediaItemDetailsView$$State` : MvpViewState<MediaItemDetailsView>(), MediaItemDetailsView {
    override fun showPreviewImage() {
        val command = ShowPreviewImageCommand()
        // The command is queued before the view check, so its strategy sees it even while no view
        // is attached, and a kept command can be replayed on a later attach.
        this.mViewCommands.beforeApply(command)

        // With no view attached the method returns before afterApply, so a command kept by
        // beforeApply stays queued; a one-shot command, for example, waits until a view attaches.
        if (this.mViews.isNullOrEmpty()) return

        for (view in this.mViews) {
            view.showPreviewImage()
        }

        // afterApply runs the strategy's post-delivery step, such as removing a one-shot command
        // once the attached views have run it.
        this.mViewCommands.afterApply(command)
    }

    override fun showAddToFavoriteLabel() {
        val command = ShowAddToFavoriteLabelCommand()
        this.mViewCommands.beforeApply(command)

        if (this.mViews.isNullOrEmpty()) return

        for (view in this.mViews) {
            view.showAddToFavoriteLabel()
        }

        this.mViewCommands.afterApply(command)
    }

    override fun showError(code: Int, vararg args: Any?) {
        // The vararg array is stored in the command as is and spread again with *args, both in the
        // loop below and in the command's apply.
        val command = ShowError1Command(code, args)
        this.mViewCommands.beforeApply(command)

        if (this.mViews.isNullOrEmpty()) return

        for (view in this.mViews) {
            view.showError(code, *args)
        }

        this.mViewCommands.afterApply(command)
    }

    override fun showProgressAction(progress: Long) {
        val command = ShowProgressActionCommand(progress)
        this.mViewCommands.beforeApply(command)

        if (this.mViews.isNullOrEmpty()) return

        for (view in this.mViews) {
            view.showProgressAction(progress)
        }

        this.mViewCommands.afterApply(command)
    }

    override fun addAction(action: CustomAction) {
        // Every call adds one more command under AddToEndStrategy, so a view that attaches later
        // gets all added actions replayed in call order.
        val command = AddActionCommand(action)
        this.mViewCommands.beforeApply(command)

        if (this.mViews.isNullOrEmpty()) return

        for (view in this.mViews) {
            view.addAction(action)
        }

        this.mViewCommands.afterApply(command)
    }

    override fun showError(message: String) {
        val command = ShowErrorCommand(message)
        this.mViewCommands.beforeApply(command)

        if (this.mViews.isNullOrEmpty()) return

        for (view in this.mViews) {
            view.showError(message)
        }

        this.mViewCommands.afterApply(command)
    }

    override fun navigate(function: (Router) -> Unit) {
        // The navigation lambda is delivered once; if no view is attached, it stays queued and
        // runs on the next attach.
        val command = NavigateCommand(function)
        this.mViewCommands.beforeApply(command)

        if (this.mViews.isNullOrEmpty()) return

        for (view in this.mViews) {
            view.navigate(function)
        }

        this.mViewCommands.afterApply(command)
    }

    override fun showMediaItemFullInfo(data: MediaItemData) {
        val command = ShowMediaItemFullInfoCommand(data)
        this.mViewCommands.beforeApply(command)

        if (this.mViews.isNullOrEmpty()) return

        for (view in this.mViews) {
            view.showMediaItemFullInfo(data)
        }

        this.mViewCommands.afterApply(command)
    }

    override fun playTrailerInBackground(asset: Asset, info: MediaItemFullInfo, position: Int) {
        val command = PlayTrailerInBackgroundCommand(asset, info, position)
        this.mViewCommands.beforeApply(command)

        if (this.mViews.isNullOrEmpty()) return

        for (view in this.mViews) {
            view.playTrailerInBackground(asset, info, position)
        }

        this.mViewCommands.afterApply(command)
    }

    override fun updateTrailerInfo(info: MediaItemFullInfo, position: Int, duration: Int) {
        val command = UpdateTrailerInfoCommand(info, position, duration)
        this.mViewCommands.beforeApply(command)

        if (this.mViews.isNullOrEmpty()) return

        for (view in this.mViews) {
            view.updateTrailerInfo(info, position, duration)
        }

        this.mViewCommands.afterApply(command)
    }

    override fun showEpisodeFullInfo(info: MediaItemFullInfo, data: MediaItemData) {
        val command = ShowEpisodeFullInfoCommand(info, data)
        this.mViewCommands.beforeApply(command)

        if (this.mViews.isNullOrEmpty()) return

        for (view in this.mViews) {
            view.showEpisodeFullInfo(info, data)
        }

        this.mViewCommands.afterApply(command)
    }

    override fun notifyMediaPositionChanged(data: UpdatedMediaPositionData) {
        val command = NotifyMediaPositionChangedCommand(data)
        this.mViewCommands.beforeApply(command)

        if (this.mViews.isNullOrEmpty()) return

        for (view in this.mViews) {
            view.notifyMediaPositionChanged(data)
        }

        this.mViewCommands.afterApply(command)
    }

    /**
     * The playback exception is handled once, not again on a later reattach.
     */
    override fun processPlaybackError(exception: ExoPlaybackException) {
        val command = ProcessPlaybackErrorCommand(exception)
        this.mViewCommands.beforeApply(command)

        if (this.mViews.isNullOrEmpty()) return

        for (view in this.mViews) {
            view.processPlaybackError(exception)
        }

        this.mViewCommands.afterApply(command)
    }

    override fun setStatusLabel(label: PurchaseHelper.StatusLabel) {
        val command = SetStatusLabelCommand(label)
        this.mViewCommands.beforeApply(command)

        if (this.mViews.isNullOrEmpty()) return

        for (view in this.mViews) {
            view.setStatusLabel(label)
        }

        this.mViewCommands.afterApply(command)
    }

    override fun showErrorView() {
        val command = ShowErrorViewCommand()
        this.mViewCommands.beforeApply(command)

        if (this.mViews.isNullOrEmpty()) return

        for (view in this.mViews) {
            view.showErrorView()
        }

        this.mViewCommands.afterApply(command)
    }

    override fun clearActions() {
        val command = ClearActionsCommand()
        this.mViewCommands.beforeApply(command)

        if (this.mViews.isNullOrEmpty()) return

        for (view in this.mViews) {
            view.clearActions()
        }

        this.mViewCommands.afterApply(command)
    }

    override fun showRemoveFromFavoriteLabel() {
        val command = ShowRemoveFromFavoriteLabelCommand()
        this.mViewCommands.beforeApply(command)

        if (this.mViews.isNullOrEmpty()) return

        for (view in this.mViews) {
            view.showRemoveFromFavoriteLabel()
        }

        this.mViewCommands.afterApply(command)
    }

    override fun showEpisodes(episodes: List<Episode>) {
        val command = ShowEpisodesCommand(episodes)
        this.mViewCommands.beforeApply(command)

        if (this.mViews.isNullOrEmpty()) return

        for (view in this.mViews) {
            view.showEpisodes(episodes)
        }

        this.mViewCommands.afterApply(command)
    }

    /**
     * Asks the view to load once; a reattached view does not receive this request again after it
     * has run.
     */
    override fun loadMediaItemInfo() {
        val command = LoadMediaItemInfoCommand()
        this.mViewCommands.beforeApply(command)

        if (this.mViews.isNullOrEmpty()) return

        for (view in this.mViews) {
            view.loadMediaItemInfo()
        }

        this.mViewCommands.afterApply(command)
    }

    override fun showSeasons(seasons: List<Season>) {
        val command = ShowSeasonsCommand(seasons)
        this.mViewCommands.beforeApply(command)

        if (this.mViews.isNullOrEmpty()) return

        for (view in this.mViews) {
            view.showSeasons(seasons)
        }

        this.mViewCommands.afterApply(command)
    }

    /**
     * Shares PLAY_TRAILER_TAG with PlayTrailerInBackgroundCommand, so the preview image and
     * background trailer calls go through the same tagged strategy.
     */
    inner class ShowPreviewImageCommand : ViewCommand<MediaItemDetailsView>("PLAY_TRAILER_TAG", AddToEndSingleTagStrategy::class.java) {
        override fun apply(view: MediaItemDetailsView) = view.showPreviewImage()
    }

    /**
     * FAVORITE is also the tag of ShowRemoveFromFavoriteLabelCommand, so the add and remove labels
     * are handled under one tag.
     */
    inner class ShowAddToFavoriteLabelCommand : ViewCommand<MediaItemDetailsView>("FAVORITE", AddToEndSingleTagStrategy::class.java) {
        override fun apply(view: MediaItemDetailsView) = view.showAddToFavoriteLabel()
    }

    /**
     * SkipStrategy never keeps this command, so the error reaches only views attached at the
     * moment of the call and is not replayed; ShowErrorCommand uses the same tag and strategy.
     */
    inner class ShowError1Command(val code: Int, val args: Array<out Any?>) : ViewCommand<MediaItemDetailsView>("showError", SkipStrategy::class.java) {
        override fun apply(view: MediaItemDetailsView) = view.showError(code, *args)
    }

    /**
     * ACTIONS tag with AddToEndSingleTagStrategy, the same pair as ClearActionsCommand.
     */
    inner class ShowProgressActionCommand(val progress: Long) : ViewCommand<MediaItemDetailsView>("ACTIONS", AddToEndSingleTagStrategy::class.java) {
        override fun apply(view: MediaItemDetailsView) = view.showProgressAction(progress)
    }

    /**
     * Same ACTIONS tag, but AddToEndStrategy appends every call instead of keeping only one.
     */
    inner class AddActionCommand(val action: CustomAction) : ViewCommand<MediaItemDetailsView>("ACTIONS", AddToEndStrategy::class.java) {
        override fun apply(view: MediaItemDetailsView) = view.addAction(action)
    }

    inner class ShowErrorCommand(val message: String) : ViewCommand<MediaItemDetailsView>("showError", SkipStrategy::class.java) {
        override fun apply(view: MediaItemDetailsView) = view.showError(message)
    }

    /**
     * Holds the lambda until applied; OneExecutionStateStrategy then removes the command from the
     * queue.
     */
    inner class NavigateCommand(val function: (Router) -> Unit) : ViewCommand<MediaItemDetailsView>("navigate", OneExecutionStateStrategy::class.java) {
        override fun apply(view: MediaItemDetailsView) = view.navigate(function)
    }

    /**
     * Shares the MODEL tag with ShowEpisodeFullInfoCommand, so item info and episode info go
     * through the same tagged strategy.
     */
    inner class ShowMediaItemFullInfoCommand(val data: MediaItemData) : ViewCommand<MediaItemDetailsView>("MODEL", AddToEndSingleTagStrategy::class.java) {
        override fun apply(view: MediaItemDetailsView) = view.showMediaItemFullInfo(data)
    }

    inner class PlayTrailerInBackgroundCommand(val asset: Asset, val info: MediaItemFullInfo, val position: Int) : ViewCommand<MediaItemDetailsView>("PLAY_TRAILER_TAG", AddToEndSingleTagStrategy::class.java) {
        override fun apply(view: MediaItemDetailsView) = view.playTrailerInBackground(asset, info, position)
    }

    /**
     * AddToEndSingleStrategy removes earlier commands of this class before appending, so only the
     * newest trailer data survives: calls with positions 10, 20 and 30 leave just the 30 command
     * for replay.
     */
    inner class UpdateTrailerInfoCommand(val info: MediaItemFullInfo, val position: Int, val duration: Int) : ViewCommand<MediaItemDetailsView>("updateTrailerInfo", AddToEndSingleStrategy::class.java) {
        override fun apply(view: MediaItemDetailsView) = view.updateTrailerInfo(info, position, duration)
    }

    inner class ShowEpisodeFullInfoCommand(val info: MediaItemFullInfo, val data: MediaItemData) : ViewCommand<MediaItemDetailsView>("MODEL", AddToEndSingleTagStrategy::class.java) {
        override fun apply(view: MediaItemDetailsView) = view.showEpisodeFullInfo(info, data)
    }

    /**
     * Only the latest position update is kept for replay, by the same single-command rule.
     */
    inner class NotifyMediaPositionChangedCommand(val data: UpdatedMediaPositionData) : ViewCommand<MediaItemDetailsView>("notifyMediaPositionChanged", AddToEndSingleStrategy::class.java) {
        override fun apply(view: MediaItemDetailsView) = view.notifyMediaPositionChanged(data)
    }

    inner class ProcessPlaybackErrorCommand(val exception: ExoPlaybackException) : ViewCommand<MediaItemDetailsView>("processPlaybackError", OneExecutionStateStrategy::class.java) {
        override fun apply(view: MediaItemDetailsView) = view.processPlaybackError(exception)
    }

    /**
     * A reattached view is replayed only the most recent status label.
     */
    inner class SetStatusLabelCommand(val label: PurchaseHelper.StatusLabel) : ViewCommand<MediaItemDetailsView>("setStatusLabel", AddToEndSingleStrategy::class.java) {
        override fun apply(view: MediaItemDetailsView) = view.setStatusLabel(label)
    }

    /**
     * Shown once; a reattached view does not get the error view again.
     */
    inner class ShowErrorViewCommand : ViewCommand<MediaItemDetailsView>("showErrorView", OneExecutionStateStrategy::class.java) {
        override fun apply(view: MediaItemDetailsView) = view.showErrorView()
    }

    /**
     * Uses the same ACTIONS tag and strategy as ShowProgressActionCommand.
     */
    inner class ClearActionsCommand : ViewCommand<MediaItemDetailsView>("ACTIONS", AddToEndSingleTagStrategy::class.java) {
        override fun apply(view: MediaItemDetailsView) = view.clearActions()
    }

    inner class ShowRemoveFromFavoriteLabelCommand : ViewCommand<MediaItemDetailsView>("FAVORITE", AddToEndSingleTagStrategy::class.java) {
        override fun apply(view: MediaItemDetailsView) = view.showRemoveFromFavoriteLabel()
    }

    /**
     * Only the newest episode list is kept, so a reattached view never receives a list that has
     * since been replaced.
     */
    inner class ShowEpisodesCommand(val episodes: List<Episode>) : ViewCommand<MediaItemDetailsView>("showEpisodes", AddToEndSingleStrategy::class.java) {
        override fun apply(view: MediaItemDetailsView) = view.showEpisodes(episodes)
    }

    inner class LoadMediaItemInfoCommand : ViewCommand<MediaItemDetailsView>("loadMediaItemInfo", OneExecutionStateStrategy::class.java) {
        override fun apply(view: MediaItemDetailsView) = view.loadMediaItemInfo()
    }

    /**
     * Likewise keeps only the newest season list.
     */
    inner class ShowSeasonsCommand(val seasons: List<Season>) : ViewCommand<MediaItemDetailsView>("showSeasons", AddToEndSingleStrategy::class.java) {
        override fun apply(view: MediaItemDetailsView) = view.showSeasons(seasons)
    }
}
