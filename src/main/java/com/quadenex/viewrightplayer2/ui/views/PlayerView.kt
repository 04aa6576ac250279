/*
 * Wraps an ExoPlayer in a FrameLayout that holds a video output view, optional artwork, a fading
 * controls overlay and a volume/brightness indicator. Assigning `player` runs swapPlayer, which
 * moves the video surface, the controller and a fresh ComponentsEventHandler from the old player
 * to the new one. From then on, player events refresh the artwork, the aspect ratio and the
 * play/pause visibility. Init reads the styled attributes, inflates the layout, builds a
 * SurfaceView or TextureView inside the content frame, and then places or drops the controller.
 * Showing and hiding animate the overlay's alpha, and the observable playerControlsIsVisible flag
 * keeps the play/pause and skip buttons in step with it.
 */
package com.quadenex.viewrightplayer2.ui.views

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.SurfaceTexture
import android.os.Build
import android.os.Handler
import android.os.Message
import android.util.AttributeSet
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.Surface
import android.view.SurfaceView
import android.view.TextureView
import android.view.TextureView.SurfaceTextureListener
import android.view.View
import android.view.ViewGroup
import android.view.ViewPropertyAnimator
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.annotation.AttrRes
import androidx.annotation.LayoutRes
import androidx.vectordrawable.graphics.drawable.AnimatedVectorDrawableCompat
import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.ExoPlaybackException
import com.google.android.exoplayer2.PlaybackParameters
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.Timeline
import com.google.android.exoplayer2.metadata.id3.ApicFrame
import com.google.android.exoplayer2.source.TrackGroupArray
import com.google.android.exoplayer2.trackselection.TrackSelectionArray
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout
import com.google.android.exoplayer2.util.DebugTextViewHelper
import com.google.android.exoplayer2.video.VideoListener
import com.quadenex.viewrightplayer2.R
import com.quadenex.viewrightplayer2.util.AspectRatioMode
import com.roundcornerprogressbar.RoundCornerProgressBar
import java.lang.ref.WeakReference
import kotlin.properties.Delegates
import timber.log.Timber

/**
 * Implements the controller's state listener so that onControlsHidden can fade this view's overlay
 * when the controller hides itself.
 */
class PlayerView(
    context: Context, attrs: AttributeSet? = null, @AttrRes defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr),
    CustomPlayerControlView.PlayerControlsStateListener {

    /**
     * Delegates with defaults so the view can be built from code or inflated from XML without a
     * style attribute.
     */
    constructor(context: Context) : this(context, null, 0)

    constructor(context: Context, attrs: AttributeSet) : this(context, attrs, 0)

    /**
     * Resolved on first use, which must come after init has inflated the layout; it is declared
     * non-null, so the layout is expected to contain this id.
     */
    private val tvDebugView: TextView by lazy {
        findViewById<TextView>(R.id.tvDebugInfo)
    }

    /**
     * Each lazy lookup runs once, on first access, against the inflated tree; the nullable ones
     * let a layout leave the view out.
     */
    private val playerControlsOverlay: View? by lazy {
        findViewById<View>(R.id.playerControlsOverlay)
    }

    private val playPauseButton: ImageView? by lazy {
        findViewById<ImageView>(R.id.exo_play_pause)
    }

    private val skipNextButton: ImageView? by lazy {
        findViewById<ImageView>(R.id.skipNext)
    }

    private val skipPrevButton: ImageView? by lazy {
        findViewById<ImageView>(R.id.skipPrev)
    }

    private val volumeBrightnessControlProgress: RoundCornerProgressBar by lazy {
        findViewById<RoundCornerProgressBar>(R.id.volumeBrightnessControlProgressbar)
    }

    private val volumeBrightnessControl: View? by lazy {
        findViewById<View>(R.id.volumeBrightnessControl)
    }

    private val volumeBrightnessControlIcon: ImageView? by lazy {
        findViewById<ImageView>(R.id.volumeBrightnessControlIcon)
    }

    private val contentFrame: AspectRatioFrameLayout? by lazy {
        findViewById<AspectRatioFrameLayout>(R.id.playerContentFrame)
    }

    /**
     * Created once and reused for every transition; updatePlayPauseIcon calls mutate on each
     * before starting it.
     */
    private val animPauseToPlay by lazy {
        AnimatedVectorDrawableCompat.create(context, R.drawable.avd_pause_to_play)
    }

    private val animPlayToPause by lazy {
        AnimatedVectorDrawableCompat.create(context, R.drawable.avd_play_to_pause)
    }

    /**
     * Every assignment, even of the same value, resets the play/pause icon without animation.
     * Play/pause is revealed only when the value is true and the playerProgress spinner is GONE;
     * otherwise (hiding, or showing while loading) play/pause and both skip buttons become
     * invisible.
     */
    private var playerControlsIsVisible by Delegates.observable(false) { property, oldValue, newValue ->
        updatePlayPauseIcon(false)
        if (newValue && findViewById<ProgressBar>(R.id.playerProgress).visibility == View.GONE) {
            playPauseButton?.visibility = View.VISIBLE
            onControlsShown2()
        } else {
            playPauseButton?.visibility = View.INVISIBLE
            findViewById<ImageView>(R.id.skipPrev)?.visibility = View.INVISIBLE
            findViewById<ImageView>(R.id.skipNext)?.visibility = View.INVISIBLE
        }
    }

    companion object {

        /**
         * The only `what` value MessageHandler reacts to; it ignores any other message.
         */
        private const val MESSAGE_FADE_OUT = 1307

        /**
         * Returns the started animator so the caller can keep it and cancel it later; a cancelled
         * ViewPropertyAnimator does not run its end action.
         */
        fun animateAlphaWithEndAction(
            view: View, alpha: Float, duration: Long, endAction: () -> Unit
        ): ViewPropertyAnimator {
            val viewAnimation = view.animate().alpha(alpha).setDuration(duration).withEndAction(endAction)
            viewAnimation.start()
            return viewAnimation
        }

    }

    /**
     * Tracks which gesture indicator is showing; the fade-out end action resets it to NONE, and
     * the mute toggle on the indicator icon acts only in VOLUME.
     */
    enum class BrightnessVolumeControlState { BRIGHTNESS, VOLUME, NONE }

    private var skipActionsListener: IPlayerSkipControlsActions? = null

    /**
     * External listener that the internal TextureView listener forwards to, after it has updated
     * the player's surface.
     */
    private var surfaceTextureListener: SurfaceTextureListener? = null

    /**
     * Set/get `SurfaceTexture` in the texture view.
     * Only allowed when the texture view surface type is used.
     *
     * @see getSurfaceTextureAvailable
     */
    fun getSurfaceTexture(): SurfaceTexture? {
        // A value of 1 means TextureView; with a SurfaceView there is no SurfaceTexture to hand
        // out, so each of these accessors throws.
        if (surfaceType != 1) {
            throw InvalidSurfaceUsageException()
        }
        // Null while no video view exists, for example if contentFrame was absent when
        // setSurfaceType ran.
        return (videoSurfaceView as TextureView?)?.surfaceTexture
    }

    fun setSurfaceTexture(surfaceTexture: SurfaceTexture?) {
        if (surfaceType != 1) {
            throw InvalidSurfaceUsageException()
        }
        (videoSurfaceView as TextureView?)?.surfaceTexture = surfaceTexture
    }

    /**
     * Returns `true` if underlying textureview can supply surfaceTexture.
     * Exposes default [TextureView.isAvailable] but with additional
     * guard coverage.
     */
    fun getSurfaceTextureAvailable(): Boolean {
        if (surfaceType != 1) {
            throw InvalidSurfaceUsageException()
        }
        // Reports false rather than throwing when the video view is absent.
        return (videoSurfaceView as TextureView?)?.isAvailable ?: false
    }

    fun setSurfaceTextureListener(listener: SurfaceTextureListener?) {
        if (surfaceType != 1) {
            throw InvalidSurfaceUsageException()
        }
        // Only stored; it takes effect through the forwarding listener set in setSurfaceType, so a
        // listener set after the texture became available misses that earlier availability
        // callback.
        surfaceTextureListener = listener
    }

    fun getSurfaceTextureListener(): SurfaceTextureListener? {
        if (surfaceType != 1) {
            throw InvalidSurfaceUsageException()
        }
        return surfaceTextureListener
    }

    /* Values read from the view's attributes */
    private var scaleMode: Int = AspectRatioFrameLayout.RESIZE_MODE_FIXED_WIDTH
    /**
     * 16/10 = 1.6 is applied to the frame by setSurfaceType and read by AUTO mode, where 1.6 ≥ 1.5
     * selects FIXED_HEIGHT; onVideoSizeChanged overwrites it with the real video ratio.
     */
    private var aspectRatio: Float = 16F / 10F
    /**
     * Reapplied to the controller after each skip or play/pause click and whenever controls are
     * shown; it is forced to 0 when no controller exists.
     */
    private var showTimeoutMs: Int = 5000
    private var hideOnTouch: Boolean = true
    /**
     * When true, maybeShowControls shows controls while the player is idle, ended or not set to
     * play.
     */
    private var autoShow: Boolean = false
    // 0: SurfaceView, 1: TextureView
    private var surfaceType: Int = 0
    private var artworkView: ImageView? = null

    /**
     * Assigning this directly neither registers the state listener nor hands over the player;
     * setPlayerControlView does both.
     */
    var controller: CustomPlayerControlView? = null

    private var positionDiscontinuityListener: PlayerPositionDiscontinuityListener? = null
    var playerStateChangedListener: PlayerStateChangedListener? = null
    var playbackExceptionListener: PlaybackExceptionListener? = null
    /**
     * Recreated on every player swap, after the previous instance has been removed from the
     * outgoing player.
     */
    private var componentsEventHandler: ComponentsEventHandler? = null
    private var videoSurfaceView: View? = null
    /**
     * Surface over the TextureView's texture, used only in TextureView mode and kept so the player
     * can later be told to clear it.
     */
    private var videoSurface: Surface? = null
    private var debugTextViewHelper: DebugTextViewHelper? = null
    private var volumeBrightnessAnimator: ViewPropertyAnimator? = null

    var brightnessVolumeControlState = BrightnessVolumeControlState.NONE

    var shouldShowControllerOnTouch = true

    /**
     * Assigning a player, or null, runs swapPlayer with the previous and the new value; assigning
     * the same instance again returns early there.
     */
    var player: SimpleExoPlayer? by Delegates.observable(null) { _, old, new ->
        swapPlayer(old, new)
    }


    /**
     * Handler bound to the Looper of the creating thread. It holds the view weakly so a queued
     * message does not keep it alive, and it drops messages once the view has been collected.
     */
    class MessageHandler(playerView: PlayerView) : Handler() {

        private val playerViewRef = WeakReference(playerView)

        override fun handleMessage(msg: Message) {
            val playerView = playerViewRef.get() ?: return

            when (msg.what) {
                MESSAGE_FADE_OUT -> {
                    val volumeBrightnessControl = playerView.volumeBrightnessControl ?: return
                    val volumeBrightnessControlIcon = playerView.volumeBrightnessControlIcon ?: return

                    // Fades the indicator to transparent over 300 ms; on completion it hides the
                    // icon and resets the state to NONE. The animator is stored on the view so
                    // other code can cancel it.
                    playerView.volumeBrightnessAnimator =
                        animateAlphaWithEndAction(volumeBrightnessControl, 0f, 300) {
                            volumeBrightnessControlIcon.visibility = View.INVISIBLE
                            playerView.volumeBrightnessAnimator?.cancel()
                            playerView.brightnessVolumeControlState =
                                BrightnessVolumeControlState.NONE
                        }
                }
            }
        }
    }


    /**
     * Derives the icon from playWhenReady: a pause icon while it is true, a play icon otherwise.
     * When animated, true swaps in the play-to-pause transition and false the reverse, so the
     * callback that changes the player must run before this.
     */
    private fun updatePlayPauseIcon(showAnimation: Boolean) {
        val isPlaying = player != null && player!!.playWhenReady
        if (showAnimation) {
            val drawable = if (isPlaying) animPlayToPause else animPauseToPlay
            playPauseButton?.setImageDrawable(drawable)
            drawable?.apply {
                mutate()
                start()
            }
        } else {
            if (isPlaying) {
                playPauseButton?.setImageResource(R.drawable.player_pause)
            } else {
                playPauseButton?.setImageResource(R.drawable.player_play)
            }
        }
    }

    init {
        MessageHandler(this)
        // Edit mode (the layout preview) skips inflation and listener setup, leaving an empty
        // frame.
        if (!isInEditMode) {
            @LayoutRes var playerLayoutId: Int = R.layout.player_view
            var controllerLayoutId: Int
            var useController = true
            // -1 means there is no custom controller layout, so a default CustomPlayerControlView
            // is built in code instead.
            controllerLayoutId = -1
            if (attrs != null) {
                // Each getter falls back to the current field value when its attribute is absent,
                // and recycle runs even if a read throws.
                val a = context.theme.obtainStyledAttributes(attrs, R.styleable.PlayerView, 0, 0)
                try {
                    scaleMode = a.getInt(R.styleable.PlayerView_scaleMode, scaleMode)
                    aspectRatio = a.getFloat(R.styleable.PlayerView_aspectRatio, aspectRatio)
                    autoShow = a.getBoolean(R.styleable.PlayerView_autoShow, autoShow)
                    showTimeoutMs = a.getInt(R.styleable.PlayerView_showTimeout, showTimeoutMs)
                    hideOnTouch = a.getBoolean(R.styleable.PlayerView_hideOnTouch, hideOnTouch)
                    surfaceType = a.getInt(R.styleable.PlayerView_surfaceType, surfaceType)
                    playerLayoutId = a.getResourceId(R.styleable.PlayerView_layoutId, playerLayoutId)
                    controllerLayoutId =
                        a.getResourceId(R.styleable.PlayerView_controllerLayoutId, controllerLayoutId)
                    useController = a.getBoolean(R.styleable.PlayerView_use_controller, useController)
                } finally {
                    a.recycle()
                }
            }
            // Inflation must come before setSurfaceType and every lazy lookup, because all of them
            // search the inflated tree.
            LayoutInflater.from(context).inflate(playerLayoutId, this)
            // Two specific brand/model/OS-level combinations are forced onto a TextureView,
            // whatever the surfaceType attribute says.
            if ((Build.BRAND.equals("XIAOMI", ignoreCase = true) && Build.MODEL.equals(
                    "MIBOX3",
                    ignoreCase = true
                ) && Build.VERSION.SDK_INT == Build.VERSION_CODES.O
                        || Build.BRAND.equals("samsung", ignoreCase = true) && Build.MODEL.equals(
                    "SM-T285",
                    ignoreCase = true
                ) && Build.VERSION.SDK_INT == Build.VERSION_CODES.LOLLIPOP_MR1)
            ) {
                Timber.d("WARNING: Use textureview!!!")
                setSurfaceType(1)
            } else {
                // The field already equals the argument here, but videoSurfaceView is still null,
                // so setSurfaceType does not return early and builds the view.
                setSurfaceType(surfaceType)
            }
            val controllerPlaceholder =
                findViewById<View>(R.id.playerControllerPlaceholder)
            val playerControllerView2 =
                findViewById<View>(R.id.playerController) as CustomPlayerControlView?
            artworkView = findViewById(R.id.playerArtwork)
            // A CustomPlayerControlView already present in the layout is used first. Otherwise the
            // placeholder is replaced by an inflated or default controller, or simply removed when
            // use_controller is false; with neither view present, controller stays null.
            if (playerControllerView2 != null) {
                controller = playerControllerView2
            } else if (controllerPlaceholder != null) {
                val controllerParent = controllerPlaceholder.parent as ViewGroup
                if (useController) {
                    val controllerView = if (controllerLayoutId != -1) LayoutInflater.from(context)
                        .inflate(controllerLayoutId, null) as CustomPlayerControlView else CustomPlayerControlView(
                        context,
                        null,
                        0
                    )
                    controller = controllerView
                    // Reusing the placeholder's child index keeps the controller in the same
                    // drawing-order slot among its siblings.
                    val index = controllerParent.indexOfChild(controllerPlaceholder)
                    controllerParent.removeView(controllerPlaceholder)
                    controllerParent.addView(controller, index)
                } else {
                    controller = null
                    controllerParent.removeView(controllerPlaceholder)
                }
            }
            controller?.addPlayerControlsStateListener(this)
            if (controller == null) {
                showTimeoutMs = 0
            }

            // Tapping the visible indicator icon in VOLUME state toggles mute: a volume of 0
            // becomes 1, and any other value, say 0.4, becomes 0.
            volumeBrightnessControlIcon?.setOnClickListener {
                if (volumeBrightnessControlIcon != null && volumeBrightnessControlIcon!!.visibility == VISIBLE) {
                    if (brightnessVolumeControlState == BrightnessVolumeControlState.VOLUME) {
                        if (player != null) {
                            player?.volume = if (player?.volume == 0f) 1f else 0f
                        }
                    }
                }
            }

            skipNextButton?.setOnClickListener {
                skipActionsListener?.apply {

                }
                // Each skip click reapplies the configured timeout to the controller.
                controller?.showTimeoutMs = showTimeoutMs
            }

            skipPrevButton?.setOnClickListener {
                skipActionsListener?.apply {

                }
                controller?.showTimeoutMs = showTimeoutMs
            }

            // Starts with the overlay fading to transparent and the controller's view listeners
            // removed.
            hideControls()
        }
    }

    /**
     * Replaces any earlier click listener. The callback reports whether the state changed, and
     * only then is the icon animated; the timeout is reapplied on every click.
     */
    fun setPlayPauseClickListener(onClick: () -> Boolean) {
        playPauseButton?.setOnClickListener {
            if (onClick.invoke()) updatePlayPauseIcon(true)
            controller?.showTimeoutMs = showTimeoutMs
        }
    }

    /**
     * AUTO picks the mode from the stored aspectRatio: below 1.5 keeps the width fixed, otherwise
     * the height. For example, 4/3 ≈ 1.33 gives FIXED_WIDTH and 16/9 ≈ 1.78 gives FIXED_HEIGHT.
     * Other modes leave the resize mode unchanged, and nothing happens without a content frame.
     */
    fun setAspectRatioMode(aspectRatioMode: AspectRatioMode) {
        contentFrame?.apply {
            when (aspectRatioMode) {
                AspectRatioMode.ASPECT_RATIO_AUTO -> this.resizeMode =
                    if (aspectRatio < 1.5F) AspectRatioFrameLayout.RESIZE_MODE_FIXED_WIDTH else AspectRatioFrameLayout.RESIZE_MODE_FIXED_HEIGHT
                AspectRatioMode.ASPECT_RATIO_16_9 -> this.resizeMode =
                    AspectRatioFrameLayout.RESIZE_MODE_FIXED_WIDTH
                AspectRatioMode.ASPECT_RATIO_4_3 -> this.resizeMode =
                    AspectRatioFrameLayout.RESIZE_MODE_FIXED_HEIGHT
                else -> {
                }
            }
        }
    }

    fun setOnSkipActionsClickListener(listener: IPlayerSkipControlsActions?) {
    }

    fun setPlayerViewTapListener(tapListener: PlayerViewTapListener?) {
    }

    /**
     * Registers this view as the controller's state listener and hands it the current player, so a
     * controller set after the player still receives it.
     */
    fun setPlayerControlView(view: CustomPlayerControlView?) {
        controller = view
        controller?.addPlayerControlsStateListener(this)
        controller?.player = player
    }

    fun setPlayerPositionDiscontinuity(positionDiscontinuityListener: PlayerPositionDiscontinuityListener?) {
    }

    fun hideDebugView() {
        debugTextViewHelper?.stop()
        tvDebugView.visibility = View.GONE
    }

    fun isDebugViewVisible() =
        tvDebugView.visibility == View.VISIBLE

    /**
     * Builds the helper on first call for the current player and requires that player to be
     * non-null then; later calls reuse the helper until onDetachedFromWindow discards it.
     */
    fun showDebugView() {
        if (debugTextViewHelper == null) {
            debugTextViewHelper = DebugTextViewHelper(player!!, tvDebugView)
        }

        debugTextViewHelper?.start()
        tvDebugView.visibility = View.VISIBLE
    }

    /**
     * Stops the periodic debug updates and drops the helper, so the next showDebugView builds a
     * fresh one.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        debugTextViewHelper?.stop()
        debugTextViewHelper = null
    }

    /**
     * Order: detach the old player from the surface and its listeners, point the controller at the
     * new player, attach the surface, register a new handler, then refresh controls and artwork. A
     * null videoSurfaceView takes the SurfaceView branch because the check is against the nullable
     * type.
     */
    private fun swapPlayer(old: SimpleExoPlayer?, new: SimpleExoPlayer?) {
        if (old == new) {
            return
        }
        // Detach the old player from the video surface.
        if (videoSurfaceView is SurfaceView?) {
            old?.clearVideoSurfaceView(videoSurfaceView as SurfaceView?)
        } else if (videoSurfaceView is TextureView && old != null) {
            old.clearVideoSurface(videoSurface)
        }
        // Relies on a handler having been created whenever an old player exists, which holds when
        // players are set only through the `player` property.
        old?.removeListener(componentsEventHandler!!)
        old?.removeVideoListener(componentsEventHandler!!)

        controller?.player = new

        // Set all the player properties to match the current player
        if (videoSurfaceView is SurfaceView?) {
            new?.setVideoSurfaceView(videoSurfaceView as SurfaceView?)
        } else if (videoSurfaceView is TextureView) {
            val textureView = videoSurfaceView as TextureView
            // If the texture is not yet available, onSurfaceTextureAvailable attaches the surface
            // later instead.
            if (textureView.isAvailable) {
                textureView?.apply {
                    videoSurface = Surface(getSurfaceTexture())
                    new?.setVideoSurface(videoSurface)
                }
            }
        }

        componentsEventHandler = ComponentsEventHandler()

        new?.addVideoListener(componentsEventHandler!!)
        new?.addListener(componentsEventHandler!!)
        // Re-evaluates the controls for the new player without forcing them, then refreshes
        // artwork from its current tracks.
        maybeShowControls(false)
        updateArtwork()
    }

    /**
     * Shows controls when forced, when the controller is already visible with a non-positive
     * timeout, or when autoShow is on and the player is idle, ended or paused. Only the last case
     * passes true; for example, a paused player with autoShow calls showControls(true), which sets
     * the controller's timeout to 0.
     */
    private fun maybeShowControls(showAnyway: Boolean) {
        val controller = controller ?: return
        val controllerShown: Boolean = controller.isVisible()
        val showIndefinitely = controllerShown && controller.showTimeoutMs <= 0
        val shouldShowPauseButton =
            player?.run {
                autoShow && (playbackState == Player.STATE_IDLE || playbackState == Player.STATE_ENDED || !playWhenReady)
            } ?: false
        if (showAnyway || showIndefinitely || shouldShowPauseButton) {
            showControls(shouldShowPauseButton)
        }
    }

    /**
     * The start action runs as the 300 ms fade begins, so the flag turns false, which hides the
     * buttons, and the controller's view listeners are removed immediately rather than at the end.
     */
    fun hideControls() {
        playerControlsOverlay?.apply {
            animate().apply {
                withStartAction {
                    controller?.removeViewListeners()
                    playerControlsIsVisible = false
                }
                alpha(0f)
                duration = 300
                start()
            }
        }
    }

    /**
     * Fades the overlay in over 300 ms and only then configures the controller: hideAfterWork sets
     * its timeout to 0, otherwise the configured value is used. The flag becomes true last, and
     * only when a controller exists.
     */
    fun showControls(hideAfterWork: Boolean = false) {
        playerControlsOverlay?.apply {
            animate().apply {
                alpha(1f)
                duration = 300
                withEndAction(Runnable {
                    controller?.let {
                        it.showTimeoutMs = if (hideAfterWork) 0 else showTimeoutMs
                        it.showControls()
                        playerControlsIsVisible = true
                    }
                })
                start()
            }
        }
    }

    fun onControlsShown2() {
    }

    /** Whether the attached player plays or is set to play once ready. */
    fun isPlaying(): Boolean = player?.playWhenReady == true

    /**
     * Artwork is cleared whenever any video renderer has a selection. Otherwise the first
     * decodable ID3 picture is shown and the frame takes the bitmap's ratio, so a 600×600 cover
     * sets 1.0. If no picture decodes, the artwork view is left as it was.
     */
    private fun updateArtwork() {
        if (player != null) {
            val trackSelections = player!!.currentTrackSelections
            // A selection counts as video when the renderer at the same index has type
            // C.TRACK_TYPE_VIDEO; a null entry means that renderer has nothing selected.
            val videoTracksEnabled = (0 until (trackSelections.length))
                .filter { player!!.getRendererType(it) == C.TRACK_TYPE_VIDEO }
                .map { trackSelections.get(it) }
                .any { it != null }
            if (videoTracksEnabled) {
                artworkView?.setImageResource(android.R.color.transparent)
                artworkView?.visibility = INVISIBLE
            } else {
                // First embedded ID3 picture of each metadata block, decoded to a bitmap
                val getBitmaps = (0 until (trackSelections.length))
                    .mapNotNull { trackSelections.get(it) }
                    .flatMap { selection ->
                        (0 until (selection.length()))
                            .mapNotNull { selection.getFormat(it).metadata }
                            .mapNotNull { metadata ->
                                (0 until (metadata.length()))
                                    .map { metadata.get(it) as? ApicFrame }
                                    .firstOrNull { it != null }
                                    ?.let {
                                        // decodeByteArray returns null for bytes it cannot decode,
                                        // and mapNotNull drops those results so a later picture
                                        // can still be used.
                                        BitmapFactory.decodeByteArray(
                                            it.pictureData, 0, it.pictureData.size
                                        )
                                    }
                            }
                    }
                val artworkBitmap: Bitmap? = getBitmaps.firstOrNull()
                if (artworkBitmap != null && artworkBitmap.width >= 0 && artworkBitmap.height >= 0) {
                    contentFrame?.apply { setAspectRatio(artworkBitmap.width.toFloat() / artworkBitmap.height) }
                    artworkView?.setImageBitmap(artworkBitmap)
                    artworkView?.visibility = VISIBLE
                }
            }
        }
    }


    /**
     * Gives the controller the first chance at media keys; whatever it does not consume goes
     * through normal dispatch.
     */
    override fun dispatchKeyEvent(event: KeyEvent): Boolean {
        return if (controller?.dispatchMediaKeyEvent(event) == true) true else super.dispatchKeyEvent(event)
    }

    /**
     * Called by the controller when it hides. It fades the overlay and clears the flag at the
     * start of the fade, but unlike hideControls it keeps the controller's view listeners.
     */
    override fun onControlsHidden() {
        playerControlsOverlay?.apply {
            animate().apply {
                alpha(0f)
                withStartAction {
                    playerControlsIsVisible = false
                }
                duration = 300
                start()
            }
        }
    }

    override fun onControlsShown() {

    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(e: MotionEvent): Boolean {
        // Consumes every touch so that none reaches views behind the player; touches do not show
        // or hide the controls here.
        return true
    }

    /**
     * Without a controller the event is left unhandled; otherwise the controls are forced visible
     * and the event is consumed.
     */
    override fun onTrackballEvent(ev: MotionEvent): Boolean {
        if (controller == null) {
            return false
        }
        maybeShowControls(true)
        return true
    }

    override fun setVisibility(visibility: Int) {
        super.setVisibility(visibility)
        // Mirrors the visibility onto the video view so it is hidden and shown together with this
        // view.
        videoSurfaceView?.setVisibility(visibility)
    }

    /**
     * Returns early only when the type is unchanged and a view already exists. Otherwise the old
     * video view is removed and the frame gets the stored ratio and scale mode. A SurfaceView (0)
     * or TextureView (any other value) is then added at index 0, below the frame's other children.
     * Without contentFrame, only the field changes.
     */
    private fun setSurfaceType(surfaceType: Int) {
        if (this.surfaceType == surfaceType && videoSurfaceView != null) {
            return
        }
        this.surfaceType = surfaceType
        val content = contentFrame ?: return
        content.removeView(videoSurfaceView)
        content.setAspectRatio(aspectRatio)
        content.resizeMode = scaleMode
        val params = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
        val view: View = if (this.surfaceType == 0) {
            SurfaceView(context)
        } else {
            TextureView(context)
        }
        view.layoutParams = params
        content.addView(view, 0)
        if (view is TextureView) {
            val textureView = view as TextureView
            // Keeps the player's surface in step with the texture, then forwards each callback to
            // the external listener.
            textureView.surfaceTextureListener = object : SurfaceTextureListener {
                override fun onSurfaceTextureAvailable(surface: SurfaceTexture?, width: Int, height: Int) {
                    videoSurface = Surface(surface)
                    player?.setVideoSurface(videoSurface)
                    getSurfaceTextureListener()?.onSurfaceTextureAvailable(surface, width, height)
                }

                override fun onSurfaceTextureDestroyed(surface: SurfaceTexture?): Boolean {
                    // Elvis binds tighter than &&, so a missing listener counts as true. When the
                    // result is true the player's surface is cleared and true is returned; when
                    // the listener returns false, the lambda is skipped and videoSurface is kept.
                    return getSurfaceTextureListener()?.onSurfaceTextureDestroyed(surface) ?: true && {
                        player?.clearVideoSurface(videoSurface)
                        videoSurface = null
                        true
                    }.invoke()
                }

                override fun onSurfaceTextureSizeChanged(surface: SurfaceTexture?, width: Int, height: Int) {
                    getSurfaceTextureListener()?.onSurfaceTextureSizeChanged(surface, width, height)
                }

                override fun onSurfaceTextureUpdated(surface: SurfaceTexture?) {
                    getSurfaceTextureListener()?.onSurfaceTextureUpdated(surface)
                }
            }
        }
        // Recorded last; swapPlayer, setVisibility and the texture accessors all work through this
        // field.
        videoSurfaceView = view
    }

    interface PlayerViewTapListener

    /**
     * Inner class so the callbacks can reach the view's fields; only track changes, errors, state
     * changes and video size changes do any work.
     */
    inner class ComponentsEventHandler : VideoListener, Player.EventListener {
        override fun onPositionDiscontinuity(reason: Int) {
            positionDiscontinuityListener?.apply {

            }
        }

        override fun onTracksChanged(trackGroups: TrackGroupArray, trackSelections: TrackSelectionArray) {
            updateArtwork()
        }

        override fun onSeekProcessed() {}
        override fun onRepeatModeChanged(repeatMode: Int) {
        }

        override fun onShuffleModeEnabledChanged(shuffleModeEnabled: Boolean) {
        }

        override fun onPlaybackParametersChanged(playbackParameters: PlaybackParameters) {

        }

        override fun onLoadingChanged(isLoading: Boolean) {

        }

        override fun onPlayerError(error: ExoPlaybackException) {
            playbackExceptionListener?.onPlayerError(error)
        }

        // Player.EventListener implementation.
        override fun onTimelineChanged(timeline: Timeline, manifest: Any?, reason: Int) {}

        /**
         * Hides play/pause while buffering and, for other states, restores it only if the
         * controller is shown; the state is then forwarded to the external listener.
         */
        override fun onPlayerStateChanged(playWhenReady: Boolean, playbackState: Int) {
            if (playbackState == Player.STATE_BUFFERING) {
                playPauseButton?.visibility = View.INVISIBLE
            } else {
                if (controller?.isShown == true) {
                    playPauseButton?.visibility = View.VISIBLE
                }
            }
            playerStateChangedListener?.onPlayerStateChanged(playWhenReady, playbackState)
        }

        override fun onRenderedFirstFrame() {

        }

        override fun onVideoSizeChanged(
            width: Int, height: Int, unappliedRotationDegrees: Int, pixelWidthHeightRatio: Float
        ) {
            contentFrame?.let {
                // Display ratio = width × pixel ratio / height, so 1440×1080 with a pixel ratio of
                // 4/3 gives 1.78. A zero height falls back to 1, and the stored value also feeds
                // AUTO mode.
                aspectRatio = if (height == 0) 1f else width * pixelWidthHeightRatio / height
                it.setAspectRatio(aspectRatio)
            }

        }
    }

    interface IPlayerSkipControlsActions {

    }

    /**
     * Receives every player error that the event handler forwards.
     */
    interface PlaybackExceptionListener {
        fun onPlayerError(e: ExoPlaybackException)
    }

    interface PlayerPositionDiscontinuityListener {

    }

    /**
     * Receives each state change after the play/pause visibility has been updated.
     */
    interface PlayerStateChangedListener {
        fun onPlayerStateChanged(playWhenReady: Boolean, playbackStatee: Int)
    }
}
