/*
 * Defines the contract for a channel preview card screen, plus a hand-written Moxy view state that
 * sits between the presenter and whichever views are attached. The presenter calls State. Each
 * State method wraps its arguments in a ViewCommand and registers it with the command queue
 * through beforeApply. It then forwards the call to every attached view and finally calls
 * afterApply. Registration happens before the attached-view check, so a call made while no view is
 * attached is kept and replayed when a view attaches. Each command passes its strategy class
 * explicitly, and that strategy decides how long the command stays in the queue.
 */
package com.tordaria.zabava.ui.tvcard.demo.view

import com.arellomobile.mvp.viewstate.MvpViewState
import com.arellomobile.mvp.viewstate.ViewCommand
import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy
import com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy
import com.arellomobile.mvp.viewstate.strategy.StateStrategyType
import com.google.android.exoplayer2.ExoPlaybackException
import com.tordaria.zabava.ui.common.moxy.leanback.MvpProgressView
import com.tordaria.zabava.ui.common.moxy.leanback.NavigableView
import com.tordaria.zabava.utils.PurchaseHelper
import com.tordaria.zabava.utils.Router
import ru.rt.video.app.networkdata.data.Channel
import ru.rt.video.app.networkdata.data.ChannelPreviewDuration
import ru.rt.video.app.networkdata.data.Epg
import ru.rt.video.app.networkdata.data.EpgGenre
import ru.rt.video.app.utils.AddToEndSingleTagStrategy

/**
 * The screen implements this type, and so does State below. The presenter cannot tell whether a
 * call reached a live view at once or was queued for replay.
 */
interface TvChannelDemoView : MvpProgressView, NavigableView {

    /**
     * AddToEndSingleStrategy keeps one queued entry per command: the newest call replaces the
     * older one and moves to the end. Switching to channel A and then B replays only B to a view
     * that attaches later.
     */
    @StateStrategyType(AddToEndSingleStrategy::class)
    fun switchChannel(channel: Channel)

    /**
     * All four values are captured together in one command. A later showData replaces the whole
     * earlier set rather than merging with it.
     */
    @StateStrategyType(AddToEndSingleStrategy::class)
    fun showData(channel: Channel, epg: Epg, genre: EpgGenre, duration: ChannelPreviewDuration)

    /**
     * Because this is queued with AddToEndSingleStrategy, the error screen request is replayed to
     * a view that attaches after the error occurred.
     */
    @StateStrategyType(AddToEndSingleStrategy::class)
    fun openErrorFragment()

    /**
     * The exception object itself is stored in the queued command until a newer
     * openPlayerErrorFragment replaces it.
     */
    @StateStrategyType(AddToEndSingleStrategy::class)
    fun openPlayerErrorFragment(exception: ExoPlaybackException)

    /**
     * Text and enabled state travel as one command. A replayed call restores both at once, for
     * example "Buy" with enabled false.
     */
    @StateStrategyType(AddToEndSingleStrategy::class)
    fun showBuyButtonText(text: String, enabled: Boolean)

    @StateStrategyType(AddToEndSingleStrategy::class)
    fun updateStatusLabel(statusLabel: PurchaseHelper.StatusLabel)

    /**
     * Only the latest package text survives in the queue, so a new view shows the current text
     * rather than a history of updates.
     */
    @StateStrategyType(AddToEndSingleStrategy::class)
    fun showTvPackageInfoText(text: String)

    /**
     * Progress updates replace each other in the queue. Calls with 10, 20 and 30 while detached
     * leave a single command that replays 30.
     */
    @StateStrategyType(AddToEndSingleStrategy::class)
    fun updatePreviewProgress(progress: Int)

    /**
     * The channel passed here is kept by the command, so a view attaching later receives the same
     * channel for the buy card.
     */
    @StateStrategyType(AddToEndSingleStrategy::class)
    fun stopPreviewAndShowBuyCard(channel: Channel)

    @StateStrategyType(AddToEndSingleStrategy::class)
    fun hidePlayerControls()

    @StateStrategyType(AddToEndSingleStrategy::class)
    fun focusBuyButton()

    @StateStrategyType(AddToEndSingleStrategy::class)
    fun showPurchaseOptionButton()

    /**
     * Queued like the others, so a view attaching mid-load still learns that preview loading
     * began, unless a newer call of this method replaced it.
     */
    @StateStrategyType(AddToEndSingleStrategy::class)
    fun onChannelPreviewDataLoadingStarted()

    /**
     * As with the other single-entry strategies, only the last channel given here is replayed.
     */
    @StateStrategyType(AddToEndSingleStrategy::class)
    fun changeFromDemoToRegular(channel: Channel)

    /**
     * OneExecutionStateStrategy drops the command once it has been applied. A retry click
     * therefore reaches a view at most once and is not repeated on reattach.
     */
    @StateStrategyType(OneExecutionStateStrategy::class)
    fun retryConnectionClicked()

    /**
     * Unlike navigate, close stays queued after it has run, so a view attaching later receives
     * close again.
     */
    @StateStrategyType(AddToEndSingleStrategy::class)
    fun close()

    /**
     * showProgress and hideProgress pass the same tag, "PROGRESS_TAG", to their commands and to
     * AddToEndSingleTagStrategy. Every other command uses its method name as its tag.
     */
    @StateStrategyType(value = AddToEndSingleTagStrategy::class, tag = "PROGRESS_TAG")
    override fun showProgress()

    @StateStrategyType(value = AddToEndSingleTagStrategy::class, tag = "PROGRESS_TAG")
    override fun hideProgress()

    /**
     * Navigation is a one-shot action. Replaying it on every reattach would repeat the transition,
     * so it uses OneExecutionStateStrategy.
     */
    @StateStrategyType(OneExecutionStateStrategy::class)
    override fun navigate(build: (Router.() -> Unit))

    /**
     * Implements the view interface by recording each call in mViewCommands and fanning it out to
     * mViews, the views attached to this state. The methods differ only in the command they build
     * and the arguments they forward.
     */
    class State : MvpViewState<TvChannelDemoView>(), TvChannelDemoView {

        override fun showProgress() {
            // A new command object is built on each call, and the strategy decides whether it
            // replaces a queued entry.
            val command = ShowProgressCommand()

            // beforeApply must run before the attached-view check. Otherwise a call made while
            // detached would be lost instead of waiting for the next attached view.
            mViewCommands.beforeApply(command)

            // With no view attached, the command stays in the queue as beforeApply left it, and
            // afterApply is skipped. For one-execution commands this is what lets them run once on
            // the next attach.
            if (mViews.isNullOrEmpty()) {
                return
            }

            mViews.forEach {
                it.showProgress()
            }

            // afterApply runs only after at least one view received the call. For
            // OneExecutionStateStrategy this is the step that removes the command from the queue.
            mViewCommands.afterApply(command)
        }

        override fun hideProgress() {
            // HideProgressCommand carries the same tag as ShowProgressCommand. Whatever
            // AddToEndSingleTagStrategy does by tag, it treats the two as one group.
            val command = HideProgressCommand()

            mViewCommands.beforeApply(command)

            if (mViews.isNullOrEmpty()) {
                return
            }

            mViews.forEach {
                it.hideProgress()
            }

            mViewCommands.afterApply(command)
        }

        override fun navigate(build: Router.() -> Unit) {
            // The lambda is stored by reference in the command. It is invoked against a Router
            // only when a view's navigate runs it.
            val command = NavigateCommand(build)

            mViewCommands.beforeApply(command)

            // If no view is attached, the navigation stays queued. It is delivered once when a
            // view attaches, then removed by the one-execution strategy.
            if (mViews.isNullOrEmpty()) {
                return
            }

            mViews.forEach {
                it.navigate(build)
            }

            mViewCommands.afterApply(command)
        }

        override fun retryConnectionClicked() {
            // Goes through the same record-then-forward path as the other methods; only the
            // strategy class inside RetryConnectionClickedCommand differs.
            val command = RetryConnectionClickedCommand()

            mViewCommands.beforeApply(command)

            if (mViews.isNullOrEmpty()) {
                return
            }

            mViews.forEach {
                it.retryConnectionClicked()
            }

            mViewCommands.afterApply(command)
        }

        override fun switchChannel(channel: Channel) {
            // The channel reference is captured so a later replay uses the same object passed
            // here.
            val command = SwitchChannelCommand(channel)

            mViewCommands.beforeApply(command)

            if (mViews.isNullOrEmpty()) {
                return
            }

            mViews.forEach {
                it.switchChannel(channel)
            }

            mViewCommands.afterApply(command)
        }

        override fun showData(channel: Channel, epg: Epg, genre: EpgGenre, duration: ChannelPreviewDuration) {
            // Building the command first means the four arguments are available for replay even if
            // no view is attached now.
            val command = ShowDataCommand(channel, epg, genre, duration)

            mViewCommands.beforeApply(command)

            if (mViews.isNullOrEmpty()) {
                return
            }

            mViews.forEach {
                it.showData(channel, epg, genre, duration)
            }

            mViewCommands.afterApply(command)
        }

        override fun changeFromDemoToRegular(channel: Channel) {
            // Same sequence as switchChannel, but with its own command class, so the two do not
            // replace each other's queued entries.
            val command = ChangeFromDemoToRegularCommand(channel)

            mViewCommands.beforeApply(command)

            if (mViews.isNullOrEmpty()) {
                return
            }

            mViews.forEach {
                it.changeFromDemoToRegular(channel)
            }

            mViewCommands.afterApply(command)
        }

        override fun close() {
            // close is recorded like any state-changing call and stays queued, so a view attaching
            // after this call also receives close.
            val command = CloseCommand()

            mViewCommands.beforeApply(command)

            if (mViews.isNullOrEmpty()) {
                return
            }

            mViews.forEach {
                it.close()
            }

            mViewCommands.afterApply(command)
        }

        override fun openErrorFragment() {
            val command = OpenErrorFragmentCommand()

            mViewCommands.beforeApply(command)

            if (mViews.isNullOrEmpty()) {
                return
            }

            mViews.forEach {
                it.openErrorFragment()
            }

            mViewCommands.afterApply(command)
        }

        override fun openPlayerErrorFragment(exception: ExoPlaybackException) {
            // The exception goes both into the command for replay and directly to each attached
            // view.
            val command = OpenPlayerErrorFragmentCommand(exception)

            mViewCommands.beforeApply(command)

            if (mViews.isNullOrEmpty()) {
                return
            }

            mViews.forEach {
                it.openPlayerErrorFragment(exception)
            }

            mViewCommands.afterApply(command)
        }

        override fun showBuyButtonText(text: String, enabled: Boolean) {
            // The text and flag are forwarded together, so attached views and replayed views see
            // the same pair.
            val command = ShowBuyButtonTextCommand(text, enabled)

            mViewCommands.beforeApply(command)

            if (mViews.isNullOrEmpty()) {
                return
            }

            mViews.forEach {
                it.showBuyButtonText(text, enabled)
            }

            mViewCommands.afterApply(command)
        }

        override fun updateStatusLabel(statusLabel: PurchaseHelper.StatusLabel) {
            // The StatusLabel value is held in the command for replay to views that attach later.
            val command = UpdateStatusLabelCommand(statusLabel)

            mViewCommands.beforeApply(command)

            if (mViews.isNullOrEmpty()) {
                return
            }

            mViews.forEach {
                it.updateStatusLabel(statusLabel)
            }

            mViewCommands.afterApply(command)
        }

        override fun showTvPackageInfoText(text: String) {
            val command = ShowTvPackageInfoTextCommand(text)

            mViewCommands.beforeApply(command)

            if (mViews.isNullOrEmpty()) {
                return
            }

            mViews.forEach {
                it.showTvPackageInfoText(text)
            }

            mViewCommands.afterApply(command)
        }

        override fun updatePreviewProgress(progress: Int) {
            // Each call produces a new UpdatePreviewProgressCommand. The strategy leaves only the
            // newest one queued, while attached views receive every value as it arrives.
            val command = UpdatePreviewProgressCommand(progress)

            mViewCommands.beforeApply(command)

            if (mViews.isNullOrEmpty()) {
                return
            }

            mViews.forEach {
                it.updatePreviewProgress(progress)
            }

            mViewCommands.afterApply(command)
        }

        override fun stopPreviewAndShowBuyCard(channel: Channel) {
            // Recorded with the single-entry strategy, so a second call with another channel
            // leaves only that channel's buy card to replay.
            val command = StopPreviewAndShowBuyCardCommand(channel)

            mViewCommands.beforeApply(command)

            if (mViews.isNullOrEmpty()) {
                return
            }

            mViews.forEach {
                it.stopPreviewAndShowBuyCard(channel)
            }

            mViewCommands.afterApply(command)
        }

        override fun hidePlayerControls() {
            // The command carries no arguments, so a replay is just one call on the newly attached
            // view.
            val command = HidePlayerControlsCommand()

            mViewCommands.beforeApply(command)

            if (mViews.isNullOrEmpty()) {
                return
            }

            mViews.forEach {
                it.hidePlayerControls()
            }

            mViewCommands.afterApply(command)
        }

        override fun focusBuyButton() {
            // Focus requests are queued too, so a view attaching after this call gets the focus
            // request on replay.
            val command = FocusBuyButtonCommand()

            mViewCommands.beforeApply(command)

            if (mViews.isNullOrEmpty()) {
                return
            }

            mViews.forEach {
                it.focusBuyButton()
            }

            mViewCommands.afterApply(command)
        }

        override fun showPurchaseOptionButton() {
            // Like the other argument-free commands, this only needs the call itself to be
            // replayed.
            val command = ShowPurchaseOptionButtonCommand()

            mViewCommands.beforeApply(command)

            if (mViews.isNullOrEmpty()) {
                return
            }

            mViews.forEach {
                it.showPurchaseOptionButton()
            }

            mViewCommands.afterApply(command)
        }

        override fun onChannelPreviewDataLoadingStarted() {
            // Records the loading-started signal before forwarding, following the same order as
            // every other method here.
            val command = OnChannelPreviewDataLoadingStartedCommand()

            mViewCommands.beforeApply(command)

            if (mViews.isNullOrEmpty()) {
                return
            }

            mViews.forEach {
                it.onChannelPreviewDataLoadingStarted()
            }

            mViewCommands.afterApply(command)
        }

        // The first constructor argument is the command tag. Here it is the method name, and the
        // second argument is the strategy the queue uses for this command.
        inner class SwitchChannelCommand(val channel: Channel) : ViewCommand<TvChannelDemoView>(
                "switchChannel",
                AddToEndSingleStrategy::class.java) {
            override fun apply(view: TvChannelDemoView) {
                view.switchChannel(channel)
            }
        }

        // Holds all four showData arguments as vals so apply can replay them unchanged.
        inner class ShowDataCommand(val channel: Channel, val epg: Epg, val genre: EpgGenre, val duration: ChannelPreviewDuration) : ViewCommand<TvChannelDemoView>(
                "showData",
                AddToEndSingleStrategy::class.java
        ) {
            override fun apply(view: TvChannelDemoView) {
                view.showData(channel, epg, genre, duration)
            }
        }

        inner class ChangeFromDemoToRegularCommand(val channel: Channel) : ViewCommand<TvChannelDemoView>(
                "changeFromDemoToRegular",
                AddToEndSingleStrategy::class.java) {
            override fun apply(view: TvChannelDemoView) {
                view.changeFromDemoToRegular(channel)
            }
        }

        // A command without arguments; apply just calls close on the given view.
        inner class CloseCommand : ViewCommand<TvChannelDemoView>(
                "close",
                AddToEndSingleStrategy::class.java) {
            override fun apply(view: TvChannelDemoView) {
                view.close()
            }
        }

        // Uses OneExecutionStateStrategy to match the annotation on retryConnectionClicked, so the
        // queue drops it after one application.
        inner class RetryConnectionClickedCommand : ViewCommand<TvChannelDemoView>(
                "retryConnectionClicked",
                OneExecutionStateStrategy::class.java
        ) {
            override fun apply(view: TvChannelDemoView) {
                view.retryConnectionClicked()
            }
        }

        // Keeps the Router lambda as a val. Replaying the command hands the same lambda to the
        // view, which applies it to its own Router.
        inner class NavigateCommand(val build: Router.() -> Unit) : ViewCommand<TvChannelDemoView>(
                "navigate",
                OneExecutionStateStrategy::class.java
        ) {
            override fun apply(view: TvChannelDemoView) {
                view.navigate(build)
            }
        }

        // The tag here is "PROGRESS_TAG", not the method name, and is shared with
        // HideProgressCommand.
        inner class ShowProgressCommand : ViewCommand<TvChannelDemoView>(
                "PROGRESS_TAG",
                AddToEndSingleTagStrategy::class.java
        ) {
            override fun apply(view: TvChannelDemoView) {
                view.showProgress()
            }
        }

        inner class HideProgressCommand : ViewCommand<TvChannelDemoView>(
                "PROGRESS_TAG",
                AddToEndSingleTagStrategy::class.java
        ) {
            override fun apply(view: TvChannelDemoView) {
                view.hideProgress()
            }
        }


        // apply re-issues openErrorFragment on the view given by the queue during replay.
        inner class OpenErrorFragmentCommand : ViewCommand<TvChannelDemoView>(
                "openErrorFragment",
                AddToEndSingleStrategy::class.java) {
            override fun apply(view: TvChannelDemoView) {
                view.openErrorFragment()
            }
        }

        // Keeps the ExoPlaybackException for replay; a newer call replaces the queued entry.
        inner class OpenPlayerErrorFragmentCommand(val exception: ExoPlaybackException) : ViewCommand<TvChannelDemoView>(
                "openPlayerErrorFragment",
                AddToEndSingleStrategy::class.java) {
            override fun apply(view: TvChannelDemoView) {
                view.openPlayerErrorFragment(exception)
            }
        }

        inner class ShowBuyButtonTextCommand(val text: String, val enabled: Boolean) : ViewCommand<TvChannelDemoView>(
                "showBuyButtonText",
                AddToEndSingleStrategy::class.java) {
            override fun apply(view: TvChannelDemoView) {
                view.showBuyButtonText(text, enabled)
            }
        }

        inner class UpdateStatusLabelCommand(val statusLabel: PurchaseHelper.StatusLabel) : ViewCommand<TvChannelDemoView>(
                "updateStatusLabel",
                AddToEndSingleStrategy::class.java) {
            override fun apply(view: TvChannelDemoView) {
                view.updateStatusLabel(statusLabel)
            }
        }

        inner class ShowTvPackageInfoTextCommand(val text: String) : ViewCommand<TvChannelDemoView>(
                "showTvPackageInfoText",
                AddToEndSingleStrategy::class.java) {
            override fun apply(view: TvChannelDemoView) {
                view.showTvPackageInfoText(text)
            }
        }

        // The progress value is stored as an Int exactly as received; no clamping or range check
        // happens here.
        inner class UpdatePreviewProgressCommand(val progress: Int) : ViewCommand<TvChannelDemoView>(
                "updatePreviewProgress",
                AddToEndSingleStrategy::class.java) {
            override fun apply(view: TvChannelDemoView) {
                view.updatePreviewProgress(progress)
            }
        }

        // Replays stopPreviewAndShowBuyCard with the channel captured when the command was built.
        inner class StopPreviewAndShowBuyCardCommand(val channel: Channel) : ViewCommand<TvChannelDemoView>(
                "stopPreviewAndShowBuyCard",
                AddToEndSingleStrategy::class.java) {
            override fun apply(view: TvChannelDemoView) {
                view.stopPreviewAndShowBuyCard(channel)
            }
        }

        inner class HidePlayerControlsCommand : ViewCommand<TvChannelDemoView>(
                "hidePlayerControls",
                AddToEndSingleStrategy::class.java) {
            override fun apply(view: TvChannelDemoView) {
                view.hidePlayerControls()
            }
        }

        inner class FocusBuyButtonCommand : ViewCommand<TvChannelDemoView>(
                "focusBuyButton",
                AddToEndSingleStrategy::class.java) {
            override fun apply(view: TvChannelDemoView) {
                view.focusBuyButton()
            }
        }

        inner class ShowPurchaseOptionButtonCommand : ViewCommand<TvChannelDemoView>(
                "showPurchaseOptionButton",
                AddToEndSingleStrategy::class.java) {
            override fun apply(view: TvChannelDemoView) {
                view.showPurchaseOptionButton()
            }
        }

        // apply re-issues onChannelPreviewDataLoadingStarted on the view passed in by the command
        // queue.
        inner class OnChannelPreviewDataLoadingStartedCommand : ViewCommand<TvChannelDemoView>(
                "onChannelPreviewDataLoadingStarted",
                AddToEndSingleStrategy::class.java) {
            override fun apply(view: TvChannelDemoView) {
                view.onChannelPreviewDataLoadingStarted()
            }
        }
    }
}
