package com.tordaria.zabava.ui.playback.karaoke.view

import ru.rt.video.app.ext.view.makeVisible
import ru.rt.video.app.ext.view.makeGone
import com.tordaria.zabava.utils.getActivityComponent
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.leanback.app.PlaybackSupportFragmentGlueHost
import androidx.leanback.widget.ArrayObjectAdapter
import androidx.leanback.widget.ClassPresenterSelector
import androidx.leanback.widget.PlaybackControlsRow
import com.google.android.exoplayer2.ExoPlaybackException
import com.google.android.exoplayer2.Player
import com.quadenex.viewrightplayer2.ui.views.PlayerView
import com.tordaria.zabava.dagger.vod.VodModule
import com.tordaria.zabava.tv.R
import com.tordaria.zabava.ui.BackButtonPressedListener
import com.tordaria.zabava.ui.common.glue.vod.VodPlayerGlue
import com.tordaria.zabava.ui.common.guided.GuidedStepMultipleActionsFragment
import com.tordaria.zabava.ui.common.moxy.leanback.MvpPlaybackFragment
import com.tordaria.zabava.ui.error.ErrorType
import com.tordaria.zabava.ui.error.player.view.PlayerErrorFragment
import com.tordaria.zabava.ui.playback.AssetSelectorFragment
import com.tordaria.zabava.ui.playback.MediaMetaData
import com.tordaria.zabava.ui.playback.VodSurfaceFragment
import com.tordaria.zabava.ui.playback.karaoke.presenter.KaraokePlayerPresenter
import com.tordaria.zabava.utils.Router
import com.tordaria.zabava.widgets.ContentLoadingProgressBar
import ru.rt.video.app.networkdata.data.Asset
import ru.rt.video.app.networkdata.data.KaraokeItem
import ru.rt.video.app.toasty.Toasty
import javax.inject.Inject

class KaraokePlayerFragment : MvpPlaybackFragment(), IKaraokePlayerView,
    PlayerView.PlayerStateChangedListener, PlayerView.PlaybackExceptionListener,
    AssetSelectorFragment.OnAssetSelectedListener, PlayerErrorFragment.PlayerErrorCallback,
    GuidedStepMultipleActionsFragment.MultipleActionsScreenCallback, BackButtonPressedListener {

    @Inject
    lateinit var presenter: KaraokePlayerPresenter

    lateinit var playerProgressBar: ContentLoadingProgressBar

    lateinit var progressBar: ProgressBar

    @Inject
    lateinit var router: Router

    lateinit var playerGlue: VodPlayerGlue
    /**
     * Resolved once on first access and cached, so a surface fragment added later under the same
     * tag is never picked up. It may resolve to null; callers use !! on it.
     */
    private val videoSurfaceFragmentLazy = lazy {
        requireFragmentManager().findFragmentByTag(VodSurfaceFragment.getFragmentTag())
    }

    private val videoSurfaceFragment: Fragment? get() = videoSurfaceFragmentLazy.value

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection must come before super.onCreate: the presenter binder hands out this injected
        // field, which would still be uninitialized otherwise.
        getActivityComponent()
        .createVodComponent(VodModule())
            .inject(this)

        super.onCreate(savedInstanceState)

        playerGlue = VodPlayerGlue(requireContext(), this, false)
        playerGlue.setHost(PlaybackSupportFragmentGlueHost(this@KaraokePlayerFragment))
        setBackgroundType(0)

        val presenterSelector = ClassPresenterSelector()
        presenterSelector.addClassPresenter(PlaybackControlsRow::class.java, playerGlue.createControlsRowPresenter())

        setAdapter(ArrayObjectAdapter(presenterSelector))
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val rootView = super.onCreateView(inflater, container, savedInstanceState) as ViewGroup

        progressBar =
            ProgressBar(requireContext()).apply {
                val size = resources.getDimensionPixelSize(ru.devcm.livetv.R.dimen.default_progress_size)
                layoutParams = FrameLayout.LayoutParams(size, size).apply {
                    gravity = Gravity.CENTER
                }
                this.makeGone()
            }
        // Index 1 places the spinner above the first child and beneath every later one.
        rootView.addView(progressBar, 1)
        return rootView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Requires the VodSurfaceFragment to be added and its view created before this view;
        // otherwise !! throws.
        playerProgressBar = videoSurfaceFragment?.view!!.findViewById(R.id.progress_bar)
        (videoSurfaceFragment?.view!!.findViewById<TextView>(R.id.ageRating)).makeGone()

        getView()?.also {
            // The controls stay hidden until updateKaraokeItemInfo makes them visible.
            it.findViewById<View>(ru.devcm.livetv.R.id.playback_controls_dock)?. also {
                it.visibility = View.GONE
            }
        }

        playerGlue.apply {
            // Progress updates run only when media is present and already playing.
            enableProgressUpdating(playerGlue.isMediaAvailable && playerGlue.isPlaying)
            initMediaSession()
        }

        view.findViewById<View>(ru.devcm.livetv.R.id.playback_fragment_background)?.also {
            it.setBackgroundResource(ru.devcm.livetv.R.drawable.bottom_transparent_to_black_gradient)
        }
    }

    override fun onPause() {
        // Pairs with attachToPlayerView in onResume, so the player view is held only while the
        // fragment is resumed.
        playerGlue.releasePlayerView()
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        playerGlue.attachToPlayerView(
            (videoSurfaceFragment?.view!!.findViewById<PlayerView>(R.id.playerView)),
            this,
            this
        )
        // With no media yet, playback starts later from updateKaraokeItemInfo instead.
        if (playerGlue.isMediaAvailable) {
            playerGlue.prepareIfNeededAndPlay(playerGlue.metadata)
        }
        showControlsOverlay(true)
    }

    override fun onRetry(errorType: ErrorType) {
        playerGlue.reloadStream()
        playerProgressBar.hide()
    }

    override fun onErrorClosed(isErrorClosed: Boolean) {
        requireActivity().finish()
    }

    override fun close() {
        requireActivity().finish()
    }

    override fun onPlayerError(e: ExoPlaybackException) {
        presenter.handlePlayerError(e, playerGlue.getPlayer())
    }

    /**
     * The screen is kept on only while ready with playWhenReady set. Ending, pausing and idling
     * clear the flag, and buffering leaves it as it was.
     */
    override fun onPlayerStateChanged(playWhenReady: Boolean, state: Int) {
        when (state) {
            // Playback reaching the end closes the screen.
            Player.STATE_ENDED -> {
                requireActivity().window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
                requireActivity().finish()
            }
            Player.STATE_READY -> {
                playerProgressBar.hide()
                if (playWhenReady) {
                    requireActivity().window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
                } else {
                    requireActivity().window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
                }
            }
            Player.STATE_BUFFERING -> playerProgressBar.show()
            Player.STATE_IDLE -> requireActivity().window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        }
    }

    override fun showPlayerErrorFragment(error: ExoPlaybackException) {
        router.showPlayerError(this, error)
    }

    override fun showErrorMessage() {
        router.showError()
    }

    override fun showErrorCode(errorResId: Int) {
        Toasty.error(requireContext(), getString(errorResId)).show()
    }

    // IKaraokePlayerView

    override fun updateKaraokeItemInfo(karaokeItem: KaraokeItem, currentMetaData: MediaMetaData) {
        // This spinner stays up until the player reports STATE_READY.
        playerProgressBar.show()

        getView()?.also {
            it.findViewById<View>(ru.devcm.livetv.R.id.playback_controls_dock)?. also {
                it.visibility = View.VISIBLE
            }
        }
        playerGlue.prepareIfNeededAndPlay(currentMetaData)
        (adapter as ArrayObjectAdapter).notifyArrayItemRangeChanged(0, 1)
    }

    override fun showProgress() {
        progressBar.makeVisible()
    }

    override fun hideProgress() {
        progressBar.makeGone()
    }

    override fun onAssetSelected(selectedAsset: Asset) {
        with(playerGlue) {
            // A null metadata gives null here, and that null is passed straight on.
            val mediaMetaData = metadata?.copy(asset = selectedAsset)
            val currentPosition = getCurrentPosition()
            // Resume the newly selected asset from the position reached so far
            prepareIfNeededAndPlay(mediaMetaData) { seekToPosition(currentPosition) }
        }
    }

    override fun onActionClicked(actionId: Long) {
        requireActivity().finish()
    }

    /**
     * Back always finishes the activity and reports the press as handled.
     */
    override fun handleBackPressed(): Boolean {
        requireActivity().finish()
        return true
    }
}
