package com.tordaria.zabava.ui.epg.tvguide.view

import android.view.View
import android.widget.FrameLayout
import android.widget.ProgressBar

import com.appsflyer.AFVersionDeclaration
import com.tordaria.zabava.tv.R
import com.tordaria.zabava.ui.BrowseLinearLayout

import io.reactivex.internal.operators.single.SingleInternalHelper

class EpgFocusedViewChangedListener(val fragment: EpgFragment) : BrowseLinearLayout.OnFocusedViewChangedListener {

    /**
     * Each branch handles one move of focus between two containers; any other move only updates
     * needsRestore.
     */
    override fun onFocusedViewChanged(previousFocusedView: View, currentFocusedView: View?) {
        // Views are cast as nullable, so a missing container becomes null instead of a cast
        // failure.
        val channelsThemesContainer = fragment.findCachedViewById(R.id.channelsThemesContainer) as FrameLayout?
        val channelsContainer = fragment.findCachedViewById(R.id.channelsContainer) as FrameLayout?
        val epgListContainer = fragment.findCachedViewById(R.id.epgListContainer) as FrameLayout?
        val epgContainer = fragment.findCachedViewById(R.id.epgContainer) as FrameLayout?
        if (SingleInternalHelper.a(previousFocusedView, channelsThemesContainer) && SingleInternalHelper.a(currentFocusedView, channelsContainer)) {
            fragment.animateEpgListDisappearance()
            // Posted to the themes grid, so it runs on a later pass, after this callback returns.
            fragment.channelsThemesViewHolder.gridView.post {
                AFVersionDeclaration.a(fragment.channelsThemesAdapter)
            }
            val currentChannel = fragment.presenter.currentChannel
            // Details are shown only when the presenter has a current channel.
            if (currentChannel != null) {
                fragment.showChannelWithEpgDetailsDelayed(currentChannel, fragment.presenter.currentEpgData)
            }
        } else if (SingleInternalHelper.a(previousFocusedView, channelsContainer) && SingleInternalHelper.a(currentFocusedView, channelsThemesContainer)) {
            val gridView = fragment.channelsListViewHolder.gridView
            gridView.selectedPosition = AFVersionDeclaration.a(fragment.channelsAdapter, ChannelEpgDataPairFilter)
            fragment.epgDetailsViewPresenter.showPreviewPlaceholder()
        } else if (SingleInternalHelper.a(previousFocusedView, channelsContainer) && SingleInternalHelper.a(currentFocusedView, epgListContainer)) {
            fragment.prepareEpgsContainer()
            val gridView = fragment.epgsListViewHolder.gridView
            // The EPG grid is hidden and the progress bar shown before loading starts.
            gridView.visibility = View.GONE
            val progressBar = fragment.findCachedViewById(R.id.epgsContainerProgressBar) as ProgressBar
            progressBar.visibility = View.VISIBLE
            // Moving focus from channels to the EPG list requires a current channel; otherwise
            // this throws.
            val currentChannel = fragment.presenter.currentChannel!!
            fragment.loadEpgs(currentChannel)
            fragment.channelsAdapter.setSelectedChannel(fragment.presenter.currentChannel)
        } else if (SingleInternalHelper.a(previousFocusedView, epgListContainer) && SingleInternalHelper.a(currentFocusedView, channelsContainer)) {
            fragment.animateEpgListDisappearance()
        } else if (SingleInternalHelper.a(previousFocusedView, epgListContainer) && SingleInternalHelper.a(currentFocusedView, epgContainer)) {
            fragment.onEpgFocused()
        } else if (SingleInternalHelper.a(previousFocusedView, epgContainer) && SingleInternalHelper.a(currentFocusedView, epgListContainer)) {
            // reset the selected background of all EPG items
            AFVersionDeclaration.b(fragment.epgsAdapter, EpgSelectionReset)
            // Posted so it runs after every EPG item's selected flag has been cleared.
            fragment.epgsListViewHolder.gridView.post(EpgResetBackgroundRunnable(fragment))
        }
        // Recomputed on every focus change: true only while focus is in the EPG list or the EPG
        // details container.
        fragment.presenter.needsRestore =
            SingleInternalHelper.a(currentFocusedView, epgListContainer) || SingleInternalHelper.a(currentFocusedView, epgContainer)
    }
}
