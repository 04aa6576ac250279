/*
 * Shows a TV card that plays live channels one after another from a MatrosovData list.
 * createCardView inflates the card and builds a player glue on a new PlaybackSupportFragment.
 * bindCardView stores the data, attaches the glue to the card's player view with the two
 * listeners, and calls bindChannel, which fills the card for the current channel and prepares it
 * for playback. When the player reports ready, a one-second timer advances the progress bar to the
 * duration and then switchToNextChannel moves the index on and binds again. Buffering pauses the
 * timer, and playback end and errors also switch channel.
 */
package com.tordaria.zabava.ui.mediaview.cardpresenters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.leanback.app.PlaybackSupportFragment
import androidx.leanback.app.PlaybackSupportFragmentGlueHost
import androidx.leanback.widget.BaseCardView
import com.bumptech.glide.load.Transformation
import com.google.android.exoplayer2.ExoPlaybackException
import com.google.android.exoplayer2.Player
import com.quadenex.viewrightplayer2.ui.views.PlayerView
import com.tordaria.zabava.ui.common.AbstractCardPresenter
import com.tordaria.zabava.ui.common.glue.tv.MatrosovPlayerGlue
import com.tordaria.zabava.ui.mediaview.widget.VideoCardView
import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import ru.rt.video.app.ext.view.makeGone
import ru.rt.video.app.ext.view.makeVisible
import ru.rt.video.app.utils.loadImage
import java.io.Serializable
import java.util.concurrent.TimeUnit
import ru.devcm.livetv.R
import ru.rt.video.app.utils.rx.RxSchedulersAbs

class MatrosovChannelCardPresenter(
    context: Context,
    val rxSchedulersAbs: RxSchedulersAbs,
    themeResId: Int = R.style.ContentVideoCardTheme
) : AbstractCardPresenter<BaseCardView, Serializable>(context, themeResId = themeResId) {
    /**
     * Set in bindCardView and read by bindChannel and switchToNextChannel, so neither may run
     * before a bind.
     */
    lateinit var matrosovData: MatrosovData
    /**
     * Holds the progress timer subscription, so clearing it pauses the timer.
     */
    val disposables = CompositeDisposable()
    /**
     * Card from the latest createCardView; the listeners and the timer all update this view.
     */
    lateinit var cardView: VideoCardView
    /**
     * Seconds played on the current channel, reset to 0 by bindChannel and compared with
     * progressBarVideo.max.
     */
    var progress = 0
    /**
     * Counts player errors across all channels; bindChannel does not reset it.
     */
    var errorCount = 0
    var playerGlue: MatrosovPlayerGlue? = null
    /**
     * Releases the player and stops the timer before the view is recycled.
     */
    override fun onCardViewUnbound(cardView: BaseCardView) {
        cardView as VideoCardView
        stopPlayback()
        super.onCardViewUnbound(cardView)
    }

    override fun bindCardView(item: Serializable, cardView: BaseCardView) {
        val matrosovData = item as MatrosovData
        cardView as VideoCardView
        this@MatrosovChannelCardPresenter.matrosovData = matrosovData

        // The glue exists only after createCardView; the listeners feed state and error events
        // back into this presenter.
        playerGlue?.attachToPlayerView(cardView.playerView, playerStateChangedListener, playbackExceptionListener)

        bindChannel()
    }

    override fun createCardView(parent: ViewGroup): BaseCardView {
        val cardView = LayoutInflater.from(context)
            .inflate(R.layout.channel_video_card_view, parent, false) as VideoCardView

        with(cardView) {
            setCardType(BaseCardView.CARD_TYPE_INFO_OVER)
            setInfoVisibility(BaseCardView.CARD_REGION_VISIBLE_SELECTED)
            infoArea.background =
                this@MatrosovChannelCardPresenter.context.getDrawable(R.drawable.matrosov_block_info_background)
        }

        this@MatrosovChannelCardPresenter.cardView = cardView
        val fragment = PlaybackSupportFragment()
        playerGlue = MatrosovPlayerGlue(context, fragment)
        playerGlue?.host = PlaybackSupportFragmentGlueHost(fragment)

        // Only the focused card is audible: volume 1 with focus, 0 without.
        cardView.setOnFocusChangeListener { _, hasFocus ->
            playerGlue?.player?.setVolume(if (hasFocus) 1.0f else 0.0f)
        }
        return cardView
    }

    fun bindChannel() {
        // getOrNull means an empty list or an out-of-range index leaves the card as it was and
        // prepares nothing.
        matrosovData.items.getOrNull(matrosovData.currentIndex)?.let {
            progress = 0
            with(cardView) {
                logo.loadImage(it.logo)
                setBackgroundColor((backgroundColor))
                title.text = it.name
                content.text = it.description
                progressBarVideo.setProgress(progress)
                // With the default duration of 60, the bar fills after 60 ticks, about a minute of
                // ready playback.
                progressBarVideo.max = matrosovData.duration
                iconBlock.visibility = if (it.isBlocked) View.VISIBLE else View.GONE
                playbackError.makeGone()
            }
            // The player's state then arrives through playerStateChangedListener.
            playerGlue?.prepareNewMedia(it)
        }
    }

    fun onDestroy() {
        stopPlayback()
        subscriptions.clear()
    }

    /**
     * Example with max 60: at progress 59 a tick sets 60, and the next tick sees progress equal to
     * max and switches channel.
     */
    fun startProgressTimer() {
        val disposable = Observable
            .interval(1L, TimeUnit.SECONDS)
            .observeOn(rxSchedulersAbs.main())
            .subscribe {
                if (progress != cardView.progressBarVideo.max) {
                    progress++
                    with(cardView) {
                        progressBarVideo.setProgress(progress)
                        if (progressBar.visibility != View.VISIBLE) progressBarVideo.makeVisible()
                    }
                } else {
                    switchToNextChannel()
                    cardView.progressBarVideo.makeGone()
                }
            }
        disposables.add(disposable)
        disposable.unsubscribeOnDestroy(cardView.hashCode())
    }

    fun stopPlayback() {
        playerGlue?.releasePlayerView()
        disposables.clear()
    }

    private fun hideProgress() {
        cardView.progressBar.makeGone()
    }

    val playbackExceptionListener = object : PlayerView.PlaybackExceptionListener {
        override fun onPlayerError(e: ExoPlaybackException) {
            // Errors one to five each skip to the next channel; the sixth stops playback.
            errorCount++
            // after more than five errors playback stops and the error is shown
            if (errorCount > 5) {
                stopPlayback()
                hideProgress()
                cardView.playbackError.makeVisible()
                cardView.progressBar.makeGone()
            } else {
                switchToNextChannel()
                cardView.progressBar.makeVisible()
            }
        }
    }

    val playerStateChangedListener = object : PlayerView.PlayerStateChangedListener {
        override fun onPlayerStateChanged(windowActive: Boolean, playbackState: Int) {
            when (playbackState) {
                Player.STATE_BUFFERING -> {
                    // Clearing disposables pauses the timer, so buffering time does not count
                    // towards the duration.
                    playerGlue?.player?.setVolume(if (cardView.isSelected) 1.0f else 0.0f)
                    cardView.progressBar.makeVisible()
                    disposables.clear()
                }
                Player.STATE_ENDED -> switchToNextChannel()
                // Each ready state starts a new timer, which resumes from the current progress.
                Player.STATE_READY -> {
                    cardView.playerView.visibility = View.VISIBLE
                    hideProgress()
                    startProgressTimer()
                }
            }
        }
    }

    /**
     * The player view stays hidden until the next ready state shows it.
     */
    private fun switchToNextChannel() {
        cardView.playerView.visibility = View.GONE
        disposables.clear()
        with(matrosovData) {
            // The guard avoids a modulo by zero. Example: with 3 items, index 2 becomes (2+1)%3 =
            // 0.
            if (items.count() > 0) {
                this.currentIndex = (this.currentIndex + 1) % this.items.count()
            }
        }
        bindChannel()
    }
}
