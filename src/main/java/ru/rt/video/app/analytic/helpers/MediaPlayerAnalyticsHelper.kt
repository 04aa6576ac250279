/*
 * Tracks one VOD viewing session and reports START, STOP and once-a-minute STATUS events through
 * AnalyticManager. setContent builds a VodContentEvent for an item and keeps the offset provider.
 * onPlay sends START and starts a timer that keeps reporting the current watchingStatus. onPause
 * and onRewind send STOP and change the status that the timer reports. reset closes the session
 * with a final STOP and clears everything. The same event object is changed and resent each time,
 * and no callback acts until both the event and the offset provider are set.
 */
package ru.rt.video.app.analytic.helpers

import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Consumer
import java.util.concurrent.TimeUnit
import ru.rt.video.app.analytic.AnalyticManager
import ru.rt.video.app.analytic.events.AnalyticActions
import ru.rt.video.app.analytic.events.AnalyticVodContentTypes
import ru.rt.video.app.analytic.events.AnalyticVodVideoFormats
import ru.rt.video.app.analytic.events.AnalyticVodWatchingStatus
import ru.rt.video.app.analytic.events.VodContentEvent
import ru.rt.video.app.networkdata.data.Asset
import ru.rt.video.app.networkdata.data.MediaItemFullInfo
import ru.rt.video.app.networkdata.data.VodQuality
import ru.rt.video.app.utils.rx.RxSchedulersAbs

/**
 * Фасад для отправки событий, связанных с просмотром и поставкой контента VOD
 */
class MediaPlayerAnalyticsHelper(
    private val analyticManager: AnalyticManager,
    private val rxSchedulersAbs: RxSchedulersAbs
) : MediaPlaybackAnalyticsListener {

    var vodContentEvent: VodContentEvent? = null
    var videoFormat: AnalyticVodVideoFormats? = null
    var lastAction: AnalyticActions? = null
    var offsetProvider: MediaPlaybackOffsetProvider? = null
    var playing = false

    private val disposables = CompositeDisposable()

    private var watchingStatus: AnalyticVodWatchingStatus =
        AnalyticVodWatchingStatus.PAUSE

    /**
     * No STOP is sent unless START was the last action sent, so a session that is already paused
     * is not closed twice.
     */
    override fun reset() {
        if (isPrepared() && lastAction == AnalyticActions.VOD_CONTENT_WATCH_START) {
            (vodContentEvent as VodContentEvent).apply {
                // isPrepared has already checked offsetProvider, so the safe call yields a
                // position here.
                offset = offsetProvider?.getPlaybackPosition() as Long
                // Inside apply this clears the event's own format, not the helper's field, so only
                // START (see onPlay) carries a format.
                videoFormat = null
            }.send(AnalyticActions.VOD_CONTENT_WATCH_STOP)
            lastAction =
                AnalyticActions.VOD_CONTENT_WATCH_STOP
        }

        // This cancels the STATUS timer.
        disposables.clear()

        // After this isPrepared is false, so every callback is ignored until setContent runs
        // again. The playing flag and watchingStatus are kept.
        videoFormat = null
        vodContentEvent = null
        lastAction = null
        offsetProvider = null
    }

    fun setContent(
        mediaPlaybackOffsetProvider: MediaPlaybackOffsetProvider,
        mediaItemFullInfo: MediaItemFullInfo,
        contentAsset: Asset,
        isTrailer: Boolean,
        quality: Int
    ) {
        // Another item (an episode switched to, say) closes the open session with STOP first.
        if (vodContentEvent?.vodId != mediaItemFullInfo.id) reset()
        // When the id matches, reset is skipped: no STOP is sent and a running timer keeps
        // reporting, now with the new event object.
        videoFormat = contentAsset.toAnalyticVodVideoFormat()
        this.offsetProvider = mediaPlaybackOffsetProvider
        // Clearing this makes the next onPlay send START for the new content.
        lastAction = null
        // Only the first genre is reported, as an id and name pair, and it is null when the list
        // is empty.
        val genre = mediaItemFullInfo.genres.firstOrNull()
        // The offset starts at 0 and is overwritten with the real position before each send.
        vodContentEvent = VodContentEvent(
            mediaItemFullInfo.name,
            mediaItemFullInfo.id,
            if (isTrailer) AnalyticVodContentTypes.TRAILER else {
                // The trailer flag wins over this check: an episode played as a trailer is still
                // TRAILER.
                if (mediaItemFullInfo.isEpisodeAndHasParentId)
                    AnalyticVodContentTypes.TV_SHOW
                else
                    AnalyticVodContentTypes.MOVIE
            },
            0,
            videoFormat,
            genre?.let { Pair(it.id, it.name) },
            quality,
            mediaItemFullInfo.createEpisode().orderNumber,
            mediaItemFullInfo.usageModel
        )
    }

    /**
     * Only the timer stops here. No STOP is sent and lastAction stays START, so a following onPlay
     * will not resend START.
     */
    override fun onStop() {
        disposables.clear()
    }

    override fun onPlay() {
        // The caller must set playing to true, otherwise play, pause and rewind are all ignored.
        if (isPrepared() && playing) {
            // A repeated play with no pause in between does not send a duplicate START.
            if (lastAction !=
                AnalyticActions.VOD_CONTENT_WATCH_START
            ) {
                (vodContentEvent as VodContentEvent).apply {
                    offset = offsetProvider?.getPlaybackPosition() as Long
                    videoFormat = this@MediaPlayerAnalyticsHelper.videoFormat
                }.send(AnalyticActions.VOD_CONTENT_WATCH_START)

                lastAction = AnalyticActions.VOD_CONTENT_WATCH_START
            }

            watchingStatus = AnalyticVodWatchingStatus.WATCHING

            // Each play restarts the timer, so the first STATUS comes one minute after the latest
            // play. Pause does not cancel the timer, which then keeps reporting PAUSE.
            disposables.clear()
            disposables.add(
                Observable.interval(1L, TimeUnit.MINUTES, rxSchedulersAbs.computation())
                    .subscribe(Consumer<Long> {
                        // The tick runs on the computation scheduler, and reset may have cleared
                        // the fields since the last tick.
                        if (isPrepared()) {
                            (vodContentEvent as VodContentEvent).apply {
                                status = watchingStatus
                                offset = offsetProvider?.getPlaybackPosition() as Long
                                videoFormat = null
                            }.send(AnalyticActions.VOD_CONTENT_WATCH_STATUS)
                        }
                    })
            )
        }
    }

    /**
     * Like pause, but the timer then reports REWIND. A second rewind in a row changes only the
     * status.
     */
    override fun onRewind() {
        if (isPrepared() && playing) {
            if (lastAction ==
                AnalyticActions.VOD_CONTENT_WATCH_START
            ) {
                (vodContentEvent as VodContentEvent).apply {
                    offset = offsetProvider?.getPlaybackPosition() as Long
                    videoFormat = null
                }.send(AnalyticActions.VOD_CONTENT_WATCH_STOP)
                lastAction =
                    AnalyticActions.VOD_CONTENT_WATCH_STOP
            }

            watchingStatus = AnalyticVodWatchingStatus.REWIND
        }
    }

    override fun onPause() {
        if (isPrepared() && playing) {
            if (lastAction ==
                AnalyticActions.VOD_CONTENT_WATCH_START
            ) {
                (vodContentEvent as VodContentEvent).apply {
                    offset = offsetProvider?.getPlaybackPosition() as Long
                    videoFormat = null
                }.send(AnalyticActions.VOD_CONTENT_WATCH_STOP)
                lastAction =
                    AnalyticActions.VOD_CONTENT_WATCH_STOP
            }

            watchingStatus = AnalyticVodWatchingStatus.PAUSE
        }
    }

    /**
     * analyticManager.sendVodContentEvent does the actual sending.
     */
    private fun VodContentEvent.send(action: AnalyticActions) {
        analyticManager.sendVodContentEvent(action, this)
    }

    private fun isPrepared(): Boolean = vodContentEvent != null && offsetProvider != null
}

/** The analytics' video format of an asset, from its quality. */
fun Asset.toAnalyticVodVideoFormat(): AnalyticVodVideoFormats =
    when (quality) {
        // The when has no else branch, so a new quality value would need a matching branch here to
        // compile. For example, QUALITY_HD maps to FORMAT_HD.
        VodQuality.QUALITY_SD -> AnalyticVodVideoFormats.FORMAT_SD
        VodQuality.QUALITY_HD -> AnalyticVodVideoFormats.FORMAT_HD
        VodQuality.QUALITY_FULL_HD -> AnalyticVodVideoFormats.FORMAT_FULL_HD
        VodQuality.QUALITY_4K -> AnalyticVodVideoFormats.FORMAT_4K
        VodQuality.QUALITY_3D -> AnalyticVodVideoFormats.FORMAT_3D
    }
