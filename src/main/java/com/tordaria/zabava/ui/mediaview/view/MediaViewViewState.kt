package com.tordaria.zabava.ui.mediaview.view

import com.arellomobile.mvp.viewstate.MvpViewState
import com.arellomobile.mvp.viewstate.ViewCommand
import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy
import com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy
import com.tordaria.zabava.utils.Router
import ru.rt.video.app.networkdata.data.mediaview.MediaView
import ru.rt.video.app.utils.AddToEndSingleTagStrategy

/**
 * Each call records its command before forwarding it to the views in c, and each command's
 * strategy decides what is kept.
 */
class `MediaViewView$$State` : MvpViewState<MediaViewView>(), MediaViewView {

    override fun navigate(cmd: ((router: Router) -> Unit)) {
        val command = NavigateCommand(cmd)
        // This runs before the p() check, so the command is recorded even when the early return
        // skips the views.
        b.a(command).a(b.a_2, command)
        if (p()) {
            return
        }
        for (view in c) {
            view.navigate(cmd)
        }
        // Reached only after every view in c has handled the call; the early return skips it.
        b.a(command).b(b.a_2, command)
    }

    override fun showProgress() {
        val command = ShowProgressCommand()
        b.a(command).a(b.a_2, command)
        if (p()) {
            return
        }
        for (view in c) {
            view.showProgress()
        }
        b.a(command).b(b.a_2, command)
    }

    override fun showLoadedData(_data: MediaView?) {
        val command = ShowLoadedDataCommand(_data)
        b.a(command).a(b.a_2, command)
        if (p()) {
            return
        }
        for (view in c) {
            view.showLoadedData(_data)
        }
        b.a(command).b(b.a_2, command)
    }

    override fun hideProgress() {
        val command = HideProgressCommand()
        b.a(command).a(b.a_2, command)
        if (p()) {
            return
        }
        for (view in c) {
            view.hideProgress()
        }
        b.a(command).b(b.a_2, command)
    }

    /**
     * OneExecutionStateStrategy runs the navigation lambda once and does not replay it to a view
     * that attaches later.
     */
    inner class NavigateCommand(@JvmField val function: (router: Router) -> Unit) : ViewCommand<MediaViewView>(
            "navigate", OneExecutionStateStrategy::class.java) {

        override fun a(view: MediaViewView) {
            view.navigate(function)
        }
    }

    /**
     * Show and hide share the "PROGRESS_TAG" tag, so the strategy handles them as one group.
     */
    inner class ShowProgressCommand : ViewCommand<MediaViewView>(
            "PROGRESS_TAG", AddToEndSingleTagStrategy::class.java) {

        override fun a(view: MediaViewView) {
            view.showProgress()
        }
    }

    /**
     * AddToEndSingleStrategy keeps only the latest showLoadedData, including one with null data.
     */
    inner class ShowLoadedDataCommand(@JvmField val data: MediaView?) : ViewCommand<MediaViewView>(
            "showLoadedData", AddToEndSingleStrategy::class.java) {

        override fun a(view: MediaViewView) {
            view.showLoadedData(data)
        }
    }

    inner class HideProgressCommand : ViewCommand<MediaViewView>(
            "PROGRESS_TAG", AddToEndSingleTagStrategy::class.java) {

        override fun a(view: MediaViewView) {
            view.hideProgress()
        }
    }
}
