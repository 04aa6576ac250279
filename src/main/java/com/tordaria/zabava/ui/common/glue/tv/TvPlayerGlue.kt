/*
 * Plays a TV channel's programmes on the leanback player and keeps the on-screen controls in step
 * with the current channel and programme. prepareIfNeededAndPlay decides whether new media is
 * needed. playNewMedia stores the channel and programme, builds a URI through getContentUri (live,
 * live with an offset, or a catch-up range), prepares the player and queues prepareControls plus
 * the caller's callback in pendingAction. Seeking inside the airing programme re-prepares the
 * stream with a new offset rather than calling player.seekTo, and getCurrentPosition maps the
 * stream's window back into programme time. Action clicks route to the fragment, its presenter and
 * the stored preferences.
 */
package com.tordaria.zabava.ui.common.glue.tv

import android.content.Context
import android.net.Uri

import androidx.fragment.app.FragmentActivity
import androidx.leanback.widget.Action
import androidx.leanback.widget.ArrayObjectAdapter
import androidx.leanback.widget.PlayPauseAction

import com.evernote.android.state.State
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.Timeline
import com.quadenex.viewrightplayer2.util.AspectRatioMode
import com.tordaria.zabava.R
import com.tordaria.zabava.ui.common.glue.AUTO
import com.tordaria.zabava.ui.common.glue.BasePlayerGlue
import com.tordaria.zabava.ui.common.glue.HIGH
import com.tordaria.zabava.ui.common.glue.LOW
import com.tordaria.zabava.ui.common.glue.MIDDLE
import com.tordaria.zabava.ui.common.glue.SeekHandler
import com.tordaria.zabava.ui.common.glue.TvBitrate
import com.tordaria.zabava.ui.common.glue.actions.ChangeBitrateAction
import com.tordaria.zabava.ui.common.glue.actions.ChangeEpgAction
import com.tordaria.zabava.ui.common.glue.actions.FavChannelAction
import com.tordaria.zabava.ui.common.glue.actions.LiveStreamAction
import com.tordaria.zabava.ui.common.glue.actions.ReminderEpgAction
import com.tordaria.zabava.ui.common.glue.actions.RestartStreamAction
import com.tordaria.zabava.ui.common.glue.actions.SelectChannelsAction
import com.tordaria.zabava.ui.tvcard.channelselect.view.ChannelSelectorFragment
import com.tordaria.zabava.ui.tvcard.view.FavoriteChannelUpdate
import com.tordaria.zabava.ui.tvcard.view.ReminderUpdate
import com.tordaria.zabava.ui.tvcard.view.TvChannelFragment
import com.tordaria.zabava.utils.PlayerPositionHelper
import com.tordaria.zabava.utils.addFragmentIfNotExists

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable

import java.util.Date
import java.util.concurrent.TimeUnit

import ru.rt.video.app.networkdata.data.Channel
import ru.rt.video.app.networkdata.data.Epg
import ru.rt.video.app.toasty.Toasty
import ru.rt.video.app.utils.timesync.SyncedTime

import io.reactivex.rxkotlin.addTo
import ru.rt.video.app.utils.toSeconds
import timber.log.Timber

/**
 * Player glue bound to a TvChannelFragment, whose presenter supplies the neighbouring programmes,
 * position events and the bitrate.
 */
class TvPlayerGlue(context: Context, fragment: TvChannelFragment) : BasePlayerGlue(context, fragment) {

    /** Read through the base property: the base init runs before a field of this class would be set. */
    override val fragment: TvChannelFragment
        get() = super.fragment as TvChannelFragment

    /**
     * The channel and programme currently prepared; playNewMedia sets both, and
     * prepareIfNeededAndPlay compares against them to decide whether to re-prepare.
     */
    var channel: Channel? = null
    var epg: Epg? = null

    val liveStreamAction = LiveStreamAction(context)
    val restartStreamAction = RestartStreamAction(context)
    val selectChannelsAction = SelectChannelsAction(context)
    val favChannelAction = FavChannelAction(context)
    val reminderAction = ReminderEpgAction(context)
    val changeEpgAction = ChangeEpgAction(context)
    val changeBitrateAction = ChangeBitrateAction(context).apply { setBitrate(AUTO()) }
    @State
    @JvmField
    var offset = 0L

    /**
     * Called once a second from prepareControls with the live position and the duration, only
     * while a current programme is playing; detachFromPlayerView clears it.
     */
    var positionListener: ((Int, Int) -> Unit)? = null

    /**
     * The stream last prepared by playNewMedia; the channel screen clears it before replaying and
     * re-prepares on a bitrate change only while it is set.
     */
    var streamUrl: Uri? = null

    val bitrateAction: ChangeBitrateAction
        get() = changeBitrateAction

    /**
     * The channel screen's name for prepareIfNeededAndPlay.
     */
    fun updateMetaData(channel: Channel?, epg: Epg?, doAfterPrepare: TvPlayerGlue.() -> Unit) =
        prepareIfNeededAndPlay(channel, epg, doAfterPrepare)

    /**
     * Back to where new media starts: the live edge of the current programme (offset 0), else the
     * programme start. A live stream prepared with an offset is prepared again without it.
     */
    fun resetPosition() {
        // For a programme that is not airing, getLivePositionMs is -1, so max(-1, 0) turns this
        // into a seek to 0, the programme start.
        if (offset != 0L || epg?.isCurrentEpg != true) seekToPosition(Math.max(getLivePositionMs(), 0))
    }

    /**
     * Refills the primary actions, so a new bitrate, favourite or reminder state shows.
     */
    fun updateControls() {
        epg?.let { updateActionState(channel?.isFavorite ?: false, it.hasReminder, it.isFutureEpg) }
    }

    /**
     * Throws when channel or epg is null, so callers must set both first, as playNewMedia does.
     */
    override fun getContentUri(): Uri {
        val epg = epg
        val channel = channel
        if (epg == null || channel == null) throw NullPointerException("Cannot create media source uri for null data! Channel: $channel, epg: $epg")
        val start = epg.startTime.toSeconds()
        val end = epg.endTime.toSeconds()
        return if (epg.isCurrentEpg) {
            // The offset is converted from milliseconds to whole seconds, so -90,500 ms becomes
            // offset=-90.
            if (offset == 0L) Uri.parse(channel.streamUri) else Uri.parse("${channel.streamUri}?offset=${offset / 1000}")
        } else {
            // Past or future programmes use a catch-up range bounded by the programme's start and
            // end in seconds.
            Uri.parse("${channel.streamUri}?utcstart=$start&utcend=$end")
        }
    }

    override fun prepareControls() {
        super.prepareControls()
        epg?.let { epg ->
            updateActionState(channel?.isFavorite ?: false, epg.hasReminder, epg.isFutureEpg)
        }
        // A positive live position means the programme is airing; clearing first keeps repeated
        // prepareControls calls from stacking several one-second tickers.
        if (getLivePositionMs() > 0) {
            disposables.clear()
            Observable.interval(1, TimeUnit.SECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe {
                        positionListener?.invoke(getLivePositionMs(), duration)
                    }.addTo(disposables)
        }
    }

    override fun getSeekRange(): IntRange {
        val livePosition = getLivePositionMs()
        return if (livePosition != -1) {
            // Seeking is capped at the live edge, so a programme that began 20 minutes ago allows
            // 0 to 1,200,000 ms.
            IntRange(0, livePosition)
        } else {
            super.getSeekRange()
        }
    }

    /**
     * Absolute time of the playhead in seconds: a start of 3,600,000 ms plus a position of 120,000
     * ms gives 3,720; null when there is no programme.
     */
    fun getEpgPositionSeconds() = epg?.let { ((it.startTime.time + currentPosition) / 1000).toInt() }

    /**
     * Milliseconds elapsed since the programme start on the synced clock, or -1 when there is no
     * programme or it is not airing.
     */
    fun getLivePositionMs(): Int {
        return epg?.let {
            if (!it.isCurrentEpg) return@let -1
            val current = SyncedTime.currentTime()
            return (current - it.startTime.time).toInt()
        } ?: -1
    }

    fun restartLive() {
        if (getLivePositionMs() != -1) {
            analyticsListener?.onSeek()
            // Lands five seconds behind the live edge; through seekToPosition this re-prepares the
            // stream with an offset of about -5,000 on OTT DVR channels.
            seekToPosition(getLivePositionMs() - 5000)
        } else {
            // When nothing is airing, the presenter restarts the channel itself.
            channel?.let { fragment.presenter.playChannel(it) }
        }
    }

    fun isDvrDisabled(): Boolean {
        // With no channel both checks are false, so DVR counts as enabled.
        return channel?.isBlocked == true || channel?.isOttDvr == false
    }

    fun saveProgress() {
        // A zero position is not reported, so progress is not overwritten before playback has
        // moved.
        if (currentPosition != 0) {
            val seconds = getEpgPositionSeconds()
            if (seconds != null) {
                fragment.presenter.sendMediaPositionRequest(seconds)
            }
        }
    }

    fun showDvrDisabledToast() {
        channel?.let { channel ->
            val epg = epg
            // The toast shows only for an unblocked channel without OTT DVR, with a programme that
            // is present and not in the future.
            val rstringId = if (channel.isBlocked || epg == null || epg.isFutureEpg || channel.isOttDvr) {
                null
            } else {
                R.string.ott_dvr_disabled_for_channel
            }
            rstringId?.let { resId ->
                Toasty.normal(context, context.getString(resId)).show()
            }
        }
    }

    override fun isSeekEnabled() = !isDvrDisabled()

    /**
     * Returning true pauses the seek because it crossed into a neighbouring programme that is
     * being loaded; false lets the seek finish where it stands.
     */
    override fun shouldPauseSeek(direction: SeekHandler.Direction): Boolean {
        return when (direction) {
            SeekHandler.Direction.FAST_FORWARD -> {
                val presenter = fragment.presenter
                val currentPosition = getCurrentPosition()
                val currentEpg = presenter.currentEpg
                // Fast-forward moves on only if a next programme exists and the current one is not
                // airing, since an airing programme has nothing beyond its live edge.
                if (presenter.getNextEpg() != null && (currentEpg == null || !currentEpg.isCurrentEpg)) {
                    presenter.playerPositionHelper.handleEvent(PlayerPositionHelper.Event.RewindForwardPaused())
                    presenter.getNextEpg()?.let { nextEpg ->
                        presenter.updateMetaData(nextEpg) {
                            // Runs after the next programme is prepared and finishes the rewind at
                            // that programme's start.
                            presenter.playerPositionHelper.handleEvent(PlayerPositionHelper.Event.RewindCompleted(0))
                        }
                    }
                    true
                } else {
                    presenter.playerPositionHelper.handleEvent(PlayerPositionHelper.Event.RewindCompleted(currentPosition))
                    false
                }
            }
            SeekHandler.Direction.REWIND -> {
                val presenter = fragment.presenter
                val currentPosition = getCurrentPosition()
                val prevEpg = presenter.getPrevEpg()
                // Rewinding with no previous programme ends the rewind at the current position.
                if (prevEpg == null) {
                    presenter.playerPositionHelper.handleEvent(PlayerPositionHelper.Event.RewindCompleted(currentPosition))
                    false
                } else {
                    presenter.playerPositionHelper.handleEvent(PlayerPositionHelper.Event.RewindBackwardPaused(prevEpg))
                    presenter.getPrevEpg()?.let { presenter.updateMetaData(it) }
                    true
                }
            }
        }
    }

    override fun onActionClicked(action: Action) {
        super.onActionClicked(action)
        // Runs after the base handler, so a play/pause press with index 1 on a non-DVR channel
        // still reaches the base; the return skips the dispatch below.
        if (action is PlayPauseAction && action.index == 1 && isDvrDisabled()) {
            showDvrDisabledToast()
            return
        }
        when {
            action == selectChannelsAction -> {
                val fr = channel?.let { channel ->
                    ChannelSelectorFragment.newInstance(channel)
                } ?: ChannelSelectorFragment()
                // The selector reports back to the channel fragment under request code 1001.
                fr.setTargetFragment(fragment, 1001)
                (context as FragmentActivity).supportFragmentManager.addFragmentIfNotExists(fr)
            }
            action == favChannelAction -> {
                channel?.let { channel ->
                    val checked = !channel.isFavorite
                    // Only requests the change with the toggled value; the glue's own state
                    // changes later in updateFavorite.
                    FavoriteChannelUpdate(fragment, checked, channel)()
                }
            }
            action == reminderAction -> {
                epg?.let { epg ->
                    val id = epg.id
                    val checked = !epg.hasReminder
                    // The glue's own reminder state changes later in updateReminder.
                    ReminderUpdate(fragment, checked, id)()
                }
            }
            action == liveStreamAction -> {
                if (isDvrDisabled()) {
                    showDvrDisabledToast()
                } else {
                    restartLive()
                }
            }
            action == restartStreamAction -> {
                epg?.let {
                    if (isDvrDisabled()) {
                        showDvrDisabledToast()
                        return
                    }
                    analyticsListener?.onSeek()
                    // Jumps to the programme start; for an airing programme seekToPosition turns
                    // this into a re-prepare.
                    seekToPosition(0)
                }
            }
            action == changeEpgAction -> fragment.let {
                it.router.showEpgSelector(it.presenter.currentChannel, it.presenter.currentEpg, it)
            }
            action == changeBitrateAction -> {
                val presenter = fragment.presenter
                // cycles AUTO -> HIGH -> MIDDLE -> LOW -> AUTO
                presenter.bitrate = when (presenter.bitrate) {
                    is AUTO -> HIGH()
                    is HIGH -> MIDDLE()
                    is MIDDLE -> LOW()
                    is LOW -> AUTO()
                }
                // Stores the chosen profile so the next session starts with it, then lets the view
                // apply the change.
                corePreferences.tvBitrate.put(presenter.bitrate.profile)
                presenter.viewState.setBitrate(presenter.bitrate)
            }
        }
    }

    override fun onPlayNextClicked() {
        saveProgress()
        fragment.switchToNextEpg()
    }

    override fun addDebugAction(actionsAdapter: ArrayObjectAdapter) {
        aspectRatioAction.isEnabled = playerView != null
        restartStreamAction.isEnabled = !isDvrDisabled()
        liveStreamAction.isEnabled = !isDvrDisabled()
        // The player's bitrate must be a TvBitrate, or the cast throws ClassCastException.
        changeBitrateAction.setBitrate(player.bitrate as TvBitrate)
        // Appended after any existing entries in this order; the reminder action is not included
        // here, and updateActionState adds it separately.
        actionsAdapter.addAll(actionsAdapter.size(), listOf(aspectRatioAction, liveStreamAction, restartStreamAction, changeEpgAction, selectChannelsAction, favChannelAction, changeBitrateAction))
        super.addDebugAction(actionsAdapter)
    }

    fun updateFavorite(number: Int, favorite: Boolean) {
        // Only the channel being shown is updated; a number that does not match is ignored.
        channel?.takeIf { it.number == number }?.apply {
            isFavorite = favorite
            favChannelAction.isChecked = favorite
            notifyActionsChanged()
        }
    }

    fun updateReminder(id: Int, hasReminder: Boolean) {
        // Only the programme being shown is updated; an id that does not match is ignored.
        epg?.takeIf { it.id == id }?.apply {
            this.hasReminder = hasReminder
            reminderAction.isChecked = hasReminder
            notifyActionsChanged()
        }
    }

    fun prepareIfNeededAndPlay(channel: Channel?, epg: Epg?, doAfterPrepare: TvPlayerGlue.() -> Unit) {
        // Logs and returns Unit, leaving the current media untouched.
        if (channel == null || epg == null) return Timber.d("Provided metadata is null!")
        // New media is needed when the channel or programme differs by equality or the player is
        // idle; otherwise playback just resumes.
        if (this.channel != channel || this.epg != epg || isIdle) {
            releaseMediaSession()
            initMediaSession()
            playNewMedia(channel, epg, doAfterPrepare)
        } else {
            play()
        }
    }

    /**
     * Sets channel and epg before getContentUri, which reads them.
     */
    private fun playNewMedia(channel: Channel, epg: Epg, doAfterPrepare: TvPlayerGlue.() -> Unit) {
        this.channel = channel
        this.epg = epg
        actionsAdapter?.clear()

        // start and end feed only the log line below.
        val start = epg.startTime.toSeconds()
        val end = epg.endTime.toSeconds()

        val uri = getContentUri()
        streamUrl = uri
        // streamUrl is recorded before preparing, so a later bitrate change re-prepares the same
        // URI.
        player.prepareSource(uri, true, true)
        player.playWhenReady = true
        pendingAction = {
            prepareControls()
            doAfterPrepare()
        }

        Timber.d("Live stream params $uri, start $start, end $end, current ${Date(SyncedTime.currentTime()).toSeconds()}")

        updatePlaybackState(6)
        resetControls()
        updateActionState(channel.isFavorite, epg.hasReminder, epg.isFutureEpg)

    }

    override fun getDuration(): Int {
        // The programme length, for example 1,800,000 ms for a 30-minute slot; without a programme
        // the base duration is used.
        return epg?.let { it.endTime.time - it.startTime.time }?.toInt() ?: super.getDuration()
    }

    /**
     * Counts as live when the playhead is within 65 seconds of the live edge: a live position of
     * 1,200,000 and a playhead of 1,150,000 differ by 50,000, so this is live.
     */
    override fun isLive() = getLivePositionMs() > 0 && Math.abs(getLivePositionMs() - currentPosition) <= 65000

    override fun onPlayerStateChanged(playWhenReady: Boolean, playbackState: Int) {
        super.onPlayerStateChanged(playWhenReady, playbackState)
        if (playbackState == Player.STATE_ENDED) {
            Timber.d("On tv show ended listener triggered")
            // A finished programme hands over to the next one automatically.
            fragment.switchToNextEpg()
        }
    }

    /**
     * On an airing programme this never calls player.seekTo: it re-prepares with an offset, and a
     * channel without OTT DVR gets offset 0, back to live.
     */
    override fun seekToPosition(position: Int) {
        //catchup seeking
        val currentEpg = epg
        if (currentEpg != null && currentEpg.isCurrentEpg) {
            channel?.let { channel ->
                offset = if (channel.isOttDvr) position.toLong() - getLivePositionMs() else 0L
                playNewMedia(channel, currentEpg) {}
                return
            }
        }

        // Catch-up and future programmes seek inside the prepared range, so any live offset is
        // dropped.
        offset = 0
        player.seekTo(position.toLong())
    }

    override fun pausePlayback() {
        saveProgress()
        super.pausePlayback()
    }

    override fun getCurrentPosition(): Int {
        val currentEpg = epg
        if (currentEpg != null) {
            val isCurrentEpg = currentEpg.isCurrentEpg
            // While a seek is pending and in range, its target is reported so the controls do not
            // jump back.
            return if (seekHandler.isPendingPositionInRange()) {
                seekHandler.pendingPosition
            } else {
                val player = player
                val startTime = epg?.startTime?.time ?: 0L
                if (startTime != 0L) {
                    val timeline = player.currentTimeline
                    if (timeline.windowCount != 0) {
                        val window = Timeline.Window()
                        player.currentTimeline.getWindow(player.currentWindowIndex, window)
                        val streamStartDate = window.windowStartTimeMs
                        (if (streamStartDate == 0L) player.currentPosition else player.currentPosition + (streamStartDate - startTime)).toInt()
                    } else {
                        player.currentPosition.toInt()
                    }
                } else {
                    player.currentPosition.toInt()
                }
            }
        }
        // Without a programme, the base position is used.
        return super.getCurrentPosition()
    }

    override fun detachFromPlayerView() {
        // Stops the ticker and drops the listener before the base detaches, so nothing reports
        // against a detached view.
        disposables.clear()
        positionListener = null
        super.detachFromPlayerView()
    }

    override fun onStop() {
        // Progress is saved before the presenter moves on, so the position of the programme being
        // left is the one sent.
        saveProgress()
        fragment.presenter.switchToNextEpg()
    }

    override fun onPlaybackStateChanged(state: Int) {
        super.onPlaybackStateChanged(state)
        if (isDvrDisabled()) {
            // Channels without DVR are returned to live or restarted before the same media is
            // checked again below.
            restartLive()
        }
        // With unchanged channel and programme this only resumes, unless the player is idle.
        prepareIfNeededAndPlay(channel, epg) {}
    }

    override fun onAspectRatioModeChanged(mode: AspectRatioMode) {
        // The aspect ratio is persisted per TV player and read back by defaultAspectRatioMode,
        // with 16:9 as the fallback.
        corePreferences.tvPlayerAspectRatio.putEnum(mode)
    }

    override fun defaultAspectRatioMode(): AspectRatioMode {
        return corePreferences.tvPlayerAspectRatio.getEnum(
            AspectRatioMode::class.java,
            AspectRatioMode.ASPECT_RATIO_16_9
        )
    }

    /**
     * Rebuilds the primary actions from scratch; nothing happens when there is no controls row or
     * adapter.
     */
    fun updateActionState(isFavorite: Boolean, hasReminder: Boolean, isFutureEpg: Boolean) {
        (getControlsRow()?.primaryActionsAdapter as ArrayObjectAdapter?)?.let { actionsAdapter ->
            actionsAdapter.clear()
            addDebugAction(actionsAdapter)

            favChannelAction.isChecked = isFavorite
            notifyActionsChanged()

            reminderAction.isChecked = hasReminder
            when {
                // The reminder action is shown only for future programmes and is added at most
                // once.
                !isFutureEpg && actionsAdapter.indexOf(reminderAction) > -1 -> {
                    actionsAdapter.remove(reminderAction)
                }
                isFutureEpg && actionsAdapter.indexOf(reminderAction) == -1 -> {
                    actionsAdapter.add(reminderAction)
                }
            }

            notifyActionsChanged()


        }
    }

    override fun getTitleText(): CharSequence {
        // Without a channel the title reads n/a; with a channel but no programme it is empty.
        return if (hasChannel()) epg?.name ?: "" else "n/a"
    }

    override fun getDescriptionText(): CharSequence {
        return if (hasChannel()) epg?.description ?: "" else "n/a"
    }

    override fun getSupportedActions(): Long {
        // supported control action flags
        val bitMask = 224L + 256 + 16
        // As a side effect, this records whether the neighbours can be played; fake or future
        // programmes do not count as next or previous.
        hasNextEpg = fragment.presenter.getNextEpg()?.let { !it.isFake && !it.isFutureEpg } ?: false
        hasPrevEpg = fragment.presenter.getPrevEpg()?.let { !it.isFake && !it.isFutureEpg } ?: false
        return bitMask
    }

    override fun hasChannel() = channel != null

    /**
     * The programme's time of day shifted by the zone's raw offset, or -1 without a programme.
     */
    override fun getEpgStartTime() = epg?.let { it.startTimeWithoutDate + SyncedTime.currentTimeZone().rawOffset } ?: -1L

}
