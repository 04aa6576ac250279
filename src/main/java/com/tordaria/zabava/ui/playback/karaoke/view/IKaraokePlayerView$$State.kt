package com.tordaria.zabava.ui.playback.karaoke.view

import com.arellomobile.mvp.viewstate.MvpViewState
import com.arellomobile.mvp.viewstate.ViewCommand
import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy
import com.google.android.exoplayer2.ExoPlaybackException
import com.tordaria.zabava.ui.playback.MediaMetaData
import ru.rt.video.app.networkdata.data.KaraokeItem

/**
 * Every override creates its command and passes it to b. It returns at p() before forwarding to
 * each view in c and before the second b call. Keep this order when adding a method.
 */
class `IKaraokePlayerView$$State` : MvpViewState<IKaraokePlayerView>(), IKaraokePlayerView {

    /**
     * Moxy's AddToEndSingleStrategy keeps one command of a type at the end of the queue, so a
     * repeated call replaces the earlier one.
     */
    inner class ShowProgressCommand : ViewCommand<IKaraokePlayerView>("showProgress", AddToEndSingleStrategy::class.java) {
        override fun a(view: IKaraokePlayerView) {
            view.showProgress()
        }
    }

    override fun showProgress() {
        val command = ShowProgressCommand()
        b.a(command).a(b.a_2, command)
        if (p()) return
        for (view in c) {
            view.showProgress()
        }
        b.a(command).b(b.a_2, command)
    }

    /**
     * Captures the arguments so that a replays the same item and metadata on a view.
     */
    inner class UpdateKaraokeItemInfoCommand(val item: KaraokeItem, val mediaMetaData: MediaMetaData)
        : ViewCommand<IKaraokePlayerView>("updateKaraokeItemInfo", AddToEndSingleStrategy::class.java) {
        override fun a(view: IKaraokePlayerView) {
            view.updateKaraokeItemInfo(item, mediaMetaData)
        }
    }

    override fun updateKaraokeItemInfo(item: KaraokeItem, mediaMetaData: MediaMetaData) {
        val command = UpdateKaraokeItemInfoCommand(item, mediaMetaData)
        b.a(command).a(b.a_2, command)
        if (p()) return
        for (view in c) {
            view.updateKaraokeItemInfo(item, mediaMetaData)
        }
        b.a(command).b(b.a_2, command)
    }

    inner class HideProgressCommand : ViewCommand<IKaraokePlayerView>("hideProgress", AddToEndSingleStrategy::class.java) {
        override fun a(view: IKaraokePlayerView) {
            view.hideProgress()
        }
    }

    override fun hideProgress() {
        val command = HideProgressCommand()
        b.a(command).a(b.a_2, command)
        if (p()) return
        for (view in c) {
            view.hideProgress()
        }
        b.a(command).b(b.a_2, command)
    }

    /**
     * Holds the original ExoPlaybackException, not the mapped PlayerException.
     */
    inner class ShowPlayerErrorFragmentCommand(val exception: ExoPlaybackException)
        : ViewCommand<IKaraokePlayerView>("showPlayerErrorFragment", AddToEndSingleStrategy::class.java) {
        override fun a(view: IKaraokePlayerView) {
            view.showPlayerErrorFragment(exception)
        }
    }

    override fun showPlayerErrorFragment(e: ExoPlaybackException) {
        val command = ShowPlayerErrorFragmentCommand(e)
        b.a(command).a(b.a_2, command)
        if (p()) return
        for (view in c) {
            view.showPlayerErrorFragment(e)
        }
        b.a(command).b(b.a_2, command)
    }

    /**
     * Uses the same "showError" tag as ShowErrorCommand. The two differ by class and by the code
     * this one carries.
     */
    inner class ShowError1Command(val code: Int)
        : ViewCommand<IKaraokePlayerView>("showError", AddToEndSingleStrategy::class.java) {
        override fun a(view: IKaraokePlayerView) {
            view.showErrorCode(code)
        }
    }

    override fun showErrorCode(code: Int) {
        val command = ShowError1Command(code)
        b.a(command).a(b.a_2, command)
        if (p()) return
        for (view in c) {
            view.showErrorCode(code)
        }
        b.a(command).b(b.a_2, command)
    }

    inner class CloseCommand : ViewCommand<IKaraokePlayerView>("close", AddToEndSingleStrategy::class.java) {
        override fun a(view: IKaraokePlayerView) {
            view.close()
        }
    }

    override fun close() {
        val command = CloseCommand()
        b.a(command).a(b.a_2, command)
        if (p()) return
        for (view in c) {
            view.close()
        }
        b.a(command).b(b.a_2, command)
    }

    inner class ShowErrorCommand : ViewCommand<IKaraokePlayerView>("showError", AddToEndSingleStrategy::class.java) {
        override fun a(view: IKaraokePlayerView) {
            view.showErrorMessage()
        }
    }

    override fun showErrorMessage() {
        val command = ShowErrorCommand()
        b.a(command).a(b.a_2, command)
        if (p()) return
        for (view in c) {
            view.showErrorMessage()
        }
        b.a(command).b(b.a_2, command)
    }
}
