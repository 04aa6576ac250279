/*
 * Plays a channel preview: the live stream for the current programme, or a catch-up window for any
 * other programme. prepareNewMedia stores the channel and programme, sets the controls row's total
 * and current time, loads the URI from getContentUri and marks the state as buffering. It does
 * nothing while MainActivity.noPreview is set. For a live programme, seekToPosition sends targets
 * later than the present to onPlaybackStateChanged, which runs prepareNewMedia again with the
 * stored values.
 */
package com.tordaria.zabava.ui.common.glue.tv

import ru.rt.video.app.utils.toSeconds
import android.content.Context
import android.media.session.PlaybackState
import android.net.Uri

import androidx.leanback.app.PlaybackSupportFragment

import com.tordaria.zabava.ui.MainActivity
import com.tordaria.zabava.ui.common.glue.BasePlayerGlue


import java.util.Date

import ru.rt.video.app.networkdata.data.Channel
import ru.rt.video.app.networkdata.data.Epg
import ru.rt.video.app.utils.timesync.SyncedTime

import timber.log.Timber

class TvPreviewPlayerGlue(context: Context, playerFragment: PlaybackSupportFragment) : BasePlayerGlue(context, playerFragment) {

    var channel: Channel? = null
    var epg: Epg? = null

    override fun getContentUri(): Uri {
        val epg = this.epg
        val channel = this.channel

        if (epg == null || channel == null) {
            throw NullPointerException("Cannot create media source uri for null data! Channel: $channel, epg: $epg")
        }

        // Both bounds come from toSeconds. For example, a past programme with start 1000 and end
        // 4600 yields streamUri + "?utcstart=1000&utcend=4600".
        val beginSeconds = epg.startTime.toSeconds()
        val endSeconds = epg.endTime.toSeconds()

        // The current programme uses the plain stream URI, with no time window in the query.
        val uri = if (epg.isCurrentEpg) {
            Uri.parse(channel.streamUri)
        } else {
            Uri.parse(channel.streamUri + "?utcstart=$beginSeconds&utcend=$endSeconds")
        }

        return uri
    }

    override fun onPlaybackStateChanged(playbackState: Int) {
        super.onPlaybackStateChanged(playbackState)
        prepareNewMedia(channel, epg)
    }

    fun prepareNewMedia(channel: Channel?, epg: Epg?): Boolean {
        // While noPreview is set, nothing is stored or loaded, and true is still returned.
        if (!MainActivity.noPreview) {
            if (channel == null || epg == null) {
                throw RuntimeException("Provided metadata is null!")
            }

            // The media counts as the same only when both the channel and the programme equal the
            // stored ones. In that case playback resumes and false is returned.
            val sameMedia = this.channel == channel && this.epg == epg

            if (sameMedia && !isIdle) {
                play()
                return false
            } else {
                // clear and release previous media
                releaseMediaSession()
                initMediaSession()

                this.channel = channel
                this.epg = epg
                controlsRow?.let {
                    val endSeconds = epg.endTime?.let { endTime -> endTime.toSeconds() } ?: 0L
                    val startSeconds = epg.startTime?.let { startTime -> startTime.toSeconds() } ?: 0L
                    // A missing time counts as 0. For example, end 4600 and start 1000 give a
                    // total of 3600 seconds.
                    val duration = endSeconds - startSeconds
                    Timber.d("Total time = $endSeconds - $startSeconds = ${duration.toInt()}")
                    it.setTotalTimeLong(duration)
                }

                if (epg.isCurrentEpg) {
                    controlsRow?.let {
                        val currentTime = Date(SyncedTime.currentTime()).toSeconds()
                        val epgSTinSec = epg.startTime?.let { startTime -> startTime.toSeconds() } ?: 0L
                        // The position is how far the synced clock is past the programme start.
                        // For example, now 2800 and start 1000 give 1800. Programmes that are not
                        // current start at 0.
                        val position = currentTime - epgSTinSec
                        Timber.d("Current time = $currentTime - $epgSTinSec = ${position.toInt()}")
                        it.setCurrentTimeLong(position)
                    }
                } else {
                    controlsRow?.setCurrentTimeLong(0)
                }

                val player = player

                val uri = getContentUri()

                player.prepareSource(uri)
                player.setPlayWhenReady(true)
                pendingAction = { onMediaPrepared() }
                Timber.d("Live stream params $uri," +
                        " start ${epg.startTime.toSeconds()}," +
                        " end ${epg.endTime.toSeconds()}," +
                        " current ${Date(SyncedTime.currentTime()).toSeconds()}")

                updatePlaybackState(PlaybackState.STATE_BUFFERING)
                prepareControls()
            }

            // True here means the session was rebuilt and a new source was loaded.
            return true
        } else {
            return true
        }

    }

    override fun seekToPosition(positionMs: Int) {
        val currentEpg = epg
        if (currentEpg != null && currentEpg.isCurrentEpg) {
            // Both values are in milliseconds: the programme start plus the requested offset is
            // compared with the synced clock.
            val entered = currentEpg.startTime.time + positionMs
            val now = SyncedTime.currentTime()

            // A target past the present cannot be reached by seeking, so a stopped state is handed
            // to onPlaybackStateChanged, which re-runs prepareNewMedia with the stored channel and
            // programme.
            if (entered > now) {
                // приконнекчиваем на лайв
                onPlaybackStateChanged(PlaybackState.STATE_STOPPED)
            } else {
                val player = player
                player.seekTo(positionMs.toLong())
            }
        } else {
            // Programmes that are not current, or no programme at all, seek directly in the
            // player.
            val player = player
            player.seekTo(positionMs.toLong())
        }
    }

    override fun getTitle(): CharSequence {
        return if (isMediaAvailable) {
            epg?.name ?: ""
        } else {
            "n/a"
        }
    }

    override fun getDescription(): CharSequence {
        return if (isMediaAvailable) {
            epg?.description ?: ""
        } else {
            "n/a"
        }
    }

    /**
     * Depends only on the channel, so the title and description read "n/a" until a channel is set,
     * even when epg is present.
     */
    override fun isMediaAvailable() = channel != null
}
