/*
 * Drives the TV guide's transitions when focus moves between its four containers: theme tabs,
 * channels, programme list and programme details. Each change looks the containers up in the
 * fragment view and finds which pair the old and new focused views belong to. It then runs the
 * matching animation, reload or selection reset. After every change, whichever branch ran, it sets
 * the presenter's needsRestore flag to whether focus now sits in the programme list or the
 * details.
 */
package com.tordaria.zabava.ui.epg.tvguide.view

import ru.rt.video.app.ext.view.isDescendantOf
import com.tordaria.zabava.utils.notifyAllItemsChanged
import android.view.View
import android.widget.FrameLayout
import android.widget.ProgressBar

import com.tordaria.zabava.utils.forEachItem
import com.tordaria.zabava.utils.indexOfFirst
import com.tordaria.zabava.tv.R
import com.tordaria.zabava.ui.BrowseLinearLayout


class EpgFocusedViewChangedListener(val fragment: EpgFragment) : BrowseLinearLayout.OnFocusedViewChangedListener {

    override fun onFocusedViewChanged(previousFocusedView: View, currentFocusedView: View?) {
        // The containers are looked up again on every call; when the fragment has no view they are
        // all null.
        val channelsThemesContainer = fragment.view?.findViewById<FrameLayout>(R.id.channelsThemesContainer)
        val channelsContainer = fragment.view?.findViewById<FrameLayout>(R.id.channelsContainer)
        val epgListContainer = fragment.view?.findViewById<FrameLayout>(R.id.epgListContainer)
        val epgContainer = fragment.view?.findViewById<FrameLayout>(R.id.epgContainer)
        if (previousFocusedView.isDescendantOf(channelsThemesContainer) && currentFocusedView.isDescendantOf(channelsContainer)) {
            fragment.animateEpgListDisappearance()
            // Posting defers the refresh of every tab until after this focus change has been
            // handled.
            fragment.channelsThemesRowViewHolder.gridView.post {
                fragment.channelsThemesAdapter.notifyAllItemsChanged()
            }
            val currentChannel = fragment.presenter.currentChannel
            // Shows the details of the channel the presenter remembers, if there is one, with its
            // current programme data.
            if (currentChannel != null) {
                fragment.showChannelWithEpgDetailsDelayed(currentChannel, fragment.presenter.currentEpgData)
            }
        } else if (previousFocusedView.isDescendantOf(channelsContainer) && currentFocusedView.isDescendantOf(channelsThemesContainer)) {
            val gridView = fragment.channelsListViewHolder.gridView
            // Leaving the channels for the tabs resets the channel selection to the first
            // ChannelEpgDataPair entry, skipping any other kind of item.
            gridView.selectedPosition = fragment.channelsAdapter.indexOfFirst(ChannelEpgDataPairFilter)
            fragment.epgDetailsViewPresenter.showPreviewPlaceholder()
        } else if (previousFocusedView.isDescendantOf(channelsContainer) && currentFocusedView.isDescendantOf(epgListContainer)) {
            fragment.animateEpgListAppearance()
            val gridView = fragment.epgsListViewHolder.gridView
            // The programme grid stays hidden and the progress bar visible while the current
            // channel's programmes load.
            gridView.visibility = View.GONE
            val progressBar = fragment.view?.findViewById<ProgressBar>(R.id.epgsContainerProgressBar)
            progressBar?.visibility = View.VISIBLE
            // Throws if the presenter has no current channel at this point.
            val currentChannel = fragment.presenter.currentChannel!!
            // The list takes the programmes of the channel recorded here (showEpgsForChannel).
            fragment.setSelectedChannel(currentChannel)
            fragment.presenter.loadChannelEpgs(currentChannel)
            // Reads the presenter's currentChannel again rather than the local copy.
            fragment.channelsAdapter.setSelectedChannel(fragment.presenter.currentChannel)
        } else if (previousFocusedView.isDescendantOf(epgListContainer) && currentFocusedView.isDescendantOf(channelsContainer)) {
            fragment.animateEpgListDisappearance()
        } else if (previousFocusedView.isDescendantOf(epgListContainer) && currentFocusedView.isDescendantOf(epgContainer)) {
            // Keeps the background of the selected programme when focus enters the details.
            fragment.preserveBackgroundForSelectedEpg()
        } else if (previousFocusedView.isDescendantOf(epgContainer) && currentFocusedView.isDescendantOf(epgListContainer)) {
            // reset the selected background of all EPG items
            fragment.epgsAdapter.forEachItem(EpgSelectionReset)
            // Clearing the flags alone does not redraw anything; the posted runnable notifies
            // every item so the cleared state appears.
            fragment.epgsListViewHolder.gridView.post(EpgResetBackgroundRunnable(fragment))
        }
        // Set on every focus change, even when no branch above matched.
        fragment.presenter.needsRestore =
            currentFocusedView.isDescendantOf(epgListContainer) || currentFocusedView.isDescendantOf(epgContainer)
    }
}
