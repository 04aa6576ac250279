/*
 * Records every IKaraokePlayerView call as a ViewCommand and forwards it to the views currently
 * attached, so a view that attaches later can be brought up to date from the queued commands. Each
 * command's apply calls the same view method with the arguments it captured. Every command uses
 * AddToEndSingleStrategy, which in Moxy drops an earlier queued command of the same kind before
 * adding the new one.
 */
package com.tordaria.zabava.ui.playback.karaoke.view

import com.arellomobile.mvp.viewstate.MvpViewState
import com.arellomobile.mvp.viewstate.ViewCommand
import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy
import com.google.android.exoplayer2.ExoPlaybackException
import com.tordaria.zabava.ui.playback.MediaMetaData
import ru.rt.video.app.networkdata.data.KaraokeItem

/**
 * Every override creates its command and passes it to b. It returns at mViews.isNullOrEmpty() before forwarding to
 * each view in c and before the second b call. Keep this order when adding a method.
 */
class `IKaraokePlayerView$$State` : MvpViewState<IKaraokePlayerView>(), IKaraokePlayerView {

    /**
     * It carries no arguments, so replaying it only repeats the call.
     */
    inner class ShowProgressCommand : ViewCommand<IKaraokePlayerView>("showProgress", AddToEndSingleStrategy::class.java) {
        override fun apply(view: IKaraokePlayerView) {
            view.showProgress()
        }
    }

    override fun showProgress() {
        val command = ShowProgressCommand()
        mViewCommands.beforeApply(command)
        if (mViews.isNullOrEmpty()) return
        for (view in mViews) {
            view.showProgress()
        }
        mViewCommands.afterApply(command)
    }

    /**
     * Keeps the item and metadata objects themselves, so a replay hands a later view the same
     * references.
     */
    inner class UpdateKaraokeItemInfoCommand(val item: KaraokeItem, val mediaMetaData: MediaMetaData)
        : ViewCommand<IKaraokePlayerView>("updateKaraokeItemInfo", AddToEndSingleStrategy::class.java) {
        override fun apply(view: IKaraokePlayerView) {
            view.updateKaraokeItemInfo(item, mediaMetaData)
        }
    }

    /**
     * The presenter calls this from onItemLoaded only when at least one available asset exists.
     */
    override fun updateKaraokeItemInfo(item: KaraokeItem, mediaMetaData: MediaMetaData) {
        val command = UpdateKaraokeItemInfoCommand(item, mediaMetaData)
        mViewCommands.beforeApply(command)
        if (mViews.isNullOrEmpty()) return
        for (view in mViews) {
            view.updateKaraokeItemInfo(item, mediaMetaData)
        }
        mViewCommands.afterApply(command)
    }

    inner class HideProgressCommand : ViewCommand<IKaraokePlayerView>("hideProgress", AddToEndSingleStrategy::class.java) {
        override fun apply(view: IKaraokePlayerView) {
            view.hideProgress()
        }
    }

    override fun hideProgress() {
        val command = HideProgressCommand()
        mViewCommands.beforeApply(command)
        if (mViews.isNullOrEmpty()) return
        for (view in mViews) {
            view.hideProgress()
        }
        mViewCommands.afterApply(command)
    }

    /**
     * Holds the ExoPlaybackException passed in by handlePlayerError, which is the original
     * exception, not the mapped PlayerException.
     */
    inner class ShowPlayerErrorFragmentCommand(val exception: ExoPlaybackException)
        : ViewCommand<IKaraokePlayerView>("showPlayerErrorFragment", AddToEndSingleStrategy::class.java) {
        override fun apply(view: IKaraokePlayerView) {
            view.showPlayerErrorFragment(exception)
        }
    }

    /**
     * Every mapped playback error other than ConnectionException ends up here.
     */
    override fun showPlayerErrorFragment(e: ExoPlaybackException) {
        val command = ShowPlayerErrorFragmentCommand(e)
        mViewCommands.beforeApply(command)
        if (mViews.isNullOrEmpty()) return
        for (view in mViews) {
            view.showPlayerErrorFragment(e)
        }
        mViewCommands.afterApply(command)
    }

    /**
     * Its tag is "showError", the same as ShowErrorCommand's, but it calls showErrorCode with the
     * stored code, such as the string resource id from onItemLoaded.
     */
    inner class ShowError1Command(val code: Int)
        : ViewCommand<IKaraokePlayerView>("showError", AddToEndSingleStrategy::class.java) {
        override fun apply(view: IKaraokePlayerView) {
            view.showErrorCode(code)
        }
    }

    override fun showErrorCode(code: Int) {
        val command = ShowError1Command(code)
        mViewCommands.beforeApply(command)
        if (mViews.isNullOrEmpty()) return
        for (view in mViews) {
            view.showErrorCode(code)
        }
        mViewCommands.afterApply(command)
    }

    inner class CloseCommand : ViewCommand<IKaraokePlayerView>("close", AddToEndSingleStrategy::class.java) {
        override fun apply(view: IKaraokePlayerView) {
            view.close()
        }
    }

    /**
     * Reached from onItemLoaded only when the item has no available content assets, right after
     * showErrorCode.
     */
    override fun close() {
        val command = CloseCommand()
        mViewCommands.beforeApply(command)
        if (mViews.isNullOrEmpty()) return
        for (view in mViews) {
            view.close()
        }
        mViewCommands.afterApply(command)
    }

    /**
     * Has no fields, unlike ShowError1Command; the presenter uses it for both load failures and
     * connection playback errors.
     */
    inner class ShowErrorCommand : ViewCommand<IKaraokePlayerView>("showError", AddToEndSingleStrategy::class.java) {
        override fun apply(view: IKaraokePlayerView) {
            view.showErrorMessage()
        }
    }

    override fun showErrorMessage() {
        val command = ShowErrorCommand()
        mViewCommands.beforeApply(command)
        if (mViews.isNullOrEmpty()) return
        for (view in mViews) {
            view.showErrorMessage()
        }
        mViewCommands.afterApply(command)
    }
}
