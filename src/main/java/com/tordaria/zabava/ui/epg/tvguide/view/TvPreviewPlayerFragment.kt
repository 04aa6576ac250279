/*
 * Runs a channel preview player inside a Leanback playback fragment for the TV guide. onCreate
 * injects the analytics helper and builds a TvPreviewPlayerGlue, and onViewCreated adds the video
 * surface and tells the hosting parent or target fragment that the preview exists. playChannel can
 * run only after both of these, because it uses the lateinit playerGlue and playerView. Player
 * errors and state changes go first to the parent fragment and, if it does not listen, to the
 * target fragment. The stored callback runs when playback reaches READY, and the glue is attached
 * in onResume and released in onPause.
 */
package com.tordaria.zabava.ui.epg.tvguide.view

import com.tordaria.zabava.dagger.epg.EpgModule
import ru.rt.video.app.ext.view.makeGone
import com.tordaria.zabava.utils.getActivityComponent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.leanback.app.PlaybackSupportFragment
import androidx.leanback.app.PlaybackSupportFragmentGlueHost

import com.google.android.exoplayer2.ExoPlaybackException
import com.google.android.exoplayer2.Player
import com.quadenex.viewrightplayer2.ui.views.PlayerView
import com.tordaria.zabava.ui.common.glue.tv.TvPreviewPlayerGlue
import com.tordaria.zabava.widgets.ContentLoadingProgressBar


import ru.devcm.livetv.R
import ru.rt.video.app.analytic.helpers.TvPlayerAnalyticsHelper
import ru.rt.video.app.networkdata.data.Channel
import ru.rt.video.app.networkdata.data.Epg
import ru.rt.video.app.networkdata.data.EpgGenre

import timber.log.Timber

class TvPreviewPlayerFragment : PlaybackSupportFragment(),
    PlayerView.PlayerStateChangedListener, PlayerView.PlaybackExceptionListener {

    var epg: Epg? = null
    var channel: Channel? = null

    lateinit var playerView: PlayerView
    lateinit var playerGlue: TvPreviewPlayerGlue
    lateinit var tvPlayerAnalyticsHelper: TvPlayerAnalyticsHelper
    /**
     * Runs on every STATE_READY report and when prepareNewMedia returns false. It is not cleared
     * after it runs, so it can fire again until it is replaced.
     */
    var playerPlayingCallback: () -> Unit = {}


    /**
     * With these null, onResume no longer reattaches analytics playback.
     */
    fun clearProgramInfo() {
        epg = null
        channel = null
    }

    fun resetPlayingCallback() {
        playerPlayingCallback = {}
    }

    fun startAnalytics() {
        tvPlayerAnalyticsHelper.disabled = false
    }

    fun stopAnalytics() {
        tvPlayerAnalyticsHelper.disabled = true
    }

    /**
     * Only hides the controls. The glue stays attached, unlike in resetPlayerGlue.
     */
    fun releasePlayerView() {
        playerView.hideControls()
    }

    fun isPlayerPlaying(): Boolean {
        return playerView.isPlaying()
    }

    fun pausePlayback() {
        playerGlue.player.playWhenReady = false
    }

    fun resumePlayerView() {
        playerView.showControls()
    }

    fun resetPlayerGlue() {
        playerGlue.releasePlayerView()
    }

    fun playChannel(
        channel: Channel?,
        epg: Epg?,
        genre: EpgGenre?,
        updateMetaDataOnly: Boolean,
        playerPlayingCallback: () -> Unit
    ) {
        this.channel = channel
        this.epg = epg

        // Analytics content changes only when both are non-null; otherwise the helper keeps its
        // previous content.
        if (channel != null && epg != null) {
            tvPlayerAnalyticsHelper.setContent(playerGlue, playerGlue, channel, epg, genre)
        }

        this.playerPlayingCallback = playerPlayingCallback

        // Only the metadata changes; playback is left as it is
        if (updateMetaDataOnly) {
            // The callback is cleared so that a READY from the playback already running does not
            // call this caller back.
            this.playerPlayingCallback = {}
            return
        }

        this.playerPlayingCallback = playerPlayingCallback

        playerGlue.attachToPlayerView(playerView, this, this)
        // When prepareNewMedia returns false, the callback runs at once instead of waiting for
        // STATE_READY.
        if (!playerGlue.prepareNewMedia(channel, epg)) {
            playerPlayingCallback()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Takes the analytics helper from the activity's dagger component
        getActivityComponent().createEpgComponent(EpgModule()).inject(this)
        // The glue needs the analytics helper, so it is built only after injection.
        playerGlue = TvPreviewPlayerGlue(requireContext(), this)
        playerGlue.setHost(PlaybackSupportFragmentGlueHost(this))
        playerGlue.analyticsListener = tvPlayerAnalyticsHelper
        setBackgroundType(2)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val layoutInflater = LayoutInflater.from(activity)
        // Inflated without attaching and then added by hand at the end of the fragment's view, so
        // the surface sits above the existing children.
        val surfaceRootView =
            layoutInflater.inflate(R.layout.video_surface_fragment, view as ViewGroup, false)
        val progressBar = surfaceRootView.findViewById<ContentLoadingProgressBar>(
            com.tordaria.zabava.tv.R.id.progress_bar
        )
        progressBar.makeGone()
        view.addView(surfaceRootView)
        playerView = surfaceRootView.findViewById(com.tordaria.zabava.tv.R.id.playerView)
        val controlsDock = view.findViewById<View>(R.id.playback_controls_dock)

        // Hides Leanback's own controls dock so that only the video shows.
        controlsDock.visibility = View.GONE
        // The parent fragment wins over the target fragment; if neither implements the listener,
        // nobody is notified.
        if (parentFragment is OnPreviewFragmentCreatedListener) {
            (parentFragment as OnPreviewFragmentCreatedListener)
                .onPreviewFragmentCreated(this@TvPreviewPlayerFragment)
        } else if (targetFragment is OnPreviewFragmentCreatedListener) {
            (targetFragment as OnPreviewFragmentCreatedListener)
                .onPreviewFragmentCreated(this@TvPreviewPlayerFragment)
        }
    }

    override fun onPlayerError(e: ExoPlaybackException) {
        Timber.e(
            e,
            "channel = $channel, epg = $epg, player = ${playerGlue.player}"
        )
        var playbackExceptionListener =
            (parentFragment as? PlayerView.PlaybackExceptionListener)
        if (playbackExceptionListener == null) {
            playbackExceptionListener = targetFragment as? PlayerView.PlaybackExceptionListener
        }
        playbackExceptionListener?.onPlayerError(e)
        // Analytics are paused after every player error, whether or not a listener handled it.
        tvPlayerAnalyticsHelper.onPause()
    }

    override fun onPlayerStateChanged(playWhenReady: Boolean, playbackState: Int) {
        var stateChangedListener =
            (parentFragment as? PlayerView.PlayerStateChangedListener)
        if (stateChangedListener == null) {
            stateChangedListener = targetFragment as? PlayerView.PlayerStateChangedListener
        }
        stateChangedListener?.onPlayerStateChanged(playWhenReady, playbackState)

        // Fires on each entry into READY, including after rebuffering, not only on the first
        // start.
        if (playbackState == Player.STATE_READY) {
            playerPlayingCallback()
        }
    }

    override fun onResume() {
        super.onResume()
        playerGlue.attachToPlayerView(playerView, this, this)
        if (epg != null && channel != null) {
            // The glue is handed an IDLE state only when it already holds a channel and an epg
            // from an earlier playChannel.
            if (playerGlue.channel != null && playerGlue.epg != null) {
                playerGlue.onPlaybackStateChanged(Player.STATE_IDLE)
            }
            tvPlayerAnalyticsHelper.onPlay()
        }
    }

    override fun onPause() {
        // Analytics are paused and the glue released before the fragment itself pauses.
        tvPlayerAnalyticsHelper.onPause()
        playerGlue.releasePlayerView()
        super.onPause()
    }

    /**
     * Lets the hosting fragment receive this instance once its view is ready, for example to call
     * playChannel.
     */
    interface OnPreviewFragmentCreatedListener {

        fun onPreviewFragmentCreated(fragment: TvPreviewPlayerFragment)

    }
}
