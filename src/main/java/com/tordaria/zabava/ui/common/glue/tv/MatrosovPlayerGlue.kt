/*
 * Plays one channel's live stream through the base glue's HlsPlayer. prepareNewMedia stores the
 * channel, rebuilds the media session, loads the stream URI from getContentUri and marks the state
 * as buffering. A repeat request for the same channel while the glue is not idle only resumes
 * playback. Every playback-state change runs prepareNewMedia again with the stored channel.
 */
package com.tordaria.zabava.ui.common.glue.tv

import android.content.Context
import android.media.session.PlaybackState
import android.net.Uri

import androidx.leanback.app.PlaybackSupportFragment

import com.quadenex.viewrightplayer2.services.HlsPlayer
import com.tordaria.zabava.ui.common.glue.BasePlayerGlue

import ru.rt.video.app.networkdata.data.Channel

import timber.log.Timber

class MatrosovPlayerGlue(context: Context, playerFragment: PlaybackSupportFragment) : BasePlayerGlue(context, playerFragment) {


    var channel: Channel? = null

    /**
     * Throws when no channel is stored, so prepareNewMedia assigns channel before it calls this.
     */
    override fun getContentUri(): Uri {
        return channel?.let {
            Uri.parse(channel?.streamUri)
        } ?: throw NullPointerException("Cannot create media source uri for null data! Channel: $channel")
    }

    override fun onPlaybackStateChanged(playbackState: Int) {
        super.onPlaybackStateChanged(playbackState)
        // Passes the stored channel, so a state change before any channel is set ends in the
        // exception from prepareNewMedia.
        prepareNewMedia(channel)
    }

    fun prepareNewMedia(channel: Channel?): Boolean {
        if (channel == null) {
            throw RuntimeException("Provided metadata is null!")
        }

        val sameMedia = this.channel == channel
        var wasReleased = false

        // Channels are compared with equals, so an equal but separate Channel object still counts
        // as the same media.
        if (sameMedia && !isIdle) {
            play()
        } else {
            // clear and release previous media
            releaseMediaSession()
            initMediaSession()

            val player: HlsPlayer
            wasReleased = true
            this.channel = channel
            player = this.player

            val uri = getContentUri()

            player.prepareSource(uri)
            player.setPlayWhenReady(true)
            pendingAction = { onMediaPrepared() }
            Timber.d("Matrosov block playing $uri")

            updatePlaybackState(PlaybackState.STATE_BUFFERING)
            prepareControls()
        }

        // True only when the session was rebuilt and a new source was loaded.
        return wasReleased
    }

    override fun getTitle(): CharSequence {
        return ""
    }

    override fun getDescription(): CharSequence {
        return ""
    }

    override fun isMediaAvailable() = true
}
