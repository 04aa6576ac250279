/*
 * Leanback playback screen for one TV channel. It builds a player glue over the surface fragment's
 * player view, passes channel and programme metadata from the presenter into it, and sends
 * channel, programme, favourite, reminder and bitrate changes back through the presenter. The
 * presenter's player position helper links the steps: onPause saves the position, switchToChannel
 * saves -1 so the next metadata update resets playback, and updateMetaData seeks to any other
 * saved value. The glue and views are set up in onViewCreated, and many later callbacks rely on
 * them. Error screens either retry the stream or finish the host activity.
 */
package com.tordaria.zabava.ui.tvcard.view

import ru.rt.video.app.utils.loadImageWithoutPlaceholder
import ru.rt.video.app.utils.parseColor
import ru.rt.video.app.utils.getColorCompat
import com.tordaria.zabava.utils.withArgs
import ru.rt.video.app.ext.view.makeVisible
import ru.rt.video.app.ext.view.makeGone
import ru.rt.video.app.ext.view.dpToPx
import com.tordaria.zabava.utils.getActivityComponent
import android.graphics.Bitmap
import android.os.Bundle
import android.os.Handler
import android.view.View
import android.view.WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import androidx.cardview.widget.CardView
import androidx.fragment.app.Fragment
import androidx.leanback.app.PlaybackSupportFragmentGlueHost
import androidx.leanback.widget.ArrayObjectAdapter
import androidx.leanback.widget.ClassPresenterSelector
import androidx.leanback.widget.ListRow
import androidx.leanback.widget.ListRowPresenter
import androidx.leanback.widget.PlaybackControlsRow

import com.arellomobile.mvp.presenter.InjectPresenter
import com.arellomobile.mvp.presenter.ProvidePresenter
import com.bumptech.glide.load.Transformation
import com.google.android.exoplayer2.ExoPlaybackException
import com.google.android.exoplayer2.Player
import com.quadenex.viewrightplayer2.ui.views.PlayerView
import com.tordaria.zabava.dagger.tv.TvModule
import com.tordaria.zabava.tv.R
import com.tordaria.zabava.ui.common.glue.BasePlayerGlue
import com.tordaria.zabava.ui.common.glue.TvBitrate
import com.tordaria.zabava.ui.common.glue.tv.TvPlayerGlue
import com.tordaria.zabava.ui.common.guided.GuidedStepMultipleActionsFragment
import com.tordaria.zabava.ui.common.moxy.leanback.MvpPlaybackFragment
import com.tordaria.zabava.ui.error.ErrorType
import com.tordaria.zabava.ui.error.player.view.PlayerErrorFragment
import com.tordaria.zabava.ui.tvcard.TvSurfaceFragment
import com.tordaria.zabava.ui.tvcard.channelselect.view.ChannelSelectorFragment
import com.tordaria.zabava.ui.tvcard.epgselect.view.EpgSelectorFragment
import com.tordaria.zabava.ui.tvcard.presenter.TvChannelPresenter
import com.tordaria.zabava.utils.CorePreferences
import com.tordaria.zabava.utils.PlayerPositionHelper
import com.tordaria.zabava.utils.Router
import com.tordaria.zabava.widgets.ContentLoadingProgressBar

import io.reactivex.internal.operators.single.*

import javax.inject.Inject

import jp.wasabeef.glide.transformations.RoundedCornersTransformation

import ru.rt.video.app.analytic.events.AnalyticVodWatchingStatus
import ru.rt.video.app.analytic.helpers.TvPlayerAnalyticsHelper
import ru.rt.video.app.networkdata.data.Channel
import ru.rt.video.app.networkdata.data.Epg
import ru.rt.video.app.networkdata.data.EpgGenre
import ru.rt.video.app.toasty.Toasty

import timber.log.Timber

class TvChannelFragment : MvpPlaybackFragment(), TvChannelView,
    ChannelSelectorFragment.SelectChannelListener, EpgSelectorFragment.SelectEpgListener,
    PlayerErrorFragment.PlayerErrorCallback, ChannelSwitcherFragment.ChannelSelectedByNumberListener,
    PlayerView.PlayerStateChangedListener, PlayerView.PlaybackExceptionListener,
    BasePlayerGlue.SyncMediaPositionListener, BasePlayerGlue.NowPlayingCardIntentProvider,
    BasePlayerGlue.PlayerControlsListener, GuidedStepMultipleActionsFragment.MultipleActionsScreenCallback {

    companion object {

        /**
         * Key under which newInstance stores the channel and onViewCreated reads it back.
         */
        private const val ARG_CHANNEL = "ARG_CHANNEL"

        fun newInstance(channel: Channel): TvChannelFragment {
            val fragment = TvChannelFragment()
            fragment.withArgs(Pair(ARG_CHANNEL, channel))
            return fragment
        }
    }

    /**
     * Injected by Dagger and handed to Moxy through the getter, so the binder supplies this
     * instance instead of letting Moxy create one.
     */
    @InjectPresenter
    @Inject
    @get:ProvidePresenter
    lateinit var presenter: TvChannelPresenter
    @Inject lateinit var tvPlayerAnalyticsHelper: TvPlayerAnalyticsHelper
    @Inject lateinit var router: Router

    /**
     * Created in onViewCreated; onPause, onResume and most view-state methods use it, so they must
     * not run before the view exists.
     */
    private lateinit var playerGlue: TvPlayerGlue
    /**
     * The player view, channel logo and progress bar come from the surface fragment's layout and
     * are assigned only when that fragment's view exists in onViewCreated.
     */
    private lateinit var playerView: PlayerView
    lateinit var channelLogo: CardView
    private lateinit var progressBar: ContentLoadingProgressBar
    /**
     * Holds only the glue's controls row at index 0, which is why updateMetaData refreshes one
     * item starting at 0.
     */
    private lateinit var rowsAdapter: ArrayObjectAdapter
    /**
     * Found by tag in the fragment manager this fragment is attached to; null when no such
     * fragment was added.
     */
    private val tvCardSurfaceFragment: Fragment? by lazy {
        requireFragmentManager().findFragmentByTag(TvSurfaceFragment.getFragmentTag())
    }
    /**
     * Resolved on first use from the surface fragment's children; throws if the surface fragment
     * is null or the found child is not a ChannelSwitcherFragment.
     */
    private val channelSwitcherFragment: ChannelSwitcherFragment by lazy {
        tvCardSurfaceFragment!!.childFragmentManager.findFragmentById(ru.devcm.livetv.R.id.channelSwitcherFragment) as ChannelSwitcherFragment
    }

    /**
     * Created lazily and bound to the looper of the thread that first reads it; it only carries
     * the logo-hiding timer, so clearing all its messages affects nothing else.
     */
    val handler: Handler by lazy {
        Handler()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection happens before super.onCreate so the presenter property is already set when
        // the Moxy binding reads it.
        getActivityComponent()
            .createTvComponent(TvModule())
            .inject(this)

        super.onCreate(savedInstanceState)

        if (savedInstanceState == null) {
            with(requireActivity()) {
                // Intent extras are applied only on first creation, not when restoring state; a
                // missing POSITION_ARG extra saves position 0.
                presenter.savePlayerPosition(intent.getIntExtra("POSITION_ARG", 0))
                val epg = intent.getSerializableExtra("ARG_EPG") as? Epg
                val epgFromHistory = intent.getBooleanExtra("EPG_FROM_HISTORY", false)
                if (epg != null) {
                    // A programme is adopted only when it is not the one airing now or when it
                    // comes from history. For example, a live programme opened outside history is
                    // ignored and the channel plays live. History entries also ask the helper to
                    // restore the media position.
                    if (!epg.isCurrentEpg || epgFromHistory) {
                        presenter.currentEpg = epg
                        if (epgFromHistory) {
                            presenter.playerPositionHelper.handleEvent(PlayerPositionHelper.Event.RestoreMediaPosition())
                        }
                    }
                }
            }
        }
        setBackgroundType(0)
    }

    override fun onDestroyView() {
        tvPlayerAnalyticsHelper.reset()
        // Drops a pending logo-hiding runnable so it cannot touch the logo after the view is gone.
        handler.removeCallbacksAndMessages(null)
        super.onDestroyView()
    }

    override fun onPause() {
        // The position is saved, and the programme position is reported when the glue has one,
        // before the player view is released; onResume attaches it again.
        presenter.savePlayerPosition(playerGlue.currentPosition)

        playerGlue.getEpgPositionSeconds()?.toInt()?.let { presenter.sendMediaPositionRequest(it) }
        tvPlayerAnalyticsHelper.onPause()

        playerGlue.releasePlayerView()

        super.onPause()
    }

    override fun onPlayerError(e: ExoPlaybackException) {
        presenter.handlePlayerError(e, playerGlue.player)
    }

    override fun onPlayerStateChanged(playWhenReady: Boolean, playbackState: Int) {
        // Analytics count playback only when the player is ready and meant to play, but the
        // presenter gets every state change.
        if (playbackState == Player.STATE_READY && playWhenReady) {
            tvPlayerAnalyticsHelper.onPlay()
        }
        presenter.updateViewState(playWhenReady, playbackState)
    }

    override fun onResume() {
        super.onResume()
        playerGlue.attachToPlayerView(playerView, this, this)
        tvPlayerAnalyticsHelper.onPlay()
        // When a programme is selected, DVR channels show the controls and other channels jump
        // back to live.
        if (presenter.currentEpg != null) {
            if (presenter.currentChannel.isOttDvr) {
                presenter.viewState.showPlayerControlsWithAnimation()
            } else {
                presenter.viewState.continuePlayingLive()
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // This is the channel passed to newInstance; when it is absent, the presenter's channel
        // and the switcher index stay as they were.
        val channel = arguments!!.getSerializable(ARG_CHANNEL) as? Channel
        if (channel != null) {
            presenter.currentChannel = channel
            channelSwitcherFragment.setCurrentChannelIndex(channel.number)
        }
        channelSwitcherFragment.setChannelSelectedByNumberListener(this)

        playerGlue = TvPlayerGlue(requireContext(), this)
        playerGlue.setHost(PlaybackSupportFragmentGlueHost(this))
        playerGlue.controlsListener = this
        playerGlue.analyticsListener = tvPlayerAnalyticsHelper

        tvCardSurfaceFragment?.view?.let {
            channelLogo = it.findViewById(R.id.channel_logo)
            progressBar = it.findViewById(R.id.progress_bar)
            playerView = it.findViewById(R.id.playerView)
        }

        playerGlue.initMediaSession()

        val controlsPresenter = playerGlue.createControlsRowAndPresenter()
        // Controls rows use the glue's presenter and list rows use a ListRowPresenter, but only
        // the controls row is ever added.
        val rowsPresenter = ClassPresenterSelector().apply {
            addClassPresenter(PlaybackControlsRow::class.java, controlsPresenter)
            addClassPresenter(ListRow::class.java, ListRowPresenter(2, false))
        }
        rowsAdapter = ArrayObjectAdapter(rowsPresenter).apply {
            add(playerGlue.controlsRow)
        }
        setAdapter(rowsAdapter)

        // Progress from the glue is forwarded to the controls presenter's live update listener
        // only when one is set.
        playerGlue.positionListener = { progress, duration ->
            controlsPresenter.liveUpdateListener?.onProgressUpdate(progress, duration)
        }

        // The built-in controls dock stays hidden until showPlayerControls makes it visible, and
        // the background becomes a gradient.
        view.findViewById<View>(ru.devcm.livetv.R.id.playback_controls_dock)?.visibility = View.GONE
        view.findViewById<View>(ru.devcm.livetv.R.id.playback_fragment_background)?.setBackgroundResource(ru.devcm.livetv.R.drawable.bottom_transparent_to_black_gradient)
    }

    fun switchToNextEpg() {
        presenter.switchToNextEpg()
    }

    override fun showPlayerError(e: ExoPlaybackException, errorType: ErrorType) {
        router.showPlayerError(this, e, errorType)
    }

    override fun retryConnection(errorType: ErrorType) {
        // Clears the glue's stream URL, then asks the presenter to rebuild metadata for the
        // current programme while the progress indicator shows.
        playerGlue.streamUrl = null
        presenter.updateMetaData(presenter.currentEpg)
        presenter.viewState.showProgressIndicator()
        tvPlayerAnalyticsHelper.onPlay()
    }

    override fun showError(errorMessage: String) {
        Timber.e(errorMessage)
        Toast.makeText(activity, errorMessage, Toast.LENGTH_SHORT).show()
    }

    /**
     * Runs the given block with the router as its receiver.
     */
    override fun navigate(lambda: Router.() -> Unit) {
        lambda(router)
    }

    override fun updateMetaData(channel: Channel, epg: Epg, epgGenre: EpgGenre) {
        channelLogo.makeVisible()
        // The second argument is the fallback colour, which is itself 0 when the fragment has no
        // context.
        channelLogo.setCardBackgroundColor(
            parseColor(channel?.posterBgColor, context?.getColorCompat(ru.devcm.livetv.R.color.default_card_presenter_background) ?: 0)
        )
        channelLogo.findViewById<ImageView>(R.id.channel_logo_image)?.let {
            // The logo loads with 2 dp rounded corners, and with an empty URL when the channel has
            // no full logo.
            it.loadImageWithoutPlaceholder(
                channel?.fullLogo ?: "",
                arrayOf<Transformation<Bitmap>>(RoundedCornersTransformation(2.dpToPx(), 0))
            )
        }
        channelLogo.findViewById<TextView>(R.id.channel_name).text = channel?.name
        channelLogo.findViewById<TextView>(R.id.channel_number)?.text =
            String.format(Channel.CHANNEL_NUMBER_FORMAT, channel?.number)

        // Hide the channel logo a few seconds after it was shown
        handler.removeCallbacksAndMessages(null)
        // Clearing every pending message first keeps only the newest timer, so two updates one
        // second apart hide the logo three seconds after the second one.
        handler.postDelayed({
            channelLogo.makeGone()
        }, 3000L)

        // For a programme that has not started yet, the loading indicator is hidden at once.
        if (epg != null && epg.isFutureEpg) {
            presenter.viewState.hideProgressIndicator()
        }

        playerGlue.updateMetaData(channel, epg) {
            val position = presenter.playerPositionHelper.playerPosition
            // -1 is the value switchToChannel saves, so a channel change resets the position; any
            // other value, such as one saved in onPause, is sought to.
            if (position == -1) {
                playerGlue.resetPosition()
            } else {
                seekTo(position)
            }
            val glue = playerGlue
            // If an interrupted seek must be restored, the helper is told the rewind is restored.
            // While the seek callback is still referenced, the seek restarts in its old direction,
            // with -1 stored for any position at or below -1.
            if (glue.seekHandler.needRestoreSeek) {
                glue.fragment.presenter.playerPositionHelper.handleEvent(PlayerPositionHelper.Event.RewindRestored())
                val seekHandler = glue.seekHandler
                if (seekHandler.callbackRef.get() != null && seekHandler.needRestoreSeek) {
                    seekHandler.needRestoreSeek = false
                    seekHandler.restoredPosition = if (position <= -1) -1 else position
                    Timber.d("restored seek at position ${seekHandler.restoredPosition} with direction ${seekHandler.seekDirection}")
                    seekHandler.startSeek(seekHandler.seekDirection)
                }
            }
        }

        if (channel != null && epg != null) {
            tvPlayerAnalyticsHelper.setContent(playerGlue, playerGlue, channel, epg, epgGenre)
        }
        // Redraws the single controls row so the new metadata shows.
        rowsAdapter.notifyArrayItemRangeChanged(0, 1)
    }

    override fun addKeepScreenOnOption() {
        activity?.run {
            // Also records this channel number as the last one seen; the glue must already have a
            // channel here, or the non-null assertion throws.
            CorePreferences.lastSeenChannelId.set(playerGlue.channel!!.number)
            window?.addFlags(FLAG_KEEP_SCREEN_ON)
        }
    }

    override fun removeKeepScreenOnOption() {
        activity?.run {
            window?.clearFlags(FLAG_KEEP_SCREEN_ON)
        }
    }

    override fun showPlayerControlsWithAnimation() {
        showControlsOverlay(true)
    }

    /**
     * Pauses analytics, saves -1 so the next updateMetaData resets instead of seeking, and moves
     * the switcher to the channel number; the callers change the presenter's channel.
     */
    fun switchToChannel(channel: Channel) {
        tvPlayerAnalyticsHelper.onPause()
        presenter.savePlayerPosition(-1)
        channelSwitcherFragment.setCurrentChannelIndex(channel.number)
    }

    override fun onChannelSelected(channel: Channel) {
        switchToChannel(channel)
        presenter.setCurrentChannel(channel)
    }

    override fun onBlockedChannelSelected(channel: Channel) {
        val activity = requireActivity()
        // A host activity that implements the listener handles blocked channels itself; otherwise
        // the router opens the channel.
        if (activity is ChannelSelectorFragment.SelectChannelListener) {
            activity.onBlockedChannelSelected(channel)
        } else {
            router.openChannel(channel)
        }
    }

    override fun onChannelSelectedByNumber(channel: Channel) {
        // Blocked channels take the same path as a blocked pick from the selector list.
        if (channel.isBlocked) {
            onBlockedChannelSelected(channel)
        } else {
            tvPlayerAnalyticsHelper.onPause()
            presenter.playChannel(channel)
        }
    }

    override fun showPlayerControls() {
        view?.findViewById<View>(ru.devcm.livetv.R.id.playback_controls_dock)?.visibility = View.VISIBLE
    }

    override fun continuePlayingLive() {
        // Restarts live only when the glue already has a channel.
        if (playerGlue.hasChannel()) {
            playerGlue.restartLive()
        }
    }

    /**
     * Same steps as onChannelSelected; onRetry uses it to replay the glue's current channel.
     */
    fun reloadChannel(channel: Channel) {
        switchToChannel(channel)
        presenter.setCurrentChannel(channel)
    }

    override fun showProgressIndicator() {
        progressBar.show()
    }

    override fun hideProgressIndicator() {
        progressBar.hide()
    }

    override fun showPurchaseError() {
        val title = getString(ru.devcm.livetv.R.string.purchase_error_title)
        val description = getString(ru.devcm.livetv.R.string.purchase_error_message)
        // The warning screen gets this fragment as its target, whose onActionClicked finishes the
        // activity.
        router.addGuidedFragment(
            GuidedStepMultipleActionsFragment.newInstance(GuidedStepMultipleActionsFragment.WarningParams.create(
                title, description, ru.devcm.livetv.R.drawable.message_error, ru.devcm.livetv.R.string.purchase_error_understand
            ))
                .apply {
                    setTargetFragment(this@TvChannelFragment, 0)
                }
        )
    }

    /**
     * Any action, whatever its tag, closes the host activity; onErrorClosed does the same whether
     * or not the error was critical.
     */
    override fun onActionClicked(tag: Long) {
        requireActivity().finish()
    }

    override fun onErrorClosed(critical: Boolean) {
        requireActivity().finish()
    }

    override fun onRetry(errorType: ErrorType) {
        playerGlue.reloadStream()
        tvPlayerAnalyticsHelper.onPlay()
        // When the programme is not in the archive, the glue's channel is also reloaded through
        // reloadChannel, which saves -1 so the position resets.
        if (errorType == ErrorType.NOT_IN_ARCHIVE_ERROR) {
            playerGlue.channel?.let {
                reloadChannel(it)
            }
        }
    }

    /**
     * Positions reported by the glue go to the presenter, as they do in onPause and onEpgSelected.
     */
    override fun onPositionSynced(position: Int) {
        presenter.sendMediaPositionRequest(position)
    }

    /**
     * The glue draws the favourite and reminder icons; these methods only pass it the id and the
     * on or off flag.
     */
    override fun showFavoriteIcon(channelId: Int) {
        playerGlue.updateFavorite(channelId, true)
    }

    override fun hideFavoriteIcon(channelId: Int) {
        playerGlue.updateFavorite(channelId, false)
    }

    override fun showReminderIcon(epgId: Int) {
        playerGlue.updateReminder(epgId, true)
    }

    override fun hideReminderIcon(epgId: Int) {
        playerGlue.updateReminder(epgId, false)
    }

    /**
     * The bitrate is applied to both the player and its control. A stream that is already known is
     * prepared again with reset state and resumed so the choice takes effect, and the controls
     * refresh in either case.
     */
    override fun setBitrate(bitrate: TvBitrate) {
        playerGlue.player.setBitrate(bitrate)
        playerGlue.bitrateAction.setBitrate(bitrate)
        if (playerGlue.streamUrl != null) {
            playerGlue.player.prepareSource(playerGlue.getContentUri(), resetState = true)
            playerGlue.player.setPlayWhenReady(true)
        }
        playerGlue.updateControls()
    }

    override fun showErrorFragment() {
        router.showError()
    }

    override fun showSuccessMessage(messageRes: Int) {
        Toasty.success(requireContext(), getString(messageRes)).show()
    }

    override fun onEpgSelected(epg: Epg, channel: Channel) {
        // On DVR channels, the old programme's position is reported, analytics pause and the saved
        // position becomes 0 before a different programme loads; choosing a programme with the
        // same id loads nothing.
        if (channel.isOttDvr) {
            playerGlue.getEpgPositionSeconds()?.toInt()?.let {
                presenter.sendMediaPositionRequest(it)
            }

            tvPlayerAnalyticsHelper.onPause()

            presenter.playerPositionHelper.handleEvent(PlayerPositionHelper.Event.SavePlayerPosition(0))

            val currentEpg = presenter.currentEpg
            if (currentEpg != null && currentEpg.id == epg.id) {
                Timber.d("epg is same")
            } else {
                presenter.loadEpg(epg)
            }
        } else {
            // Without DVR, playback pauses, the activity finishes and the router opens the
            // programme's details.
            playerGlue.pausePlayback()
            requireActivity().finish()
            router.showEpgDetails(channel, epg)
        }

        // The info toast shows only when the channel is not blocked, the programme is not in the
        // future and DVR is off. For example, an unblocked non-DVR channel with a past programme
        // shows it, and a DVR channel never does.
        val messageRes = if (!channel.isBlocked && !epg.isFutureEpg && !channel.isOttDvr) {
            com.tordaria.zabava.R.string.ott_dvr_disabled_for_channel
        } else null

        messageRes?.let { res ->
            activity?.let {
                Toasty.info(it, it.getString(res)).show()
            }
        }
    }
}
