/*
 * Wraps SimpleExoPlayer so an HLS stream can be prepared from a URI with the currently chosen
 * bitrate profile forced into its query string. The companion factory builds the player with
 * adaptive track selection, a custom renderers factory and one bandwidth meter shared with the
 * HTTP layer. Callers set a Bitrate, then call prepareSource; changing the bitrate only takes
 * effect on the next prepareSource. The player also owns an optional Cache, which it releases
 * before each new source and on release, and it reports volume changes to a public listener list.
 */
package com.quadenex.viewrightplayer2.services

import android.content.Context
import android.net.Uri
import com.google.android.exoplayer2.DefaultLoadControl
import com.google.android.exoplayer2.LoadControl
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.RenderersFactory
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.source.hls.DefaultHlsDataSourceFactory
import com.google.android.exoplayer2.source.hls.MHlsMediaSource
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector
import com.google.android.exoplayer2.trackselection.TrackSelector
import com.google.android.exoplayer2.upstream.BandwidthMeter
import com.google.android.exoplayer2.upstream.DataSource
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory
import com.google.android.exoplayer2.upstream.DefaultHttpDataSourceFactory
import com.google.android.exoplayer2.upstream.TransferListener
import com.google.android.exoplayer2.upstream.cache.Cache
import com.google.android.exoplayer2.util.Util

import com.quadenex.viewrightplayer2.services.player.FixedDefaultRenderersFactory
import com.quadenex.viewrightplayer2.util.IVolumeChangeListener
import com.quadenex.viewrightplayer2.util.audiofocus.IAudioFocusController

/**
 * The player is bound to the calling thread's looper, or to the main looper if that thread has
 * none, so it should be created and used on one looper thread.
 */
class HlsPlayer(
    private val context: Context,
    private val userAgentName: String,
    renderersFactory: RenderersFactory,
    trackSelector: TrackSelector,
    loadControl: LoadControl,
    private val transferListener: TransferListener?,
    bandwidthMeter: BandwidthMeter
) : SimpleExoPlayer(
    SimpleExoPlayer.Builder(context, renderersFactory).setTrackSelector(trackSelector)
        .setLoadControl(loadControl).setBandwidthMeter(bandwidthMeter)
        .setLooper(Util.getCurrentOrMainLooper())
) {
    /**
     * Mirrors every listener passed through addListener and removeListener, alongside the copy the
     * superclass keeps.
     */
    private val eventListeners: MutableList<Player.EventListener>? =
        ArrayList<Player.EventListener>()
    /**
     * Each listener here is called from setVolume with the new volume, after the superclass has
     * applied it.
     */
    val volumeChangeListeners: ArrayList<IVolumeChangeListener> =
        ArrayList<IVolumeChangeListener>()
    /**
     * Once a cache is set, the player owns it: prepareSource releases and drops it, and release()
     * releases it.
     */
    private var cache: Cache? = null
    /**
     * Any previously set cache is released and cleared first, so a cache must be set again after
     * this call if one is still needed.
     */
    fun prepareSource(uri: Uri, resetPosition: Boolean = false, resetState: Boolean = false) {
        if (cache != null) {
            cache!!.release()
            cache = null
        }
        // The URI is rebuilt with its query stripped and then refilled, so that exactly one
        // profile parameter, taken from the current bitrate, ends up in it.
        val builder: Uri.Builder = uri.buildUpon()
        builder.clearQuery()
        // Names come back as a set, so a repeated parameter is appended once, with its first value
        // only; for example ?a=1&a=2 becomes ?a=1.
        val names = uri.getQueryParameterNames()
        for (name in names) {
            // Any existing profile is dropped here and replaced below: ?x=1&profile=hi with
            // profile "lo" gives ?x=1&profile=lo.
            if (name != "profile") {
                builder.appendQueryParameter(name, uri.getQueryParameter(name))
            }
        }
        // With an empty profile the URI keeps no profile parameter at all.
        if (bitrate.profile.length != 0) {
            builder.appendQueryParameter("profile", bitrate.profile)
        }
        val finalUri: Uri = builder.build()
        // The HTTP source uses 8000 ms connect and read timeouts and does not follow redirects
        // that switch between HTTP and HTTPS; the shared transfer listener sees every transfer.
        val dataSourceFactory: DataSource.Factory = DefaultDataSourceFactory(
            context, transferListener,
            DefaultHttpDataSourceFactory(
                userAgentName,
                transferListener,
                8000,
                8000,
                false
            )
        )

        val mediaSource =
            MHlsMediaSource.Factory(
                DefaultHlsDataSourceFactory(
                    dataSourceFactory
                )
            )
                .createMediaSource(finalUri)
        // The two flags go straight to prepare, so by default playback position and state are kept
        // across re-preparation.
        prepare(mediaSource, resetPosition, resetState)
    }

    /**
     * Read by prepareSource; DefaultBitrate is the value used until setBitrate is called.
     */
    var bitrate: Bitrate = DefaultBitrate()
        private set

    /**
     * Stores the value only; the stream URI changes on the next prepareSource.
     */
    fun setBitrate(bitrate: Bitrate) {
        this.bitrate = bitrate
    }

    fun getCache(): Cache? {
        return cache
    }

    /**
     * Hands ownership of the cache to the player; a cache that is replaced here is not released.
     */
    fun setCache(cache: Cache?) {
        this.cache = cache
    }

    /**
     * Records the listener locally before registering it with the superclass.
     */
    override fun addListener(eventListener: Player.EventListener) {
        if (eventListeners != null) {
            eventListeners.add(eventListener)
        }
        super.addListener(eventListener)
    }

    /**
     * Releases the owned cache, if any, before releasing the player itself.
     */
    override fun release() {
        if (cache != null) {
            cache!!.release()
        }
        super.release()
    }

    override fun removeListener(eventListener: Player.EventListener) {
        if (eventListeners != null) {
            eventListeners.remove(eventListener)
        }
        super.removeListener(eventListener)
    }

    /**
     * Listeners are notified after super.setVolume, so they see the volume that has just been
     * applied.
     */
    override fun setVolume(volume: Float) {
        super.setVolume(volume)
        for (eventListener in volumeChangeListeners) {
            eventListener.onVolumeChanged(volume)
        }
    }

    /**
     * Builds a one-line snapshot of positions, state, formats and decoder counters for logging.
     */
    override fun toString(): String {
        return StringBuilder("HlsPlayer: ")
            .append("contentPosition = ").append(contentPosition)
            .append(", ").append("currentPosition = ").append(currentPosition)
            .append(", ").append("bufferedPosition = ").append(bufferedPosition)
            .append(", ").append("duration = ").append(duration)
            .append(", ").append("playbackState = ").append(playbackState)
            .append(", ").append("repeatMode = ").append(repeatMode)
            .append(", ").append("videoScalingMode = ").append(videoScalingMode)
            .append(", ").append("rendererCount = ").append(rendererCount)
            .append(", ").append("playbackParameters = ").append(playbackParameters)
            .append(", ").append("audioAttributes = ").append(audioAttributes)
            .append(", ").append("audioDecoderCounters = ").append(audioDecoderCounters)
            .append(", ").append("videoDecoderCounters = ").append(videoDecoderCounters)
            .append(", ").append("videoFormat = ").append(videoFormat).toString()
    }

    companion object {
        fun create(
            context: Context,
            userAgentName: String,
            audioFocusController: IAudioFocusController?,
            listOfChineseDevices: List<String>
        ): HlsPlayer {
            // One bandwidth meter serves as both the HTTP transfer listener and the player's
            // meter, which feeds adaptive selection, so estimates come from its own downloads.
            val bandwidthMeter: DefaultBandwidthMeter =
                DefaultBandwidthMeter.Builder(context).build()
            // The default adaptive factory lets the track selector switch video quality using the
            // bandwidth meter's estimates.
            val bandwidthMeterTrackSelectionFactory: AdaptiveTrackSelection.Factory =
                AdaptiveTrackSelection.Factory()
            val trackSelector: DefaultTrackSelector =
                DefaultTrackSelector(bandwidthMeterTrackSelectionFactory)
            // Video renderers come from FixedDefaultRenderersFactory, which receives the device
            // list given here.
            val renderersFactory: RenderersFactory =
                FixedDefaultRenderersFactory(context, listOfChineseDevices)
            // Buffering follows the library's default load control thresholds.
            val loadControl: LoadControl = DefaultLoadControl()
            return HlsPlayer(
                context, userAgentName, renderersFactory, trackSelector,
                loadControl, bandwidthMeter, bandwidthMeter
            )
        }
    }

}
