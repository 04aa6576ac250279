/*
 * Extends PlayerControlView with a floating time label over the scrubber, scrub blocking, and
 * three ways of showing progress: plain media time, a demo countdown, or EPG clock times for TV.
 * showControls attaches the scrub listeners and tells state listeners the controls are shown, and
 * removeViewListeners detaches them and reports the controls as hidden, so the two calls are meant
 * to alternate. Callers set epgStartTime, epgEndTime and demoPosition as plain fields; they are
 * only read when the progress views refresh. onMeasure positions the floating label above the time
 * bar thumb once, and ScrubListener moves it horizontally while dragging.
 */
package com.quadenex.viewrightplayer2.ui.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import com.google.android.exoplayer2.ui.TimeBar
import com.google.android.exoplayer2.util.Util
import com.quadenex.viewrightplayer2.R
import java.text.SimpleDateFormat
import java.util.Date

class CustomPlayerControlView : PlayerControlView {

    /**
     * Each listener is told when showControls runs and when removeViewListeners runs.
     */
    val playerControlsStateListeners = mutableListOf<PlayerControlsStateListener>()
    /**
     * Kept as one instance so the same object is added in showControls and removed in
     * removeViewListeners.
     */
    val scrubLimiter = ScrubLimiter()
    val scrubListener: ScrubListener = ScrubListener()
    /**
     * Set up in the constructor and added as a child; shown only while scrubbing with
     * isThumbDescriptionEnabled set.
     */
    val thumbDescriptionView: TextView

    /**
     * Used as epoch milliseconds: TV mode formats it as a clock time, and scrub previews add the
     * scrub position to it.
     */
    var epgStartTime: Long = 0L
    var epgEndTime: Long = 0L
    /**
     * In DEMO mode this drives the time bar position and the remaining time label instead of the
     * player position.
     */
    var demoPosition: Long = 0L

    var isThumbDescriptionEnabled = false
    var isLiveMode: Boolean = false
    /**
     * Setting this requires the time bar to be a DefaultTimeBar, since the cast throws otherwise;
     * the scrubber is enabled or disabled before the value is stored.
     */
    var isSeekable: Boolean = true
        set(value) {
            (timeBar as DefaultTimeBar).setScrubberEnabled(value)
            field = value
        }

    /**
     * Formats with the device's default locale and time zone, so EPG times show as local
     * wall-clock times.
     */
    var timeFormatter: SimpleDateFormat = SimpleDateFormat("HH:mm:ss")

    /**
     * DEMO hides the position label with INVISIBLE, so its layout space is kept; any other mode
     * shows it again.
     */
    var playerMode: PlayerMode = PlayerMode.SIMPLE
        set(value) {
            field = value
            positionView.visibility = if (playerMode == PlayerMode.DEMO) View.INVISIBLE else View.VISIBLE
        }

    /**
     * Only this three-argument constructor exists, so the view cannot be inflated through the
     * two-argument constructor.
     */
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        // Inflating with a null parent drops the layout's root params, so explicit WRAP_CONTENT
        // params are set before the view is added.
        thumbDescriptionView = LayoutInflater.from(context).inflate(R.layout.thumb_description_view, null, false) as TextView
        thumbDescriptionView.layoutParams = LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)
        addView(thumbDescriptionView)
    }

    fun addPlayerControlsStateListener(listener: PlayerControlsStateListener) {
        playerControlsStateListeners.add(listener)
    }

    fun showThumbDescription() {
        thumbDescriptionView.visibility = View.VISIBLE
    }

    fun hideThumbDescription() {
        thumbDescriptionView.visibility = View.INVISIBLE
    }

    /**
     * Counterpart of showControls: it reports the hide, hides the label and detaches both scrub
     * listeners.
     */
    override fun removeViewListeners() {
        super.removeViewListeners()

        playerControlsStateListeners.forEach { it.onControlsHidden() }
        hideThumbDescription()
        timeBar.removeListener(scrubLimiter)
        timeBar.removeListener(scrubListener)
    }

    /**
     * Centres the label on x: x = 300 with a width of 80 puts its left edge at 260; before its
     * first layout the width is 0, so the left edge sits at x.
     */
    fun showScrubPreview(x: Int, position: Long) {
        thumbDescriptionView.x = (x - (thumbDescriptionView.width / 2)).toFloat()
        // TV shows the wall-clock time at the scrub point (EPG start plus position); other modes
        // show the position as media time.
        if (playerMode == PlayerMode.TV) {
            thumbDescriptionView.text = timeFormatter.format(Date(epgStartTime + position))
        } else {
            thumbDescriptionView.text = Util.getStringForTime(formatBuilder, formatter, position)
        }
    }

    override fun updateProgressViews() {
        super.updateProgressViews()
        // Runs after the superclass update and only while visible, attached and with a player, so
        // these values override the default labels.
        if (isVisible() && isAttachedToWindow && player != null) {
            when(playerMode) {
                // Countdown over the EPG span: start 1000, end 61000 and demoPosition 15000 give
                // duration 60000 and 45000 left, shown as 0:45; a negative remainder shows as
                // zero.
                PlayerMode.DEMO -> {
                    updateDefaultProgress = false
                    positionView.text = ""
                    val duration = epgEndTime - epgStartTime
                    val left = duration - demoPosition
                    timeBar.setDuration(epgEndTime - epgStartTime)
                    timeBar.setPosition(demoPosition)
                    durationView.text = Util.getStringForTime(formatBuilder, formatter, if (left > 0) left else 0L)
                }
                PlayerMode.SIMPLE -> {
                    updateDefaultProgress = true
                    positionView.text = Util.getStringForTime(formatBuilder, formatter, player.currentPosition)
                    durationView.text = Util.getStringForTime(formatBuilder, formatter, window.durationMs)
                }
                // The labels always show the EPG start and end clock times; the time bar is only
                // moved in live mode.
                PlayerMode.TV -> {
                    updateDefaultProgress = false
                    positionView.text = timeFormatter.format(Date(epgStartTime))
                    durationView.text = timeFormatter.format(Date(epgEndTime))

                    if (isLiveMode) {
                        timeBar.setDuration(epgEndTime - epgStartTime)
                        // The position is the window start's offset from the EPG start plus player
                        // time: a window starting 120000 ms after the EPG start at position 30000
                        // gives 150000.
                        val position = (window.windowStartTimeMs - epgStartTime) + player.currentPosition
                        timeBar.setPosition(position)
                    }
                }
            }

        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val timeBar = this.timeBar as? DefaultTimeBar
        if (timeBar != null) {
            val layoutParams =
                thumbDescriptionView.layoutParams as FrameLayout.LayoutParams
            // Place the thumb description above the time bar's thumb, measured once
            if (thumbDescriptionView.height > 0 && layoutParams.bottomMargin == 0) {
                val parentLocation = IntArray(2)
                val timeBarLocation = IntArray(2)
                getLocationInWindow(parentLocation)
                timeBar.getLocationInWindow(timeBarLocation)
                val timeBarTop = timeBarLocation[1] - parentLocation[1]
                // Distance from the thumb's y to the view's bottom, using the height from the
                // previous layout: height 400, bar top 350 and thumbY 10 give 40, plus the
                // dimension offset.
                val timebarToBottom = height - timeBarTop - timeBar.thumbY
                layoutParams.setMargins(
                    0,
                    0,
                    0,
                    timebarToBottom + resources.getDimensionPixelOffset(R.dimen.thumb_description_bottom_offset)
                )
            }
        }
        // Margins are changed before super.onMeasure so the new margin applies in this same pass.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
    }

    /**
     * The function gets a scrub position and returns true when that position must not be reached.
     */
    fun setScrubLimiterFunction(limiterFunction: (Long) -> Boolean) {
        scrubLimiter.limiterFunc = limiterFunction
    }

    /**
     * Showing already-visible controls skips the refresh and focus but still restarts the hide
     * timer, notifies listeners and adds the scrub listeners.
     */
    fun showControls() {
        if (!isVisible()) {
            visibility = View.VISIBLE
            updateAll()
            requestPlayPauseFocus()
        }
        hideAfterTimeout()
        playerControlsStateListeners.forEach { it.onControlsShown() }
        timeBar.addListener(scrubLimiter)
        timeBar.addListener(scrubListener)
    }

    inner class ScrubLimiter : TimeBar.OnScrubListener {
        /**
         * The default never blocks, so scrubbing is unrestricted until setScrubLimiterFunction is
         * called.
         */
        var limiterFunc: (Long) -> Boolean = { false }
        /**
         * A drag that moves into a blocked position is stopped with false.
         */
        override fun onScrubMove(timeBar: TimeBar, position: Long) {
            if (limiterFunc(position)) {
                (timeBar as? DefaultTimeBar)?.stopScrubbing(false)
            }
        }

        /**
         * A drag is stopped with true if it starts on a blocked position or while the view is not
         * seekable.
         */
        override fun onScrubStart(timeBar: TimeBar, position: Long) {
            if (limiterFunc(position) || !isSeekable) {
                (timeBar as? DefaultTimeBar)?.stopScrubbing(true)
            }
        }

        override fun onScrubStop(timeBar: TimeBar, position: Long, canceled: Boolean) {
        }
    }

    inner class ScrubListener : TimeBar.OnScrubListener {
        override fun onScrubStart(timeBar: TimeBar, position: Long) {

        }

        override fun onScrubMove(timeBar: TimeBar, position: Long) {
            // Runs only while the inherited scrubbing flag is set and the label is enabled.
            if (!isThumbDescriptionEnabled || !scrubbing) return

            durationView.visibility = View.INVISIBLE
            positionView.visibility = View.INVISIBLE

            val defaultTimeBar = timeBar as? DefaultTimeBar
            if (defaultTimeBar != null) {
                // Adding the bar's own x to thumbX gives the thumb's x in this view's coordinates,
                // which showScrubPreview centres the label on.
                val timeBarX = defaultTimeBar.x.toInt()
                val timeBarInfoX = timeBarX + defaultTimeBar.thumbX
                showScrubPreview(timeBarInfoX, position)
                showThumbDescription()
            }
        }

        override fun onScrubStop(timeBar: TimeBar, position: Long, canceled: Boolean) {
            // If the view is not seekable, this returns early and leaves the label and time views
            // unchanged.
            if (!isThumbDescriptionEnabled || !isSeekable) return

            hideThumbDescription()
            durationView.visibility = View.VISIBLE
            positionView.visibility = View.VISIBLE
        }
    }

    /**
     * Chooses how updateProgressViews and scrub previews show time: SIMPLE media time, DEMO
     * countdown, TV clock times.
     */
    enum class PlayerMode {
        SIMPLE,
        DEMO,
        TV
    }

    interface PlayerControlsStateListener {
        fun onControlsShown()

        fun onControlsHidden()
    }
}
