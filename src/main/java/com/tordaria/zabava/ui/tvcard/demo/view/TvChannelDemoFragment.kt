/*
 * Shows a time-limited preview of a locked channel, with a countdown, purchase buttons and channel
 * switching, and acts as the view driven by TvChannelDemoPresenter. The presenter first calls
 * onChannelPreviewDataLoadingStarted and then showData, which starts playback in the child preview
 * fragment. Player state callbacks start and stop the presenter's preview timer, and the presenter
 * reports progress through updatePreviewProgress. When the preview runs out,
 * stopPreviewAndShowBuyCard puts a buy card over the screen. Two flags are shared across these
 * callbacks: buyChannelShown silences player events while the card is up, and
 * playerControlsVisible decides whether D-pad presses may reveal the controls.
 */
package com.tordaria.zabava.ui.tvcard.demo.view

import ru.rt.video.app.utils.formatSeconds
import androidx.leanback.app.GuidedStepSupportFragment
import com.tordaria.zabava.utils.withArgs
import ru.rt.video.app.utils.rx.ioToMain
import ru.rt.video.app.ext.view.makeVisible
import ru.rt.video.app.ext.view.makeInvisible
import ru.rt.video.app.ext.view.makeGone
import com.tordaria.zabava.utils.getActivityComponent
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import com.arellomobile.mvp.MvpAppCompatFragment
import com.arellomobile.mvp.presenter.InjectPresenter
import com.google.android.exoplayer2.ExoPlaybackException
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.upstream.HttpDataSource
import com.quadenex.viewrightplayer2.ui.views.PlayerView
import com.quadenex.viewrightplayer2.util.ConnectionException
import com.quadenex.viewrightplayer2.util.DefaultPlaybackException
import com.quadenex.viewrightplayer2.util.PlayerException
import com.quadenex.viewrightplayer2.util.SourceNotFoundException
import com.quadenex.viewrightplayer2.util.VmxKeyValidationPlayerException
import com.quadenex.viewrightplayer2.util.VmxPlayerException
import com.tordaria.zabava.dagger.channel.ChannelDemoModule
import com.tordaria.zabava.tv.BuildConfig
import com.tordaria.zabava.tv.R
import com.tordaria.zabava.ui.common.DpadKeyEventProvider
import com.tordaria.zabava.ui.common.DpadKeyListener
import com.tordaria.zabava.ui.epg.tvguide.view.TvPreviewPlayerFragment
import com.tordaria.zabava.ui.error.ErrorType
import com.tordaria.zabava.ui.error.player.view.PlayerErrorFragment
import com.tordaria.zabava.ui.tvcard.channelselect.view.ChannelSelectorFragment
import com.tordaria.zabava.ui.tvcard.demo.presenter.TvChannelDemoPresenter
import com.tordaria.zabava.ui.tvcard.view.ChannelSwitcherFragment
import com.tordaria.zabava.utils.PurchaseHelper
import com.tordaria.zabava.utils.Router
import io.reactivex.Observable
import java.io.IOException
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import kotlinx.android.synthetic.main.channel_demo_fragment.*
import ru.rt.video.app.networkdata.data.Channel
import ru.rt.video.app.networkdata.data.ChannelPreviewDuration
import ru.rt.video.app.networkdata.data.Epg
import ru.rt.video.app.networkdata.data.EpgGenre
import ru.rt.video.vmxclient.viewrightwebclient.exception.ViewRightWebClientException
import timber.log.Timber
import unnamed.TvChannelDemoClickListener

class TvChannelDemoFragment : MvpAppCompatFragment(),
    TvChannelDemoView,
    ChannelSelectorFragment.SelectChannelListener,
    PlayerErrorFragment.PlayerErrorCallback,
    PlayerView.PlayerStateChangedListener,
    PlayerView.PlaybackExceptionListener,
    DpadKeyListener,
    ChannelSwitcherFragment.ChannelSelectedByNumberListener {
    /**
     * Looked up lazily from the inflated layout, so it must not be touched before onCreateView has
     * returned a view.
     */
    private val previewFragment: TvPreviewPlayerFragment by lazy {
        childFragmentManager.findFragmentById(ru.devcm.livetv.R.id.channelPreviewFragment) as TvPreviewPlayerFragment
    }
    private val channelSwitcherFragment: ChannelSwitcherFragment by lazy {
        childFragmentManager.findFragmentById(ru.devcm.livetv.R.id.channelSwitcherFragment) as ChannelSwitcherFragment
    }

    @Inject
    lateinit var router: Router

    /**
     * previewLeftSeconds is the seconds left when showData ran, and previewProgressOffset is the
     * seconds already used by then. With total 300 and left 120, the offset is 180 and the bar
     * starts at 180 of 300.
     */
    private var previewLeftSeconds: Int = 0
    private var previewProgressOffset: Int = 0

    /**
     * Set true in showData and false when loading starts. While it is false, showPlayerControls
     * does nothing, so key presses cannot reveal controls for a channel that is not loaded yet.
     */
    private var playerControlsVisible = false
    /**
     * True while the buy card is on screen. It survives recreation through the saved state and
     * makes onPlayerStateChanged ignore player events.
     */
    private var buyChannelShown = false

    /**
     * Kept so changeFromDemoToRegular can close the buy card after swapping its close callback.
     */
    private var buyChannelFragment: BuyChannelFragment? = null

    companion object {
        const val CHANNEL_ID_ARG_KEY = "CHANNEL_ID"

        /**
         * The channel id put into the arguments here is what the presenter binder reads into
         * presenter.channelId.
         */
        fun newInstance(channelId: Int): TvChannelDemoFragment {
            val instance = TvChannelDemoFragment()
            instance.withArgs(CHANNEL_ID_ARG_KEY to channelId)
            return instance
        }
    }

    /**
     * Filled by injection in onCreate. The binder's providePresenter then hands this same instance
     * to the MVP delegate after setting its channel id.
     */
    @Inject
    @InjectPresenter
    lateinit var presenter: TvChannelDemoPresenter

    override fun onCreate(savedState: Bundle?) {
        // Injection runs before super.onCreate so the presenter field is already set when
        // presenters are bound, since providePresenter reads it.
        getActivityComponent().createChannelDemoComponent(ChannelDemoModule()).inject(this)
        super.onCreate(savedState)
        // On a fresh start the bundle is null, so the flag starts false.
        buyChannelShown = savedState?.getBoolean("buyChannelIsShown", false) ?: false
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedState: Bundle?): View? {
        val view = inflater.inflate(ru.devcm.livetv.R.layout.channel_demo_fragment, container, false)

        // The change-channel action gets its icon and text here. The label starts invisible and is
        // shown only while the button has focus, by TvChannelDemoFragmentFocusListener.
        val changeChannel = view.findViewById<View>(R.id.changeChannelAction)
        changeChannel.findViewById<ImageView>(R.id.icon).apply {
            setImageDrawable(requireActivity().getDrawable(ru.devcm.livetv.R.drawable.player_channel_icon))
        }
        changeChannel.findViewById<TextView>(R.id.label).text = getString(ru.devcm.livetv.R.string.switch_channel)
        (changeChannel.findViewById<TextView>(R.id.label)).makeInvisible()

        // Debug builds only: the button pauses the preview and shows a shadow overlay, or hides
        // the overlay and resumes.
        if (BuildConfig.DEBUG) {
            (view.findViewById<Button>(R.id.btnDebugInfo)).makeVisible()
            view.findViewById<Button>(R.id.btnDebugInfo).setOnClickListener {
                if (previewFragment.isPlayerPlaying()) {
                    previewFragment.pausePlayback()
                    (view.findViewById<View>(R.id.vShadow)).makeVisible()
                } else {
                    (view.findViewById<View>(R.id.vShadow)).makeGone()
                    previewFragment.resumePlayerView()
                }
            }
        }
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        previewFragment.stopAnalytics()

        // All three clickable views use the same listener type, told apart by the integer passed
        // with this fragment.
        purchaseOptions.setOnClickListener(TvChannelDemoClickListener(0, this))
        purchaseBuyBtn.setOnClickListener(TvChannelDemoClickListener(1, this))
        changeChannelAction?.findViewById<ImageView>(R.id.button)?.setOnClickListener(TvChannelDemoClickListener(2, this))
        // The change-channel button is looked up with safe calls, so a layout without it skips
        // both listeners.
        changeChannelAction?.findViewById<ImageView>(R.id.button)?.onFocusChangeListener = TvChannelDemoFragmentFocusListener(this)
        channelSwitcherFragment.setChannelSelectedByNumberListener(this)
    }

    override fun onResume() {
        super.onResume()
        // Focus goes to the buy button and the controls are shown on every resume. The key
        // listener registered here is removed in onPause, so D-pad events reach this fragment only
        // while it is resumed.
        purchaseBuyBtn.requestFocus()
        showPlayerControls()
        (activity as DpadKeyEventProvider).registerKeyListener(this)
    }

    override fun onPause() {
        // Stopping the preview on pause keeps the countdown from running while the screen is not
        // in front. clearAnimation cancels a pending fade.
        presenter.stopPreview()
        (activity as DpadKeyEventProvider).unregisterKeyListener(this)
        playerControls.clearAnimation()
        super.onPause()
    }

    /**
     * Key-up events are never consumed.
     */
    override fun handleKeyUp(keyCode: Int, event: KeyEvent?): Boolean = false

    /**
     * Up and down reveal the controls and are consumed. Every other key is left for the activity
     * to handle.
     */
    override fun handleKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        return when (keyCode) {
            KeyEvent.KEYCODE_DPAD_DOWN, KeyEvent.KEYCODE_DPAD_UP -> {
                showPlayerControls()
                true
            }
            else -> false
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        outState.putBoolean("buyChannelIsShown", buyChannelShown)
        super.onSaveInstanceState(outState)
    }

    /**
     * Goes through the presenter's viewState, which calls back into this view. Closing with focus
     * returns to the buy button, and any other close finishes the activity.
     */
    override fun onErrorClosed(closeToFocus: Boolean) {
        with(presenter) {
            if (closeToFocus)
                viewState.focusBuyButton()
            else
                viewState.close()
        }
    }

    /**
     * Reloading data restarts the whole flow at onChannelPreviewDataLoadingStarted.
     */
    override fun retryConnectionClicked() {
        purchaseBuyBtn.requestFocus()
        presenter.loadData()
    }

    override fun onRetry(errorType: ErrorType) {
        purchaseBuyBtn.requestFocus()
        // Resetting the player glue before reloading gives the new playback a clean player state.
        previewFragment.resetPlayerGlue()
        presenter.loadData()
    }

    override fun onChannelSelected(channel: Channel) {
        // If the activity implements the listener, it decides what to do with the channel;
        // otherwise the router opens it. In both cases the preview timer is stopped afterwards.
        when (val activity = activity) {
            is ChannelSelectorFragment.SelectChannelListener -> activity.onChannelSelected(channel)
            else -> router.openChannel(channel)
        }
        presenter.stopPreview()
    }

    /**
     * A channel typed by number is handled like one picked from the list.
     */
    override fun onChannelSelectedByNumber(channel: Channel) {
        if (channel.isBlocked) onBlockedChannelSelected(channel) else onChannelSelected(channel)
    }

    /**
     * Blocked channels are not opened directly: the presenter decides what to show for them.
     */
    override fun onBlockedChannelSelected(channel: Channel) {
        presenter.selectChannel(channel)
    }

    fun onChannelBuyRequested(channel: Channel) {
        presenter.selectChannel(channel)
    }

    override fun onPlayerStateChanged(playWhenReady: Boolean, playbackState: Int) {
        // While the buy card is up, buffering and ready events must not restart the countdown.
        if (buyChannelShown) return
        when (playbackState) {
            // The preview timer runs only in STATE_READY, so buffering time does not use up
            // preview seconds. Other states change nothing.
            Player.STATE_BUFFERING -> {
                showProgress()
                presenter.stopPreview()
            }
            Player.STATE_READY -> {
                hideProgress()
                presenter.startPreview()
            }
        }
    }

    override fun onPlayerError(e: ExoPlaybackException) {
        hideProgress()
        presenter.stopPreview()

        // The branch order matters because InvalidResponseCodeException is a subclass of
        // HttpDataSourceException, which is an IOException. A 404 becomes SourceNotFoundException
        // and a 500 becomes ConnectionException. An IOException caused by a
        // ViewRightWebClientException becomes one of the Vmx exceptions.
        val pe: PlayerException = when(val cause = e.cause) {
            is HttpDataSource.InvalidResponseCodeException -> {
                if (cause.responseCode == 404) {
                    SourceNotFoundException(cause)
                } else
                    ConnectionException(cause)
            }
            is HttpDataSource.HttpDataSourceException -> {
                ConnectionException(cause)
            }
            is IOException -> {
                when(val rootException = cause.cause) {
                    is ViewRightWebClientException -> {
                        when(rootException.code) {
                            // key validation failure
                            38 -> {
                                VmxKeyValidationPlayerException(rootException)
                            } else -> VmxPlayerException(cause)
                        }
                    }
                    else -> {
                        DefaultPlaybackException(cause)
                    }
                }
            }
            else -> DefaultPlaybackException(cause)
        }


        // Only connection failures use the generic error screen. Every other mapped type opens the
        // player error screen with the original exception.
        if (pe is ConnectionException) {
            presenter.viewState.openErrorFragment()
        } else {
            presenter.viewState.openPlayerErrorFragment(e)
        }
    }

    /**
     * Fades the controls out over 500 ms and then removes them from layout.
     */
    override fun hidePlayerControls() {
        playerControls.apply {
            // отменяем запланированные анимации
            clearAnimation()

            animate()
                .alpha(0.0f)
                .setDuration(500L)
                .withEndAction {
                    // Если пользователь на кнопке сменить канал,
                    // то переносим фокус на кнопку "Купить" у плеера
                    val changeChannelAction = this@TvChannelDemoFragment.changeChannelAction
                    // Focus is moved off the change-channel action first, because a view that is
                    // gone cannot keep focus.
                    if (changeChannelAction != null && changeChannelAction.hasFocus()) {
                        purchaseBuyBtn.requestFocus()
                    }
                    // Null-checked because the end action runs later, after the fade.
                    playerControls?.let { it.makeGone() }
                }
                .start()
        }
    }

    private fun showPlayerControls() {
        // Does nothing until showData has marked the controls as usable.
        if (playerControlsVisible) {
            playerControls.apply {
                // отменяем запланированные анимации
                clearAnimation()
                animate()
                    .alpha(1.0f)
                    .setDuration(500L)
                    .withStartAction(ShowPlayerControlsRunnable(this@TvChannelDemoFragment))
                    .start()
            }
            // The presenter flag lets only the first call in a visible period start the hide
            // timer, so repeated D-pad presses do not start it again.
            if (!presenter.playerControlsVisible) {
                presenter.playerControlsVisible = true
                presenter.startHidePlayerControlsTimer()
            }
        }
    }

    override fun showProgress() {
        progressBar.makeVisible()
    }

    override fun hideProgress() {
        progressBar.makeGone()
    }

    /**
     * The value passed is added to the offset and subtracted from the starting seconds. With total
     * 300, left 120 and 30 passed in, the bar shows 210 and the timer shows 90 seconds.
     */
    override fun updatePreviewProgress(leftSeconds: Int) {
        previewProgressBar.progress = previewProgressOffset + leftSeconds
        previewTimer.text = formatSeconds(previewLeftSeconds - leftSeconds)
    }

    override fun showData(
        channel: Channel,
        previewEpg: Epg,
        genre: EpgGenre,
        channelPreviewDuration: ChannelPreviewDuration
    ) {
        // The player glue is reset before the new channel plays. The presenter's preview timer
        // starts from the playChannel callback.
        previewFragment.resetPlayerGlue()
        previewFragment.playChannel(channel, previewEpg, genre, false) {
            presenter.startPreview()
        }

        channelSwitcherFragment.setCurrentChannelIndex(channel.number)

        // Per the example at the fields: total 300 and left 120 give an offset of 180, and the
        // timer starts at 120 seconds.
        previewLeftSeconds = channelPreviewDuration.left
        previewProgressOffset = channelPreviewDuration.total - channelPreviewDuration.left
        previewTimer.text = formatSeconds(previewLeftSeconds)
        previewProgressBar.max = channelPreviewDuration.total
        previewProgressBar.progress = previewProgressOffset

        playerControls.makeVisible()
        purchaseBuyBtn.makeVisible()

        purchaseBuyBtn.requestFocus()

        // The flag must be true before showPlayerControls, or that call does nothing.
        // buyChannelShown is cleared so player events are handled again.
        playerControlsVisible = true
        buyChannelShown = false

        showPlayerControls()
    }

    override fun showPurchaseOptionButton() {
        purchaseOptions.makeVisible()
    }

    override fun updateStatusLabel(statusLabelInfo: PurchaseHelper.StatusLabel) {
        // When the label info is not visible, the label keeps whatever text and visibility it had
        // before.
        if (statusLabelInfo.visible) {
            statusLabel.text = statusLabelInfo.text
            statusLabel.makeVisible()
        }
    }

    override fun showBuyButtonText(buyBtnText: String, enabled: Boolean) {
        purchaseBuyBtn.text = buyBtnText
        purchaseBuyBtn.isEnabled = enabled
    }

    override fun showTvPackageInfoText(text: String) {
        lockedChannelDescription.text = text
    }

    /**
     * Hides everything tied to the previous channel and blocks the controls until showData runs
     * again.
     */
    override fun onChannelPreviewDataLoadingStarted() {
        showProgress()
        statusLabel.text = null
        playerControls.makeGone()
        purchaseBuyBtn.makeGone()
        purchaseOptions.makeGone()
        playerControlsVisible = false
    }

    override fun openErrorFragment() {
        router.showError()
    }

    override fun openPlayerErrorFragment(e: ExoPlaybackException) {
        router.showPlayerError(this, e)
    }

    override fun close() {
        requireActivity().finish()
    }

    override fun focusBuyButton() {
        purchaseBuyBtn.requestFocus()
    }

    /**
     * The buy card's close callback is replaced with a no-op before it is dismissed, so closing it
     * does not finish the activity. The channel is then opened as a regular one.
     */
    override fun changeFromDemoToRegular(channel: Channel) {
        buyChannelFragment?.apply {
            onGuidedStepClosedCallback = { }
            finishGuidedStepSupportFragments()
        }
        onChannelSelected(channel)
    }

    override fun stopPreviewAndShowBuyCard(channel: Channel) {
        // The flag is set before the player is reset, so state changes caused by the reset are
        // ignored.
        buyChannelShown = true
        hideProgress()
        previewFragment.resetPlayerGlue()
        previewFragment.resetPlayingCallback()
        // The buy card is added as a guided step in the container. Closing it clears the flag and
        // finishes the activity.
        buyChannelFragment = BuyChannelFragment.newInstance(channel).apply {
            setTargetFragment(this@TvChannelDemoFragment, 0)
            onGuidedStepClosedCallback = {
                this@TvChannelDemoFragment.buyChannelShown = false
                this@TvChannelDemoFragment.requireActivity().finish()
            }
            GuidedStepSupportFragment.add(this@TvChannelDemoFragment.requireFragmentManager(), this, ru.devcm.livetv.R.id.guided_step_container)
        }
    }

    /**
     * Runs the given navigation block with the injected router as its receiver.
     */
    override fun navigate(lambda: Router.() -> Unit) {
        lambda(router)
    }

    override fun switchChannel(currentChannel: Channel) {
        // The selector opens over the whole content, and closing it returns focus to the
        // change-channel action. This fragment is its target and implements SelectChannelListener.
        ChannelSelectorFragment.newInstance(currentChannel).apply {
            onGuidedStepClosedCallback = {
                this@TvChannelDemoFragment.changeChannelAction?.requestFocus()
            }
            setTargetFragment(this@TvChannelDemoFragment, 0)
        }.also {
            router.addFragment(it, android.R.id.content)
        }
    }
}
