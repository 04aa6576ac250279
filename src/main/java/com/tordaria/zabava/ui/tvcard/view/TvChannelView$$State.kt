/*
 * Records calls made on a TvChannelView so that views attached later, or reattached after being
 * recreated, can be brought back to the right state, and passes each call on to the views attached
 * now. Each interface method builds a command that holds its arguments and passes it to
 * mViewCommands.beforeApply, where the command's strategy adds, replaces or drops queue entries.
 * It then loops over mViews and finally calls afterApply. When Moxy restores state to a newly
 * attached view, it replays the queued commands through their apply methods, so the fields of each
 * inner class must carry everything its view call needs.
 */
package com.tordaria.zabava.ui.tvcard.view

import com.arellomobile.mvp.viewstate.MvpViewState
import com.arellomobile.mvp.viewstate.ViewCommand
import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy
import com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy
import com.arellomobile.mvp.viewstate.strategy.SkipStrategy
import com.google.android.exoplayer2.ExoPlaybackException
import com.tordaria.zabava.ui.common.glue.TvBitrate
import com.tordaria.zabava.ui.error.ErrorType
import com.tordaria.zabava.utils.Router
import ru.rt.video.app.networkdata.data.Channel
import ru.rt.video.app.networkdata.data.Epg
import ru.rt.video.app.networkdata.data.EpgGenre
import ru.rt.video.app.utils.AddToEndSingleTagStrategy

/**
 * Each method wraps its call in a command and hands that command over first. It then returns early
 * when mViews.isNullOrEmpty() is true. Only otherwise are the views in mViews called and the closing call after the loop
 * made. The first ViewCommand argument is the tag that strategies match on, so commands built with
 * the same string are handled under one key.
 */
class `TvChannelView$$State` : MvpViewState<TvChannelView>(), TvChannelView {
    //region TvChannel|Strategy|showPlayerControls()
    /**
     * Strategy: [AddToEndSingleStrategy::class]
     */
    inner class ShowPlayerControlsCommand : ViewCommand<TvChannelView>(
        "showPlayerControls", AddToEndSingleStrategy::class.java
    ) {
        /**
         * Runs only on replay. The loop in showPlayerControls calls the views directly, so apply
         * is used only when a view attaches after the command was queued.
         */
        public override fun apply(view: TvChannelView) {
            view.showPlayerControls()
        }
    }

    /**
     * AddToEndSingleStrategy removes any earlier ShowPlayerControlsCommand before adding this one.
     * After three calls the queue holds one entry, and that entry is replayed on every later
     * attach.
     */
    public override fun showPlayerControls() {
        val command = ShowPlayerControlsCommand()
        // The queue is updated before the empty check, so the call is remembered even when no view
        // is attached. Every method below uses the same order.
        this.mViewCommands.beforeApply(command)
        // This covers both a null set and an empty one. Returning here skips afterApply, and
        // one-shot strategies do their removal in afterApply.
        if (this.mViews.isNullOrEmpty()) {
            return
        }

        for(view in this.mViews) {
            view.showPlayerControls()
        }

        // For AddToEndSingleStrategy, afterApply leaves the queue unchanged, so the command stays
        // there for later replay.
        this.mViewCommands.afterApply(command)
    }
    //endregion

    //region TvChannel|Strategy|showPlayerError(ExoPlaybackException, ErrorType)
    /**
     * Strategy: [OneExecutionStateStrategy::class]
     */
    inner class ShowPlayerErrorCommand(val exception: ExoPlaybackException, val errorType: ErrorType) : ViewCommand<TvChannelView>(
        "showPlayerError", OneExecutionStateStrategy::class.java
    ) {
        /**
         * Replay passes the same exception instance that was captured at call time, so a view that
         * attaches late receives the original error object.
         */
        public override fun apply(view: TvChannelView) {
            view.showPlayerError(exception, errorType)
        }
    }

    /**
     * OneExecutionStateStrategy queues the command in beforeApply and removes it in afterApply. If
     * views are attached, the error is shown once now. If none are, the error waits and is shown
     * once on the next attach, and Moxy's replay then removes it.
     */
    public override fun showPlayerError(exception: ExoPlaybackException, errorType: ErrorType) {
        val command = ShowPlayerErrorCommand(exception, errorType)
        this.mViewCommands.beforeApply(command)
        if (this.mViews.isNullOrEmpty()) {
            return
        }

        for(view in this.mViews) {
            view.showPlayerError(exception, errorType)
        }

        // Removes the entry queued above, so a view that attaches later is not shown this error a
        // second time.
        this.mViewCommands.afterApply(command)
    }
    //endregion

    //region TvChannel|Strategy|setBitrate(TvBitrate)
    /**
     * Strategy: [AddToEndSingleStrategy::class]
     */
    inner class SetBitrateCommand(val bitrate: TvBitrate) : ViewCommand<TvChannelView>(
        "setBitrate", AddToEndSingleStrategy::class.java
    ) {
        /**
         * Replay passes the bitrate value captured when setBitrate was called.
         */
        public override fun apply(view: TvChannelView) {
            view.setBitrate(bitrate)
        }
    }

    /**
     * Only the latest bitrate stays queued, because AddToEndSingleStrategy removes earlier
     * SetBitrateCommand entries. For example, calls with A and then B leave only B to replay.
     */
    public override fun setBitrate(bitrate: TvBitrate) {
        val command = SetBitrateCommand(bitrate)
        this.mViewCommands.beforeApply(command)
        if (this.mViews.isNullOrEmpty()) {
            return
        }

        for(view in this.mViews) {
            view.setBitrate(bitrate)
        }

        this.mViewCommands.afterApply(command)
    }
    //endregion

    //region TvChannel|Strategy|retryConnection(ErrorType)
    /**
     * Strategy: [OneExecutionStateStrategy::class]
     */
    inner class RetryConnectionCommand(val errorType: ErrorType) : ViewCommand<TvChannelView>(
        "retryConnection", OneExecutionStateStrategy::class.java
    ) {
        public override fun apply(view: TvChannelView) {
            view.retryConnection(errorType)
        }
    }

    /**
     * This works like showPlayerError. With no view attached, the retry request waits in the
     * queue, fires once on the next attach and is then removed.
     */
    public override fun retryConnection(errorType: ErrorType) {
        val command = RetryConnectionCommand(errorType)
        this.mViewCommands.beforeApply(command)
        if (this.mViews.isNullOrEmpty()) {
            return
        }

        for(view in this.mViews) {
            view.retryConnection(errorType)
        }

        this.mViewCommands.afterApply(command)
    }
    //endregion

    //region TvChannel|Strategy|showError(String)
    /**
     * Strategy: [SkipStrategy::class]
     */
    inner class ShowErrorCommand(val message: String) : ViewCommand<TvChannelView>(
        "showError", SkipStrategy::class.java
    ) {
        /**
         * SkipStrategy never keeps this command in the queue, so Moxy's replay does not reach this
         * method.
         */
        public override fun apply(view: TvChannelView) {
            view.showError(message)
        }
    }

    /**
     * SkipStrategy leaves the queue unchanged, so a message sent while no view is attached is
     * dropped rather than shown later. Its afterApply also changes nothing.
     */
    public override fun showError(message: String) {
        val command = ShowErrorCommand(message)
        this.mViewCommands.beforeApply(command)
        if (this.mViews.isNullOrEmpty()) {
            return
        }

        for(view in this.mViews) {
            view.showError(message)
        }

        this.mViewCommands.afterApply(command)
    }
    //endregion

    //region TvChannel|Strategy|navigate(Function1<Router, Unit>)
    /**
     * Strategy: [OneExecutionStateStrategy::class]
     */
    inner class NavigateCommand(val function: (Router) -> Unit) : ViewCommand<TvChannelView>(
        "navigate", OneExecutionStateStrategy::class.java
    ) {
        /**
         * While it is queued, the command holds the lambda and everything the lambda captures,
         * until a view attaches and the entry is removed.
         */
        public override fun apply(view: TvChannelView) {
            view.navigate(function)
        }
    }

    /**
     * OneExecutionStateStrategy keeps a navigation request made while no view is attached and runs
     * it once on the next attach. The request is therefore neither lost nor repeated on later
     * reattachments.
     */
    public override fun navigate(function: (Router) -> Unit) {
        val command = NavigateCommand(function)
        this.mViewCommands.beforeApply(command)
        if (this.mViews.isNullOrEmpty()) {
            return
        }

        for(view in this.mViews) {
            view.navigate(function)
        }

        this.mViewCommands.afterApply(command)
    }
    //endregion

    //region TvChannel|Strategy|updateMetaData(Channel, Epg, EpgGenre)
    /**
     * Strategy: [AddToEndSingleStrategy::class]
     */
    inner class UpdateMetaDataCommand(val channel: Channel, val epg: Epg, val genre: EpgGenre) : ViewCommand<TvChannelView>(
        "updateMetaData", AddToEndSingleStrategy::class.java
    ) {
        /**
         * All three values are replayed exactly as they were passed in the call.
         */
        public override fun apply(view: TvChannelView) {
            view.updateMetaData(channel, epg, genre)
        }
    }

    /**
     * AddToEndSingleStrategy keeps only the newest channel, epg and genre triple. A reattached
     * view therefore receives the most recent metadata, not each intermediate update.
     */
    public override fun updateMetaData(channel: Channel, epg: Epg, genre: EpgGenre) {
        val command = UpdateMetaDataCommand(channel, epg, genre)
        this.mViewCommands.beforeApply(command)
        if (this.mViews.isNullOrEmpty()) {
            return
        }

        for(view in this.mViews) {
            view.updateMetaData(channel, epg, genre)
        }

        this.mViewCommands.afterApply(command)
    }
    //endregion

    //region TvChannel|AddToEndSingleTagStrategy|addKeepScreenOnOption()
    /**
     * Strategy: [AddToEndSingleTagStrategy::class]
     */
    inner class AddKeepScreenOnOptionCommand : ViewCommand<TvChannelView>(
        "KEEP_SCREEN_ON_TAG", AddToEndSingleTagStrategy::class.java
    ) {
        /**
         * Uses the same tag string as RemoveKeepScreenOnOptionCommand, which pairs the two
         * commands under AddToEndSingleTagStrategy.
         */
        public override fun apply(view: TvChannelView) {
            view.addKeepScreenOnOption()
        }
    }

    /**
     * This queue entry is keyed by KEEP_SCREEN_ON_TAG rather than by the method name. Where it
     * ends up in the queue therefore depends on AddToEndSingleTagStrategy and on the removal
     * command that shares the tag.
     */
    public override fun addKeepScreenOnOption() {
        val command = AddKeepScreenOnOptionCommand()
        this.mViewCommands.beforeApply(command)
        if (this.mViews.isNullOrEmpty()) {
            return
        }

        for(view in this.mViews) {
            view.addKeepScreenOnOption()
        }

        this.mViewCommands.afterApply(command)
    }
    //endregion

    //region TvChannel|Strategy|showProgressIndicator()
    /**
     * Strategy: [AddToEndSingleTagStrategy::class]
     */
    inner class ShowProgressIndicatorCommand : ViewCommand<TvChannelView>(
        "PROGRESS_INDICATOR", AddToEndSingleTagStrategy::class.java
    ) {
        /**
         * PROGRESS_INDICATOR is also the tag of HideProgressIndicatorCommand, so show and hide
         * calls for the indicator fall under the same key.
         */
        public override fun apply(view: TvChannelView) {
            view.showProgressIndicator()
        }
    }

    /**
     * Whatever the queue keeps for replay, the loop below still calls every attached view right
     * away.
     */
    public override fun showProgressIndicator() {
        val command = ShowProgressIndicatorCommand()
        this.mViewCommands.beforeApply(command)
        if (this.mViews.isNullOrEmpty()) {
            return
        }

        for(view in this.mViews) {
            view.showProgressIndicator()
        }

        this.mViewCommands.afterApply(command)
    }
    //endregion

    //region TvChannel|Strategy|showSuccessMessage(Int)
    /**
     * Strategy: [SkipStrategy::class]
     */
    inner class ShowSuccessMessageCommand(val messageResId: Int) : ViewCommand<TvChannelView>(
        "showSuccessMessage", SkipStrategy::class.java
    ) {
        /**
         * Replay never reaches this, since SkipStrategy keeps nothing. messageResId is passed on
         * as given, without checks.
         */
        public override fun apply(view: TvChannelView) {
            view.showSuccessMessage(messageResId)
        }
    }

    /**
     * As with showError, a success message raised while no view is attached is discarded and not
     * delivered later.
     */
    public override fun showSuccessMessage(messageResId: Int) {
        val command = ShowSuccessMessageCommand(messageResId)
        this.mViewCommands.beforeApply(command)
        if (this.mViews.isNullOrEmpty()) {
            return
        }

        for(view in this.mViews) {
            view.showSuccessMessage(messageResId)
        }

        this.mViewCommands.afterApply(command)
    }
    //endregion

    //region TvChannel|AddToEndSingleTagStrategy|hideReminderIcon(Int)
    /**
     * Strategy: [AddToEndSingleTagStrategy::class]
     */
    inner class HideReminderIconCommand(val channelId: Int) : ViewCommand<TvChannelView>(
        "REMAINDER_ICON", AddToEndSingleTagStrategy::class.java
    ) {
        /**
         * Shares the REMAINDER_ICON tag with ShowReminderIconCommand. The tag is a constant, so
         * channelId plays no part in the key: hideReminderIcon(5) and showReminderIcon(7) fall
         * under the same key.
         */
        public override fun apply(view: TvChannelView) {
            view.hideReminderIcon(channelId)
        }
    }

    /**
     * channelId is stored in the command and replayed exactly as given.
     */
    public override fun hideReminderIcon(channelId: Int) {
        val command = HideReminderIconCommand(channelId)
        this.mViewCommands.beforeApply(command)
        if (this.mViews.isNullOrEmpty()) {
            return
        }

        for(view in this.mViews) {
            view.hideReminderIcon(channelId)
        }

        this.mViewCommands.afterApply(command)
    }
    //endregion

    //region TvChannel|AddToEndSingleTagStrategy|hideFavoriteIcon(Int)
    /**
     * Strategy: [AddToEndSingleTagStrategy::class]
     */
    inner class HideFavoriteIconCommand(val channelId: Int) : ViewCommand<TvChannelView>(
        "FAV_ICON", AddToEndSingleTagStrategy::class.java
    ) {
        /**
         * FAV_ICON is shared with ShowFavoriteIconCommand. As with the reminder icon, channelId is
         * not part of the key, so calls for different channels are grouped together.
         */
        public override fun apply(view: TvChannelView) {
            view.hideFavoriteIcon(channelId)
        }
    }

    /**
     * Queue handling follows AddToEndSingleTagStrategy under FAV_ICON, while attached views are
     * updated directly in the loop.
     */
    public override fun hideFavoriteIcon(channelId: Int) {
        val command = HideFavoriteIconCommand(channelId)
        this.mViewCommands.beforeApply(command)
        if (this.mViews.isNullOrEmpty()) {
            return
        }

        for(view in this.mViews) {
            view.hideFavoriteIcon(channelId)
        }

        this.mViewCommands.afterApply(command)
    }
    //endregion

    //region TvChannel|AddToEndSingleTagStrategy|showReminderIcon(Int)
    /**
     * Strategy: [AddToEndSingleTagStrategy::class]
     */
    inner class ShowReminderIconCommand(val channelId: Int) : ViewCommand<TvChannelView>(
        "REMAINDER_ICON", AddToEndSingleTagStrategy::class.java
    ) {
        /**
         * Under the shared REMAINDER_ICON tag, this command is the counterpart of
         * HideReminderIconCommand.
         */
        public override fun apply(view: TvChannelView) {
            view.showReminderIcon(channelId)
        }
    }

    public override fun showReminderIcon(channelId: Int) {
        val command = ShowReminderIconCommand(channelId)
        this.mViewCommands.beforeApply(command)
        if (this.mViews.isNullOrEmpty()) {
            return
        }

        for(view in this.mViews) {
            view.showReminderIcon(channelId)
        }

        this.mViewCommands.afterApply(command)
    }
    //endregion

    //region TvChannel|AddToEndSingleTagStrategy|removeKeepScreenOnOption()
    /**
     * Strategy: [AddToEndSingleTagStrategy::class]
     */
    inner class RemoveKeepScreenOnOptionCommand : ViewCommand<TvChannelView>(
        "KEEP_SCREEN_ON_TAG", AddToEndSingleTagStrategy::class.java
    ) {
        /**
         * Pairs with AddKeepScreenOnOptionCommand through KEEP_SCREEN_ON_TAG.
         */
        public override fun apply(view: TvChannelView) {
            view.removeKeepScreenOnOption()
        }
    }

    public override fun removeKeepScreenOnOption() {
        val command = RemoveKeepScreenOnOptionCommand()
        this.mViewCommands.beforeApply(command)
        if (this.mViews.isNullOrEmpty()) {
            return
        }

        for(view in this.mViews) {
            view.removeKeepScreenOnOption()
        }

        this.mViewCommands.afterApply(command)
    }
    //endregion

    //region TvChannel|AddToEndSingleTagStrategy|showFavoriteIcon(Int)
    /**
     * Strategy: [AddToEndSingleTagStrategy::class]
     */
    inner class ShowFavoriteIconCommand(val channelId: Int) : ViewCommand<TvChannelView>(
        "FAV_ICON", AddToEndSingleTagStrategy::class.java
    ) {
        /**
         * Shares FAV_ICON with HideFavoriteIconCommand, so the two are handled under one key.
         */
        public override fun apply(view: TvChannelView) {
            view.showFavoriteIcon(channelId)
        }
    }

    public override fun showFavoriteIcon(channelId: Int) {
        val command = ShowFavoriteIconCommand(channelId)
        this.mViewCommands.beforeApply(command)
        if (this.mViews.isNullOrEmpty()) {
            return
        }

        for(view in this.mViews) {
            view.showFavoriteIcon(channelId)
        }

        this.mViewCommands.afterApply(command)
    }
    //endregion

    //region TvChannel|Strategy|showPlayerControlsWithAnimation()
    /**
     * Strategy: [AddToEndSingleStrategy::class]
     */
    inner class ShowPlayerControlsWithAnimationCommand : ViewCommand<TvChannelView>(
        "showPlayerControlsWithAnimation", AddToEndSingleStrategy::class.java
    ) {
        /**
         * This is a separate command class from ShowPlayerControlsCommand, so its queue entry does
         * not displace that one, and a reattached view may receive both.
         */
        public override fun apply(view: TvChannelView) {
            view.showPlayerControlsWithAnimation()
        }
    }

    public override fun showPlayerControlsWithAnimation() {
        val command = ShowPlayerControlsWithAnimationCommand()
        this.mViewCommands.beforeApply(command)
        if (this.mViews.isNullOrEmpty()) {
            return
        }

        for(view in this.mViews) {
            view.showPlayerControlsWithAnimation()
        }

        this.mViewCommands.afterApply(command)
    }
    //endregion

    //region TvChannel|AddToEndSingleTagStrategy|hideProgressIndicator()
    /**
     * Strategy: [AddToEndSingleTagStrategy::class]
     */
    inner class HideProgressIndicatorCommand : ViewCommand<TvChannelView>(
        "PROGRESS_INDICATOR", AddToEndSingleTagStrategy::class.java
    ) {
        /**
         * Shares PROGRESS_INDICATOR with ShowProgressIndicatorCommand.
         */
        public override fun apply(view: TvChannelView) {
            view.hideProgressIndicator()
        }
    }

    public override fun hideProgressIndicator() {
        val command = HideProgressIndicatorCommand()
        this.mViewCommands.beforeApply(command)
        if (this.mViews.isNullOrEmpty()) {
            return
        }

        for(view in this.mViews) {
            view.hideProgressIndicator()
        }

        this.mViewCommands.afterApply(command)
    }
    //endregion

    //region TvChannel|Strategy|showPurchaseError()
    /**
     * Strategy: [OneExecutionStateStrategy::class]
     */
    inner class ShowPurchaseErrorCommand : ViewCommand<TvChannelView>(
        "showPurchaseError", OneExecutionStateStrategy::class.java
    ) {
        public override fun apply(view: TvChannelView) {
            view.showPurchaseError()
        }
    }

    /**
     * One-shot: a purchase error raised with no attached view is held until the next attach and
     * removed after that single replay.
     */
    public override fun showPurchaseError() {
        val command = ShowPurchaseErrorCommand()
        this.mViewCommands.beforeApply(command)
        if (this.mViews.isNullOrEmpty()) {
            return
        }

        for(view in this.mViews) {
            view.showPurchaseError()
        }

        this.mViewCommands.afterApply(command)
    }
    //endregion

    //region TvChannel|Strategy|showErrorFragment()
    /**
     * Strategy: [OneExecutionStateStrategy::class]
     */
    inner class ShowErrorFragmentCommand : ViewCommand<TvChannelView>(
        "showErrorFragment", OneExecutionStateStrategy::class.java
    ) {
        public override fun apply(view: TvChannelView) {
            view.showErrorFragment()
        }
    }

    /**
     * Like the other OneExecutionStateStrategy methods, this reaches at most one round of views:
     * the ones attached now, or else the next to attach.
     */
    public override fun showErrorFragment() {
        val command = ShowErrorFragmentCommand()
        this.mViewCommands.beforeApply(command)
        if (this.mViews.isNullOrEmpty()) {
            return
        }

        for(view in this.mViews) {
            view.showErrorFragment()
        }

        this.mViewCommands.afterApply(command)
    }
    //endregion

    //region TvChannel|AddToEndSingleStrategy|continuePlayingLive()
    /**
     * Strategy: [AddToEndSingleStrategy::class]
     */
    inner class ContinuePlayingLiveCommand : ViewCommand<TvChannelView>(
        "continuePlayingLive", AddToEndSingleStrategy::class.java
    ) {
        public override fun apply(view: TvChannelView) {
            view.continuePlayingLive()
        }
    }

    /**
     * As with the other AddToEndSingleStrategy commands, only the latest
     * ContinuePlayingLiveCommand stays queued, and it is replayed on each attach.
     */
    public override fun continuePlayingLive() {
        val command = ContinuePlayingLiveCommand()
        this.mViewCommands.beforeApply(command)
        if (this.mViews.isNullOrEmpty()) {
            return
        }

        for(view in this.mViews) {
            view.continuePlayingLive()
        }

        this.mViewCommands.afterApply(command)
    }
    //endregion


}
