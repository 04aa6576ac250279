/*
 * Reports TV and archive watching as START and STOP events, plus a STATUS event every minute.
 * setContent stores the channel, programme and genre. On a channel change it closes the old
 * session with STOP and calls onPlay to open a new one. onPlay sends START and starts a timer that
 * builds a fresh event each tick. onPause, onRewind and onStop all go through stopWatching.
 * lastAction stops START and STOP from repeating, disabled mutes every event, and resumePending
 * lets one onPlay count as started without sending START.
 */
package ru.rt.video.app.analytic.helpers

import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Consumer
import io.reactivex.functions.Function
import io.reactivex.functions.Predicate
import java.util.concurrent.TimeUnit
import ru.rt.video.app.analytic.AnalyticManager
import ru.rt.video.app.analytic.events.AnalyticActions
import ru.rt.video.app.analytic.events.AnalyticTvWatchingType
import ru.rt.video.app.analytic.events.AnalyticVodWatchingStatus
import ru.rt.video.app.analytic.events.TvContentEvent
import ru.rt.video.app.networkdata.data.Channel
import ru.rt.video.app.networkdata.data.Epg
import ru.rt.video.app.networkdata.data.EpgGenre
import ru.rt.video.app.utils.rx.RxSchedulersAbs

/**
 * Фасад для отправки событий, связанных с просмотром и поставкой контента TV.
 */
class TvPlayerAnalyticsHelper(
    private val analyticManager: AnalyticManager,
    private val rxSchedulersAbs: RxSchedulersAbs
) : MediaPlaybackAnalyticsListener {

    var lastAction: AnalyticActions? = null
    var offsetProvider: MediaPlaybackOffsetProvider? = null
    var liveProvider: MediaPlaybackLiveProvider? = null
    /**
     * The next onPlay clears this and records START without sending it or starting the timer.
     */
    var resumePending = false
    /**
     * This blocks onPlay and stopWatching only. reset and setContent still update the state.
     */
    var disabled = false

    private var watchingStatus: AnalyticVodWatchingStatus =
        AnalyticVodWatchingStatus.PAUSE

    private val disposables = CompositeDisposable()
    private var mediaData: MediaData? = null

    /**
     * No STOP is sent, and liveProvider, resumePending and disabled are all kept.
     */
    override fun reset() {
        disposables.clear()
        lastAction = null
        mediaData = null
        offsetProvider = null
    }

    fun setContent(
        mediaPlaybackOffsetProvider: MediaPlaybackOffsetProvider,
        mediaPlaybackLiveProvider: MediaPlaybackLiveProvider,
        channel: Channel,
        epg: Epg,
        genre: EpgGenre?
    ) {
        // The first call counts as a change, since mediaData is null. Its stopWatching then does
        // nothing because nothing is prepared yet.
        val channelChanged = mediaData?.channel != channel
        if (channelChanged) {
            // This runs before mediaData is replaced, so the STOP describes the previous channel.
            stopWatching(AnalyticVodWatchingStatus.PAUSE)
        }

        this.offsetProvider = mediaPlaybackOffsetProvider
        this.liveProvider = mediaPlaybackLiveProvider
        mediaData = MediaData(channel, epg, genre)

        // On the same channel with a new programme, no START is sent. The next timer tick picks up
        // the new programme.
        if (channelChanged) {
            lastAction = null
            onPlay()
        }
    }

    /**
     * The timer is cancelled first, so no STATUS follows the STOP.
     */
    override fun onStop() {
        disposables.clear()
        stopWatching(AnalyticVodWatchingStatus.PAUSE)
    }

    override fun onPlay() {
        if (!disabled && isPrepared()) {
            if (resumePending) {
                resumePending = false
                lastAction = AnalyticActions.TV_CONTENT_WATCH_START
                watchingStatus = AnalyticVodWatchingStatus.WATCHING
                return
            }
            if (lastAction !=
                AnalyticActions.TV_CONTENT_WATCH_START
            ) {
                // isPrepared has checked that mediaData is non-null.
                createEvent(mediaData!!).send(
                    AnalyticActions.TV_CONTENT_WATCH_START
                )
                lastAction =
                    AnalyticActions.TV_CONTENT_WATCH_START
                watchingStatus = AnalyticVodWatchingStatus.WATCHING

                // The timer restarts only when START is actually sent.
                disposables.clear()
                // Ticks after reset are skipped. Events are built on the main scheduler and sent
                // through createTvContentStatusEvent, not the START and STOP path.
                disposables.add(
                    Observable.interval(1L, TimeUnit.MINUTES, rxSchedulersAbs.computation())
                        .filter(Predicate<Long> { isPrepared() })
                        .observeOn(rxSchedulersAbs.main())
                        .map(Function<Long, TvContentEvent> {
                            // A new event is built on each tick, so the programme, live state and
                            // position are all current.
                            createEvent(mediaData!!).apply {
                                status = watchingStatus
                            }
                        })
                        .subscribe(Consumer<TvContentEvent> { contentEvent ->
                            analyticManager.send(
                                analyticManager.analyticEventHelper.createTvContentStatusEvent(
                                    AnalyticActions.TV_CONTENT_WATCH_STATUS,
                                    contentEvent
                                )
                            )
                        })
                )
            }
        }
    }

    override fun onRewind() {
        stopWatching(AnalyticVodWatchingStatus.REWIND)
    }

    override fun onPause() {
        stopWatching(AnalyticVodWatchingStatus.PAUSE)
    }

    private fun stopWatching(status: AnalyticVodWatchingStatus) {
        if (!disabled && isPrepared()) {
            // The status changes only when a STOP is sent. For example, rewind after pause sends
            // nothing and leaves the status at PAUSE.
            if (lastAction !=
                AnalyticActions.TV_CONTENT_WATCH_STOP
            ) {
                createEvent(mediaData!!).send(
                    AnalyticActions.TV_CONTENT_WATCH_STOP
                )
                lastAction =
                    AnalyticActions.TV_CONTENT_WATCH_STOP
                watchingStatus = status
            }
        }
    }

    private fun createEvent(mediaItem: MediaData): TvContentEvent {
        val (channel, epg, genre) = mediaItem

        // A blocked channel is DEMO. The current programme is LIVE only when the provider reports
        // live, and a missing provider counts as not live. Otherwise the type is ARCHIVE.
        val watchingType = when {
            channel.isBlocked -> AnalyticTvWatchingType.DEMO
            epg.isCurrentEpg -> if (liveProvider?.isLive() == true) {
                AnalyticTvWatchingType.LIVE
            } else {
                AnalyticTvWatchingType.ARCHIVE
            }
            else -> AnalyticTvWatchingType.ARCHIVE
        }

        // The title is the programme's name and id. The offset is sent only for ARCHIVE and is
        // null for LIVE and DEMO.
        return TvContentEvent(
            "${epg.name}, ${epg.id}",
            watchingType,
            epg.startTime.time,
            if (watchingType == AnalyticTvWatchingType.ARCHIVE) offsetProvider?.getPlaybackPosition() else null,
            epg.id,
            epg.channelId,
            channel.name,
            genre?.name,
            channel.usageModel
        )
    }

    /**
     * liveProvider is not required here.
     */
    private fun isPrepared(): Boolean = mediaData != null && offsetProvider != null

    private fun TvContentEvent.send(action: AnalyticActions) {
        analyticManager.sendTvContentStartStopEvent(action, this)
    }

    /**
     * createEvent destructures these fields by their order.
     */
    data class MediaData(val channel: Channel, val epg: Epg, val epgGenre: EpgGenre?)
}
