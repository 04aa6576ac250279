/*
 * Runs a Leanback playback controls row on top of an HLS player. The player is created on first
 * access, with a bitrate picked from preferences, and is handed to whichever PlayerView is
 * attached. Player state and errors arrive through the view's listeners, feed analytics and are
 * passed on to the screen's own listeners. Rewind and fast-forward go through dispatchAction and
 * the seek handler, and a MediaSession's state follows play and pause. A shared
 * CompositeDisposable holds a four-second timer that hides the controls while playback is active.
 * Detaching releases the view, session and player together, and the next player access builds a
 * new player.
 */
package com.tordaria.zabava.ui.common.glue

import android.content.Context
import android.media.session.MediaSession
import android.media.session.PlaybackState
import android.net.Uri
import android.view.KeyEvent
import android.view.View

import androidx.core.content.ContextCompat
import androidx.leanback.app.PlaybackSupportFragment
import androidx.leanback.app.PlaybackSupportFragmentGlueHost
import androidx.leanback.media.CustomPlaybackControlGlue
import androidx.leanback.widget.Action
import androidx.leanback.widget.ArrayObjectAdapter
import androidx.leanback.widget.CustomPlaybackControlsRowPresenter
import androidx.leanback.widget.DisablePlaybackControlsRow.FastForwardAction
import androidx.leanback.widget.DisablePlaybackControlsRow.RewindAction

import com.google.android.exoplayer2.ExoPlaybackException
import com.google.android.exoplayer2.Player
import com.quadenex.viewrightplayer2.services.HlsPlayer
import com.quadenex.viewrightplayer2.ui.views.PlayerView
import com.quadenex.viewrightplayer2.util.AspectRatioMode
import com.tordaria.zabava.tv.BuildConfig
import com.tordaria.zabava.ui.MainActivity
import com.tordaria.zabava.ui.common.glue.actions.AspectRatioAction
import com.tordaria.zabava.ui.common.glue.actions.ShowDebugInfoAction
import com.tordaria.zabava.ui.tvcard.SecondaryButtonPresenterSelector
import com.tordaria.zabava.ui.tvcard.view.TvChannelFragment
import com.tordaria.zabava.utils.CorePreferences

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable

import java.lang.ref.WeakReference
import java.util.concurrent.TimeUnit

import ru.devcm.livetv.R
import ru.rt.video.app.analytic.helpers.MediaPlaybackAnalyticsListener
import ru.rt.video.app.analytic.helpers.MediaPlaybackLiveProvider
import ru.rt.video.app.analytic.helpers.MediaPlaybackOffsetProvider

import timber.log.Timber

/**
 * SUPPORTED_SPEEDS goes to the base glue constructor as its speed list.
 */
abstract class BasePlayerGlue(context: Context, open val fragment: PlaybackSupportFragment) : CustomPlaybackControlGlue(context, SUPPORTED_SPEEDS), PlayerView.PlayerStateChangedListener, PlayerView.PlaybackExceptionListener, MediaPlaybackOffsetProvider, MediaPlaybackLiveProvider, SeekHandler.Callback {
    /**
     * Null until createPlayer runs, and set back to null by detachFromPlayerView.
     */
    private var hlsPlayer: HlsPlayer? = null
    var playerView: PlayerView? = null
    var analyticsListener: MediaPlaybackAnalyticsListener? = null
    var playerStateListener: PlayerView.PlayerStateChangedListener? = null
    var exceptionListener: PlayerView.PlaybackExceptionListener? = null
    /**
     * Runs once, at the next STATE_READY report, and is then cleared.
     */
    var pendingAction: (() -> Unit)? = null
    var mediaSession: MediaSession? = null
    var controlsListener: PlayerControlsListener? = null
    /**
     * Checked means 16:9, the same rule that applyAspectRatio keeps.
     */
    protected val aspectRatioAction = AspectRatioAction(context).apply {
        isChecked = true
    }
    private val debugInfoAction = ShowDebugInfoAction(context)
    /**
     * Both handlers hold this glue through a WeakReference, so a pending message does not keep it
     * alive.
     */
    private val glueUpdateHandler: GlueUpdateHandler by lazy {
        GlueUpdateHandler(WeakReference(this))
    }
    val seekHandler: SeekHandler by lazy {
        SeekHandler(WeakReference(this))
    }
    /**
     * Any read, including from isPlaybackActive or getMediaDuration, creates and stores a player
     * if none exists.
     */
    val player: HlsPlayer
        get() = hlsPlayer ?: createPlayer()
    /**
     * Used by applyAspectRatio when it is given no explicit mode.
     */
    open fun defaultAspectRatioMode(): AspectRatioMode =
        AspectRatioMode.ASPECT_RATIO_16_9
    /**
     * Holds the hide-controls timer, and scheduleHideControls clears the whole composite before
     * each new timer.
     */
    var disposables = CompositeDisposable()
    val corePreferences: CorePreferences by lazy {
        CorePreferences.instance
    }

    /**
     * Called only when applyAspectRatio gets an explicit mode, not for the default.
     */
    open fun onAspectRatioModeChanged(mode: AspectRatioMode) {}

    interface NowPlayingCardIntentProvider

    init {
        isFadingEnabled = true
        // Shows the channel logo after fade-in and hides it after fade-out, on the fragment cast
        // from controlsListener.
        fragment.setFadeCompleteListener(object : PlaybackSupportFragment.OnFadeCompleteListener() {
            override fun onFadeInComplete() {
                (controlsListener as TvChannelFragment?)?.apply {
                    val dock = view?.findViewById<View>(R.id.playback_controls_dock)
                    // The logo appears only when the controls dock is visible, and all pending
                    // callbacks on that fragment's handler are dropped.
                    if (dock != null && dock.visibility == View.VISIBLE) {
                        channelLogo.visibility = View.VISIBLE
                        handler.removeCallbacksAndMessages(null)
                    }
                }
                // Each fade-in rearms the four-second hide timer.
                scheduleHideControls()
            }

            override fun onFadeOutComplete() {
                (controlsListener as TvChannelFragment?)?.channelLogo?.visibility = View.GONE
            }
        })
    }

    /**
     * For example, a 60000 duration gives 0..60000.
     */
    override fun getSeekRange(): IntRange = 0..getMediaDuration()

    override fun onKey(view: View?, keyCode: Int, event: KeyEvent?): Boolean {
        // Keeps super's result and rearms the hide timer after every key the glue sees.
        return super.onKey(view, keyCode, event).also {
            scheduleHideControls()
        }
    }

    fun scheduleHideControls() {
        // Nothing is scheduled unless playback is active. For example, keys at 0 s and 3 s cancel
        // the first timer and hide the overlay at 7 s.
        if (isPlaybackActive) {
            disposables.clear()
            val disposable = Observable.timer(4, TimeUnit.SECONDS, AndroidSchedulers.mainThread())
                .subscribe { fragment.hideControlsOverlay(true) }
            disposables.add(disposable)
        }
    }

    /**
     * autoPreview forces AUTO; otherwise the stored tvBitrate is matched against each option's
     * profile, and an unknown value falls back to AUTO.
     */
    private fun createPlayer(): HlsPlayer = HlsPlayer.create(context, "WINK/1.28.2 (AndroidTV/9) HlsWinkPlayer", null, emptyList()).apply {
        setBitrate(if (MainActivity.autoPreview) AUTO()
        else when (corePreferences.tvBitrate.get()) {
            HIGH().profile -> HIGH()
            MIDDLE().profile -> MIDDLE()
            LOW().profile -> LOW()
            else -> AUTO()
        })
        // Stores the player before the view gets it, so later player reads reuse this instance.
        hlsPlayer = this
        playerView?.player = this
    }

    abstract fun getContentUri(): Uri

    open fun seekToPosition(position: Int) {
        player.seekTo(position.toLong())
    }

    /**
     * The names the screens call: seekTo is seekToPosition, attachPlayerView is
     * attachToPlayerView, preparePlayer hands a playback state to onPlaybackStateChanged and
     * analyticsHelper is analyticsListener.
     */
    fun seekTo(position: Int) = seekToPosition(position)

    fun attachPlayerView(
        playerView: PlayerView,
        playerStateChangedListener: PlayerView.PlayerStateChangedListener,
        playbackExceptionListener: PlayerView.PlaybackExceptionListener
    ) = attachToPlayerView(playerView, playerStateChangedListener, playbackExceptionListener)

    fun preparePlayer(playbackState: Int) = onPlaybackStateChanged(playbackState)

    /**
     * True once media has been given, so preparePlayer can start it again.
     */
    fun canResumePlayback() = isMediaAvailable()

    var analyticsHelper: MediaPlaybackAnalyticsListener?
        get() = analyticsListener
        set(value) {
            analyticsListener = value
        }

    /**
     * For an aspect-ratio click, a checked action gives 4:3 and applyAspectRatio then unchecks it;
     * the next click gives 16:9 and checks it again.
     */
    override fun onActionClicked(action: Action) {
        // Runs the seek step in dispatchAction() first, so rewind and fast-forward have moved before
        // analytics hears of the seek.
        dispatchAction(action, null)
        Timber.d("onActionClicked $action")
        when (action) {
            is RewindAction, is FastForwardAction -> analyticsListener?.onSeek()
            is AspectRatioAction -> if (playerView != null) {
                val aspectRatioMode = if (!action.isChecked) AspectRatioMode.ASPECT_RATIO_16_9 else AspectRatioMode.ASPECT_RATIO_4_3
                applyAspectRatio(action, aspectRatioMode)
                // Redraws the secondary row so the button shows its new checked state.
                notifyActionsChanged()
            }
            is ShowDebugInfoAction -> playerView?.apply {
                // Each click flips the debug overlay between shown and hidden.
                if (isDebugViewVisible()) hideDebugView() else showDebugView()
            }
        }
    }

    override fun onPlayerStateChanged(playWhenReady: Boolean, playbackState: Int) {
        // STATE_READY is where a queued pendingAction runs, before the screen's listener hears of
        // the state.
        if (playbackState == Player.STATE_READY) {
            pendingAction?.invoke()
            pendingAction = null
        }
        playerStateListener?.onPlayerStateChanged(playWhenReady, playbackState)
        onStateChanged()
    }

    override fun onPlayerError(exception: ExoPlaybackException) {
        // Analytics records the error before the screen's listener is told.
        analyticsListener?.onPlaybackError()
        exceptionListener?.onPlayerError(exception)
    }

    override fun getCurrentPosition(): Int {
        // While a seek step is pending and in range, the target position is reported instead of
        // the player's, so the progress bar shows where the seek will land.
        return if (seekHandler.isPendingPositionInRange()) seekHandler.pendingPosition else player.currentPosition.toInt()
    }

    override fun getMediaDuration(): Int = player.duration.toInt()

    open fun addDebugAction(adapter: ArrayObjectAdapter) {
        // The debug action is added only in debug builds.
        if (BuildConfig.DEBUG) adapter.add(debugInfoAction)
    }

    override fun pausePlayback() {
        // Does nothing when playback is not active, so no analytics pause event is sent.
        if (isPlaybackActive) {
            player.playWhenReady = false
            updatePlaybackState(PlaybackState.STATE_PAUSED)
            analyticsListener?.onPlaybackPaused()
            onStateChanged()
        }
    }

    open val isPlaybackActive: Boolean
        get() = player.playWhenReady && listOf(Player.STATE_BUFFERING, Player.STATE_READY).contains(player.playbackState)

    val isIdle: Boolean
        get() = player.playbackState == Player.STATE_IDLE

    fun notifyActionsChanged() {
        // Does nothing before a secondary actions adapter exists.
        actionsAdapter?.let { it.notifyArrayItemRangeChanged(0, it.size()) }
    }

    fun releasePlayerView() {
        detachFromPlayerView()
        analyticsListener?.onPlaybackStopped()
    }

    fun attachToPlayerView(
        playerView: PlayerView,
        playerStateChangedListener: PlayerView.PlayerStateChangedListener,
        playbackExceptionListener: PlayerView.PlaybackExceptionListener
    ) {
        Timber.d("attachToPlayerView")
        this.playerView = playerView
        // The view gets a player only if one already exists, so attaching never creates one;
        // createPlayer attaches a player created later.
        playerView.takeIf { hlsPlayer != null }?.player = player
        // The glue listens to the view itself and forwards to the two stored listeners.
        playerView.playerStateChangedListener = this
        playerView.playbackExceptionListener = this
        this.playerStateListener = playerStateChangedListener
        this.exceptionListener = playbackExceptionListener
        // A null mode applies defaultAspectRatioMode.
        applyAspectRatio(aspectRatioAction, null)
    }

    override fun getSupportedActions(): Long {
        return 224
    }

    override fun resumePlayback() {
        // Unlike pausePlayback, this runs without checking the current state.
        player.playWhenReady = true
        updatePlaybackState(PlaybackState.STATE_PLAYING)
        onStateChanged()
    }

    override fun enableProgressUpdating(enabled: Boolean) {
        Timber.d("enableProgressUpdating: $enabled")
        // Enabling starts the 500 ms loop in GlueUpdateHandler, and disabling drops its pending
        // message 1.
        if (!enabled) glueUpdateHandler.removeMessages(1) else glueUpdateHandler.scheduleUpdate()
    }

    override fun getPlaybackPosition(): Long {
        // Goes through getCurrentPosition, so a pending seek target is included.
        return currentPosition.toLong()
    }

    val actionsAdapter: ArrayObjectAdapter?
        get() = controlsRow?.secondaryActionsAdapter as ArrayObjectAdapter?

    override fun isLive(): Boolean {
        return false
    }

    override fun dispatchAction(action: Action?, event: KeyEvent?): Boolean {
        return if (action is RewindAction) {
            // Each press moves one step through the seek handler and refreshes progress at once;
            // returning true marks the action as handled.
            seekHandler.seekStep(SeekHandler.Direction.REWIND)
            updateProgress()
            true
        } else if (action is FastForwardAction) {
            seekHandler.seekStep(SeekHandler.Direction.FAST_FORWARD)
            updateProgress()
            true
        } else {
            super.dispatchAction(action, event)
        }
    }

    override fun shouldPauseSeek(direction: SeekHandler.Direction): Boolean {
        // Seeking never pauses playback, in either direction.
        return false
    }

    fun applyAspectRatio(action: AspectRatioAction, mode: AspectRatioMode?) {
        // Does nothing while no view is attached.
        playerView?.apply {
            val currentMode = if (mode != null) {
                onAspectRatioModeChanged(mode)
                mode
            } else {
                defaultAspectRatioMode()
            }
            setAspectRatioMode(currentMode)
            // The check mark follows the applied mode: checked for 16:9, unchecked otherwise.
            action.isChecked = currentMode == AspectRatioMode.ASPECT_RATIO_16_9
        }
    }

    open fun prepareControls() {
        // Needs createControlsRowAndPresenter to have run first, because the cast of a missing
        // adapter fails.
        addDebugAction(controlsRow?.secondaryActionsAdapter as ArrayObjectAdapter)
        analyticsListener?.onPlaybackStarted()
        // Setting STATE_PLAYING also starts the hide timer, when a session exists.
        updatePlaybackState(PlaybackState.STATE_PLAYING)
        updateControlsRow()
        onStateChanged()
        updateProgress()
    }

    fun reloadStream() {
        with(player) {
            // Reads the position before prepareSource, then seeks back to it once the source is
            // reloaded. seekTo here is the player's Long version, not the glue's Int seekTo.
            val position = currentPosition
            prepareSource(getContentUri())
            seekTo(position)
            playWhenReady = true
        }
    }

    override fun onPlaybackStateChanged(playbackState: Int) {
        // Only STATE_IDLE reports a playback start; preparePlayer routes here.
        if (playbackState == Player.STATE_IDLE) analyticsListener?.onPlaybackStarted()
    }

    open fun detachFromPlayerView() {
        Timber.i("detachFromPlayerView")
        // Unhooks the view first so it stops calling back, then releases the session and player.
        playerView?.apply {
            player = null
            setPlayerControlView(null)
            playbackExceptionListener = null
            playerStateChangedListener = null
        }
        playerView = null
        playerStateListener = null
        exceptionListener = null
        releaseMediaSession()
        player.release()
        // Cleared so the next player access builds a new player.
        hlsPlayer = null
    }

    override fun updateProgress() {
        super.updateProgress()
        // Adds the buffered position to the progress that super updates.
        controlsRow.bufferedPosition = player.bufferedPosition
    }

    fun createControlsRowAndPresenter(): CustomPlaybackControlsRowPresenter {
        super.onCreateControlsRowAndPresenter()
        // Replaces the row's secondary adapter with one that uses
        // SecondaryButtonPresenterSelector.
        val adapter = ArrayObjectAdapter(SecondaryButtonPresenterSelector())
        controlsRow?.secondaryActionsAdapter = adapter
        controlsRowPresenter.setBrandColor(ContextCompat.getColor(context, R.color.medium_jungle_green))
        controlsRowPresenter.progressColor = ContextCompat.getColor(context, R.color.main_blue)
        (host as PlaybackSupportFragmentGlueHost).setPlaybackRowPresenter(controlsRowPresenter)
        (host as PlaybackSupportFragmentGlueHost).setPlaybackRow(controlsRow)
        return controlsRowPresenter
    }

    fun initMediaSession() {
        // Calling this again keeps the existing session.
        if (mediaSession == null) {
            mediaSession = MediaSession(context, "Video Session")
            updatePlaybackState(PlaybackState.STATE_NONE)
        }
    }

    fun releaseMediaSession() {
        Timber.d("Media session being released!")
        mediaSession?.apply {
            isActive = false
            release()
            mediaSession = null
        }
    }

    fun updatePlaybackState(playbackState: Int) {
        // Without a session nothing happens, not even the hide timer.
        mediaSession?.let {
            val playbackStateCompatBuilder = PlaybackState.Builder().apply {
                // Uses getCurrentPosition at speed 1, so a pending seek target is what the session
                // sees.
                setState(playbackState, currentPosition.toLong(), 1f)
                setActions(SUPPORTED_ACTIONS)
            }

            it.setPlaybackState(playbackStateCompatBuilder.build())

            when (playbackState) {
                PlaybackState.STATE_PLAYING -> scheduleHideControls()
                else -> return
            }
        }
    }

    interface PlayerControlsListener

    interface SyncMediaPositionListener {
        fun onPositionSynced(offset: Int)
    }

    private companion object {
        /**
         * The transport actions the MediaSession advertises on every state update.
         */
        private const val SUPPORTED_ACTIONS = PlaybackState.ACTION_PAUSE or
                PlaybackState.ACTION_PLAY or
                PlaybackState.ACTION_REWIND or
                PlaybackState.ACTION_SKIP_TO_PREVIOUS or
                PlaybackState.ACTION_SKIP_TO_NEXT or
                PlaybackState.ACTION_FAST_FORWARD
        private val SUPPORTED_SPEEDS = intArrayOf(1, 2, 3, 4)
    }
}
