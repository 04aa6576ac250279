/*
 * Drives video-on-demand playback described by MediaMetaData, with episode skipping for series and
 * a choice between content assets of different quality. prepareIfNeededAndPlay either resumes the
 * same item, or rebuilds the session, rewinds, loads the metadata's source path and runs an
 * optional callback once the media is prepared. getSupportedActions adds skip buttons for serial
 * items and records whether next and previous episodes exist. The primary and secondary callbacks
 * receive those episode ids. The aspect-ratio choice is read from and written to corePreferences.
 */
package com.tordaria.zabava.ui.common.glue.vod

import android.content.Context
import android.media.session.PlaybackState
import android.net.Uri

import androidx.leanback.app.PlaybackSupportFragment
import androidx.leanback.media.PlaybackControlGlue
import androidx.leanback.widget.Action
import androidx.leanback.widget.ArrayObjectAdapter

import com.quadenex.viewrightplayer2.util.AspectRatioMode
import com.tordaria.zabava.ui.common.glue.BasePlayerGlue
import com.tordaria.zabava.ui.common.glue.actions.ChangeQualityAction
import com.tordaria.zabava.ui.playback.MediaMetaData
import com.tordaria.zabava.ui.playback.vod.view.VodPlayerFragment
import com.tordaria.zabava.ui.playback.vod.view.VodPlayerView

import timber.log.Timber

class VodPlayerGlue(context: Context,
                    playerFragment: PlaybackSupportFragment,
                    legacySeriesMode : Boolean) : BasePlayerGlue(context, playerFragment) {
    /**
     * Receives the next episode id from invokePrimaryCallback; secondaryCallback receives the
     * previous one. Both default to doing nothing.
     */
    var primaryCallback: (id: Int) -> Unit = {}
    var secondaryCallback: (id: Int) -> Unit = {}
    var metadata: MediaMetaData? = null

    /**
     * Created once and reused; prepareIfNeededAndPlay sets its quality from the asset of each
     * newly loaded item.
     */
    private val qualityAction = ChangeQualityAction(context)

    override fun getContentUri(): Uri {
        return Uri.parse(metadata?.mediaSourcePath)
    }

    override fun onPlaybackStateChanged(playbackState: Int) {
        super.onPlaybackStateChanged(playbackState)
        // Re-prepares with the stored metadata, so a state change before any metadata is set
        // throws.
        prepareIfNeededAndPlay(metadata)
    }

    override fun onActionClicked(action: Action) {
        super.onActionClicked(action)
        // The quality action opens the asset selector only when the fragment is a VodPlayerView
        // and the item has assets. The fragment is used as a VodPlayerFragment to reach its
        // presenter and router.
        if (action is ChangeQualityAction){
            val playerFragment = fragment
            if (playerFragment is VodPlayerView) {
                val presenter = (playerFragment as VodPlayerFragment).presenter
                val assetList = presenter.mediaItemFullInfo.availableContentAssets
                if (assetList.isNotEmpty()) {
                    val vodPlayerFragment = playerFragment as VodPlayerFragment
                    val defaultAsset = assetList.first()
                    // prefer the asset that is currently playing
                    val selectedAsset = vodPlayerFragment.playerGlue.metadata?.asset ?: defaultAsset
                    vodPlayerFragment.router.showAssetSelector(vodPlayerFragment, assetList, selectedAsset)
                }
            }
        }
        Timber.d("action clicked")
    }

    override  fun addDebugAction(primaryActionsAdapter : ArrayObjectAdapter) {
        // Without a player view, the adapter is left unchanged.
        if (playerView != null) {
            with(primaryActionsAdapter){
                // Rebuilds the row in order: aspect ratio first, then quality only when the
                // metadata reports more assets, then the base class's debug actions.
                this.clear()
                this.add(aspectRatioAction)
                with(metadata ){
                    if (this?.hasMoreAssets == true) {
                        primaryActionsAdapter.add(qualityAction)
                    }
                }
                super.addDebugAction(primaryActionsAdapter)

            }

        }
    }

    override fun onAspectRatioModeChanged(mode: AspectRatioMode) {
        with(corePreferences) {
            vodPlayerAspectRatio.putEnum(mode)
        }
    }

    /**
     * doAfterPrepare runs on this glue after onMediaPrepared, as part of pendingAction.
     */
    fun prepareIfNeededAndPlay(data: MediaMetaData?, doAfterPrepare: VodPlayerGlue.() -> Unit = {}) {
        Timber.d( "prepareIfNeededAndPlay mediaMetaData = $data")
        when {
            data == null -> {
                throw RuntimeException("Provided metadata is null!")
            }
            (metadata === data || data.mediaSourcePath != null && data.mediaSourcePath == metadata?.mediaSourcePath) && !isIdle -> {
                play()
            }
            else -> {
                releaseMediaSession()
                initMediaSession()
                updatePlaybackState(PlaybackState.STATE_PAUSED)

                metadata = data
                val player = player
                // Rewinds before loading the new source, so a newly prepared item starts from the
                // beginning.
                player.seekTo(0)
                player.prepareSource(getContentUri())
                player.setPlayWhenReady(true)
                pendingAction = {
                    onMediaPrepared()
                    this@VodPlayerGlue.doAfterPrepare()
                }
                with(qualityAction){
                    setQuality(data.asset.quality)
                }

                updatePlaybackState(PlaybackState.STATE_BUFFERING)
                prepareControls()
            }
        }
    }

    /**
     * Redraws the skip buttons after the metadata's next or previous episode changed.
     */
    fun updateEpisodeActions() {
        updateControlsRow()
    }

    override fun invokePrimaryCallback() {
        metadata?.nextEpisodeId?.let {
            primaryCallback(it)
        }
    }

    override fun pausePlayback() {
        super.pausePlayback()
        // Reports the position in whole seconds, for example 95500 ms as 95, to a fragment that
        // implements SyncMediaPositionListener. Position 0 is not reported.
        if (currentPosition != 0) {
            (fragment as? SyncMediaPositionListener)?.onPositionSynced(currentPosition / 1000)
        }
    }

    override fun invokeSecondaryCallback() {
        metadata?.prevEpisodeId?.let {
            secondaryCallback(it)
        }
    }

    override fun getTitle(): CharSequence {
        return if (isMediaAvailable) {
            metadata?.mediaTitle ?: ""
        } else {
            "n/a"
        }
    }

    override fun getDescription(): CharSequence {
        return if (isMediaAvailable) {
            metadata?.mediaSubTitle ?: ""
        } else {
            "n/a"
        }
    }

    override fun getSupportedActions(): Long {
        // Rewind, play/pause and fast-forward are always offered.
        var actions = (PlaybackControlGlue.ACTION_REWIND or PlaybackControlGlue.ACTION_PLAY_PAUSE or
                PlaybackControlGlue.ACTION_FAST_FORWARD).toLong()

        metadata?.let {
            if (it.isSerial) {
                actions = actions or (PlaybackControlGlue.ACTION_SKIP_TO_NEXT or
                        PlaybackControlGlue.ACTION_SKIP_TO_PREVIOUS).toLong()
                // Besides adding the skip buttons, this updates hasNextEpisode and hasPrevEpisode
                // from the metadata's episode ids.
                hasNextEpisode = it.nextEpisodeId != null
                hasPrevEpisode = metadata?.prevEpisodeId != null
            }
        }

        return actions
    }

    override fun isMediaAvailable() = metadata != null

    override fun defaultAspectRatioMode(): AspectRatioMode {
        return with(corePreferences) {
            // Falls back to 16:9 when no mode is stored.
            vodPlayerAspectRatio.getEnum(AspectRatioMode::class.java, AspectRatioMode.ASPECT_RATIO_16_9)
        }
    }
}
