/*
 * Leanback playback screen for video-on-demand items that ties a VodPlayerGlue and a
 * VodPlayerPresenter to a PlayerView owned by a separate surface fragment. onCreate injects
 * dependencies and builds the glue and the row adapter. onViewCreated collects views from the
 * surface fragment and attaches the presenter to the item passed in the activity intent. onResume
 * attaches the glue to the player view and seeks to any stored position, while onPause stores that
 * position, reports it and releases the player view. Player state callbacks drive analytics, the
 * buffering bar, the keep-screen-on flag and the move to the next episode or exit, and the
 * presenter calls back through the view methods.
 */
package com.tordaria.zabava.ui.playback.vod.view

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
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView

import androidx.fragment.app.Fragment
import androidx.leanback.app.PlaybackSupportFragment
import androidx.leanback.app.PlaybackSupportFragmentGlueHost
import androidx.leanback.widget.ArrayObjectAdapter
import androidx.leanback.widget.ClassPresenterSelector
import androidx.leanback.widget.CustomListRowPresenter
import androidx.leanback.widget.HeaderItem
import androidx.leanback.widget.ListRow
import androidx.leanback.widget.ListRowPresenter
import androidx.leanback.widget.ObjectAdapter
import androidx.leanback.widget.PlaybackControlsRow

import com.google.android.exoplayer2.ExoPlaybackException
import com.google.android.exoplayer2.Player
import com.quadenex.viewrightplayer2.ui.views.PlayerView
import com.tordaria.zabava.dagger.activity.ActivityComponent
import com.tordaria.zabava.dagger.vod.VodModule
import com.tordaria.zabava.tv.R
import com.tordaria.zabava.ui.BackButtonPressedListener
import com.tordaria.zabava.ui.common.CardPresenterSelector
import com.tordaria.zabava.ui.common.ItemViewClickedListener
import com.tordaria.zabava.ui.common.glue.BasePlayerGlue
import com.tordaria.zabava.ui.common.glue.vod.VodPlayerGlue
import com.tordaria.zabava.ui.common.guided.GuidedStepMultipleActionsFragment
import com.tordaria.zabava.ui.error.ErrorType
import com.tordaria.zabava.ui.error.player.view.PlayerErrorFragment
import com.tordaria.zabava.ui.playback.AssetSelectorFragment
import com.tordaria.zabava.ui.playback.MediaMetaData
import com.tordaria.zabava.ui.playback.VodSurfaceFragment
import com.tordaria.zabava.ui.playback.vod.presenter.VodPlayerPresenter
import com.tordaria.zabava.utils.Router
import com.tordaria.zabava.widgets.ContentLoadingProgressBar

import io.reactivex.disposables.Disposable

import javax.inject.Inject

import ru.rt.video.app.analytic.helpers.MediaPlayerAnalyticsHelper
import ru.rt.video.app.networkdata.data.Asset
import ru.rt.video.app.networkdata.data.Episode
import ru.rt.video.app.networkdata.data.MediaItemFullInfo
import ru.rt.video.app.networkdata.data.mediaview.MediaBlock
import ru.rt.video.app.networkdata.data.mediaview.MediaBlockBaseItem
import ru.rt.video.app.networkdata.data.mediaview.ShelfMediaBlock
import ru.rt.video.app.toasty.Toasty

class VodPlayerFragment : PlaybackSupportFragment(), VodPlayerView,
                          PlayerView.PlayerStateChangedListener, PlayerView.PlaybackExceptionListener,
                          AssetSelectorFragment.OnAssetSelectedListener, PlayerErrorFragment.PlayerErrorCallback, BasePlayerGlue.SyncMediaPositionListener,
                          BasePlayerGlue.NowPlayingCardIntentProvider, GuidedStepMultipleActionsFragment.MultipleActionsScreenCallback, BackButtonPressedListener {

    /**
     * Back always finishes the hosting activity and returns true to mark the press as handled.
     */
    override fun handleBackPressed(): Boolean {
        requireActivity().finish()
        return true
    }

    @Inject lateinit var presenter: VodPlayerPresenter
    @Inject lateinit var itemViewClickedListener: ItemViewClickedListener
    @Inject lateinit var router: Router
    @Inject lateinit var mediaPlayerAnalyticsHelper: MediaPlayerAnalyticsHelper
    @Inject lateinit var cardPresenterSelector: CardPresenterSelector

    /**
     * Player position in milliseconds, taken from the glue in onPause or from saved state, and
     * used by onResume to seek; null means there is nothing to restore.
     */
    private var restoredPlayerPosition: Int? = null

    lateinit var playerGlue: VodPlayerGlue
    lateinit var playerProgressBar: ContentLoadingProgressBar
    lateinit var progressBar: ProgressBar
    lateinit var copyrightIcon: ImageView
    lateinit var texViewRating: TextView
    /**
     * Disposed together with the presenter's subscriptions in onDestroyView.
     */
    var disposable: Disposable? = null

    /**
     * Looked up by tag once and cached by lazy. The lookups below dereference its view with !!, so
     * the surface fragment must already be added with a view by onViewCreated and onResume.
     */
    val videoSurfaceFragment: Fragment? by lazy {
        requireFragmentManager().findFragmentByTag(VodSurfaceFragment.getFragmentTag())
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injection must come first, because the glue setup below reads mediaPlayerAnalyticsHelper
        // and its callbacks use presenter.
        val activityComponent: ActivityComponent = getActivityComponent()
        activityComponent.createVodComponent(VodModule()).inject(this)

        playerGlue = VodPlayerGlue(requireContext(), this, legacySeriesMode = false).apply {
            setHost(PlaybackSupportFragmentGlueHost(this@VodPlayerFragment))
            mediaPlayerAnalyticsHelper.playing = true
            analyticsListener = mediaPlayerAnalyticsHelper
            // Both callbacks save the current position and load the media item with the given id
            secondaryCallback = { mediaItemId ->
                presenter.run {
                    // Sent before mediaItemId is replaced, while the glue still reports the
                    // position of the item that was playing.
                    this.sendMediaPositionRequest(getPlaybackPositionSeconds())
                    this.mediaItemLoaded = false
                    this.mediaItemId = mediaItemId
                    this.loadMediaItemFullInfo()
                }
            }
            primaryCallback = { mediaItemId ->
                presenter.run {
                    this.sendMediaPositionRequest(getPlaybackPositionSeconds())
                    this.mediaItemLoaded = false
                    this.mediaItemId = mediaItemId
                    this.loadMediaItemFullInfo()
                }
            }
        }
        setBackgroundType(0)
        // Maps row classes to presenters. SeeAlsoListRow gets its own entry, so short shelves are
        // drawn by CustomListRowPresenter and longer ones by ListRowPresenter.
        val presenterSelector = ClassPresenterSelector().apply {
            addClassPresenter(PlaybackControlsRow::class.java, playerGlue.playbackRowPresenter)
            addClassPresenter(ListRow::class.java, ListRowPresenter(2, false))
            addClassPresenter(SeeAlsoListRow::class.java, CustomListRowPresenter(3, false))
        }

        // showMediaBlock later casts this adapter back to ArrayObjectAdapter and appends rows to
        // it.
        setAdapter(ArrayObjectAdapter(presenterSelector))

        // -1 marks a missing key, so an absent value becomes null rather than 0; a null bundle
        // also gives null. For example, a saved 125000 restores as 125000.
        restoredPlayerPosition = savedInstanceState?.getInt("restored_player_position", -1)
            .takeIf { it != -1 }

        // Episode clicks are consumed here and switch episodes, passing the current position in
        // whole seconds. Returning false leaves every other item to the listener.
        itemViewClickedListener.clickFilter = filter@{ item ->
            if (item is Episode) {
                val position = getPlaybackPositionSeconds()
                presenter.selectEpisode(item.id, position)
                return@filter true
            }
            false
        }
        setOnItemViewClickedListener(itemViewClickedListener)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The root is cast to ViewGroup so the overlay spinner can be inserted at child index 1,
        // which places it after the first child in drawing order.
        val defaultRootView = super.onCreateView(inflater, container, savedInstanceState) as ViewGroup

        progressBar = ProgressBar(requireContext()).apply {
            // A square, centred spinner that starts gone; the presenter toggles it through show()
            // and hide().
            val progressBarSize = resources.getDimensionPixelSize(ru.devcm.livetv.R.dimen.default_progress_size)
            layoutParams = FrameLayout.LayoutParams(progressBarSize, progressBarSize).apply {
                gravity = Gravity.CENTER
            }
            this.makeGone()
        }

        defaultRootView.addView(progressBar, 1)

        return defaultRootView
    }


    override fun onDestroyView() {
        // Analytics state and all subscriptions are cleared before the view is torn down. The
        // injected click listener's click state is also reset.
        mediaPlayerAnalyticsHelper.reset()
        presenter.disposables.dispose()
        disposable?.dispose()
        itemViewClickedListener.resetClickState()
        super.onDestroyView()
    }

    override fun onPause() {
        // Both positions are read before releasePlayerView. The value is stored in milliseconds
        // for onResume and sent to the presenter in seconds.
        restoredPlayerPosition = playerGlue.getCurrentPosition().toInt()
        presenter.sendMediaPositionRequest(getPlaybackPositionSeconds())
        mediaPlayerAnalyticsHelper.onPause()
        playerGlue.releasePlayerView()
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        // The fragment is passed for both listener arguments because it implements both PlayerView
        // listener interfaces.
        videoSurfaceFragment?.view!!.apply {
            val playerView = findViewById<PlayerView>(R.id.playerView)
            playerGlue.attachToPlayerView(playerView, this@VodPlayerFragment, this@VodPlayerFragment)
        }

        // Runs only after an earlier onPause or a restore. For example, pausing at 125000 ms and
        // resuming prepares the current metadata and seeks back to 125000, but only if the glue
        // reports media as available.
        restoredPlayerPosition?.let { position ->
            if (playerGlue.isMediaAvailable()) {
                playerGlue.prepareIfNeededAndPlay(playerGlue.metadata) {
                    seekToPosition(position)
                }
            }
        }
        showControlsOverlay(true)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // These views belong to the surface fragment's layout, not this fragment's own view.
        playerProgressBar = videoSurfaceFragment?.view!!.findViewById(R.id.progress_bar)
        copyrightIcon = videoSurfaceFragment?.view!!.findViewById(R.id.copyrightHolderIcon)
        texViewRating = videoSurfaceFragment?.view!!.findViewById(R.id.ageRating)
        getView()?.findViewById<View>(ru.devcm.livetv.R.id.playback_controls_dock)?.visibility = View.GONE
        // The full info is null if the extra is missing or has another type. The id falls back to
        // 0 when absent, and both are handed to the presenter.
        val mediaItemFullInfo = requireActivity().intent.getSerializableExtra("EXTRA_MEDIA_ITEM_FULL_INFO") as? MediaItemFullInfo
        presenter.attachViewWithInfo(this, mediaItemFullInfo, requireActivity().intent.getIntExtra("MEDIA_ITEM_ID_ARG", 0))
        // Progress updates start at once only if the glue already has media and is playing.
        playerGlue.enableProgressUpdating(playerGlue.isMediaAvailable() && playerGlue.isPlaying())
        playerGlue.initMediaSession()
        view.findViewById<View>(ru.devcm.livetv.R.id.playback_fragment_background)
            ?.setBackgroundResource(ru.devcm.livetv.R.drawable.bottom_transparent_to_black_gradient)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // The item playing, which an episode switch may have changed, is loaded again on restore.
        outState.putInt("media_item_id", presenter.mediaItemId)
        // Written only when non-null, under the key onCreate reads back.
        restoredPlayerPosition?.let {
            outState.putInt("restored_player_position", it)
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // This runs after onCreate and onViewCreated, so the presenter is already attached when it
        // gets the bundle holding "media_item_id".
        presenter.restoreState(savedInstanceState)
    }

    override fun onPlayerStateChanged(playWhenReady: Boolean, playbackState: Int) {
        // Analytics: ready and wanting to play calls onPlay; ended while wanting to play resets;
        // buffering or idle while wanting to play does nothing; any state without playWhenReady
        // calls onPause.
        if (playWhenReady && playbackState == Player.STATE_READY) {
            mediaPlayerAnalyticsHelper.onPlay()
        } else if (playWhenReady) {
            if (playbackState == Player.STATE_ENDED) {
                mediaPlayerAnalyticsHelper.reset()
            }
        } else {
            mediaPlayerAnalyticsHelper.onPause()
        }
        // The screen is kept on only while ready and playing. Idle, ended and ready-but-paused
        // clear the flag, and buffering leaves it unchanged.
        when (playbackState) {
            Player.STATE_BUFFERING -> {
                playerProgressBar.show()
            }
            Player.STATE_IDLE -> {
                requireActivity().window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
            }
            Player.STATE_READY -> {
                playerProgressBar.hide()
                requireActivity().run {
                    if (playWhenReady) {
                        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
                    } else {
                        window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
                    }
                }
            }
            Player.STATE_ENDED -> {
                requireActivity().window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
                // With null metadata nothing happens and the activity stays open. A serial with a
                // next episode switches to it; otherwise the activity finishes.
                val metaData: MediaMetaData? = getMediaMetaData()
                metaData?.let {
                    if (metaData.isSerial) {
                        val nextEpisodeId = playerGlue.metadata?.nextEpisodeId
                        nextEpisodeId?.let { episodeId ->
                            val position = getPlaybackPositionSeconds()
                            presenter.selectEpisode(episodeId, position)
                            // Returns from onPlayerStateChanged itself, through the inline let
                            // blocks, so finish() below is skipped.
                            return
                        }
                    }
                    requireActivity().finish()
                }
            }
        }
    }

    /**
     * Any action on the purchase-error screen, which targets this fragment, closes the activity.
     */
    override fun onActionClicked(actionId: Long) {
        requireActivity().finish()
    }

    override fun onPlayerError(e: ExoPlaybackException) {
        // Error handling is left to the presenter, which also receives the current player
        // instance.
        presenter.handlePlaybackError(e, playerGlue.player)
    }

    override fun onRetry(errorType: ErrorType) {
        // Retrying reloads the stream for every error type and hides the buffering bar.
        playerGlue.reloadStream()
        playerProgressBar.hide()
    }

    override fun onErrorClosed(error: Boolean) {
        requireActivity().finish()
    }

    override fun getMediaMetaData(): MediaMetaData? = playerGlue.metadata

    fun getPlaybackPositionSeconds(): Int {
        // Integer division truncates, so 125999 ms gives 125 seconds.
        return (playerGlue.getCurrentPosition() / 1000).toInt()
    }

    override fun openErrorScreen() {
        router.showError()
    }

    override fun onAssetSelected(selectedAsset: Asset) {
        // The position is captured before re-preparing, so the new asset resumes at the same
        // point. copy keeps every other metadata field; null metadata stays null.
        val currentPosition = playerGlue.getCurrentPosition()
        val metaData = playerGlue.metadata
        val updatedMetadata = metaData?.copy(asset = selectedAsset)

        playerGlue.prepareIfNeededAndPlay(updatedMetadata) {
            seekToPosition(currentPosition)
        }
    }

    override fun onPositionSynced(position: Int) {
        // Positions the glue syncs are forwarded unchanged to the presenter.
        presenter.sendMediaPositionRequest(position)
    }

    override fun show() {
        // Toggles the overlay spinner added in onCreateView, not the player's buffering bar.
        progressBar.makeVisible()
    }

    override fun hide() {
        progressBar.makeGone()
    }

    override fun close() {
        requireActivity().finish()
    }

    override fun showMediaBlock(mediaBlock: MediaBlock) {
        // The block is cast to ShelfMediaBlock, and each item is unwrapped with getItem(). A shelf
        // of 6 or fewer cards becomes a SeeAlsoListRow, and 7 or more become a plain ListRow; the
        // row is appended after existing rows.
        val listRowAdapter = ArrayObjectAdapter(cardPresenterSelector)
        (mediaBlock as ShelfMediaBlock).items.forEach { item ->
            listRowAdapter.add((item as MediaBlockBaseItem<*>).getItem())
        }
        val headerItem = HeaderItem(-1, mediaBlock.name)
        val rootAdapter = adapter as ArrayObjectAdapter
        rootAdapter.add(rootAdapter.size(), if (listRowAdapter.size() <= 6) {
            SeeAlsoListRow(headerItem, listRowAdapter)
        } else ListRow(headerItem, listRowAdapter))
    }

    override fun showToast(errorResId: Int) {
        // Shows the given string resource as a success-styled toast.
        Toasty.success(requireContext(), getString(errorResId)).show()
    }

    override fun showPurchaseError() {
        val title = getString(ru.devcm.livetv.R.string.purchase_error_title)
        val text = getString(ru.devcm.livetv.R.string.purchase_error_message)
        val guidedStepFragment =
            GuidedStepMultipleActionsFragment.newInstance(
                GuidedStepMultipleActionsFragment.WarningParams.create(
                    title,
                    text,
                    ru.devcm.livetv.R.drawable.message_error,
                    ru.devcm.livetv.R.string.purchase_error_understand
                )
            )
        // Targeting this fragment routes the chosen action to onActionClicked.
        guidedStepFragment.setTargetFragment(this, 0)
        router.addGuidedFragment(guidedStepFragment)
    }

    /**
     * Adds no behaviour; it exists only as a distinct class for ClassPresenterSelector to match.
     */
    class SeeAlsoListRow(header: HeaderItem, adapter: ObjectAdapter) : ListRow(header, adapter)
}
