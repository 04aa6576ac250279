/*
 * Forwards every ChannelEpgAction it receives, unchanged, to the fragment presenter's handler.
 */
package com.tordaria.zabava.ui.epg.tvguide.view

class EpgFragmentSetupEpgDetailsViewPresenter1(val fragment: EpgFragment) : Function1<ChannelEpgAction, Unit> {

    override fun invoke(action: ChannelEpgAction) {
        fragment.presenter.handleChannelEpgAction(action)
    }
}
