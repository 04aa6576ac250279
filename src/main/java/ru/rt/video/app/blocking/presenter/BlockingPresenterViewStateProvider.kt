/*
 * Supplies the view state that records and replays blocking-view commands.
 */
package ru.rt.video.app.blocking.presenter

import com.arellomobile.mvp.MvpView
import com.arellomobile.mvp.ViewStateProvider
import com.arellomobile.mvp.viewstate.MvpViewState
import ru.rt.video.app.blocking.view.BlockingViewState

class BlockingPresenterViewStateProvider : ViewStateProvider() {

    /**
     * Returns a new BlockingViewState on every call, so no two calls share command history.
     */
    override fun getViewState(): MvpViewState<out MvpView> {
        return BlockingViewState()
    }
}
