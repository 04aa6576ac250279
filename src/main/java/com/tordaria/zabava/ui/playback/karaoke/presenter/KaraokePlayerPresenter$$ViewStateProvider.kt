/*
 * Supplies a new IKaraokePlayerView$$State from each getViewState call: the Moxy view state that
 * records calls on the karaoke player view and forwards them.
 */
package com.tordaria.zabava.ui.playback.karaoke.presenter

import com.arellomobile.mvp.MvpView
import com.arellomobile.mvp.ViewStateProvider
import com.arellomobile.mvp.viewstate.MvpViewState
import com.tordaria.zabava.ui.playback.karaoke.view.`IKaraokePlayerView$$State`

class `KaraokePlayerPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> {
        return `IKaraokePlayerView$$State`()
    }
}
