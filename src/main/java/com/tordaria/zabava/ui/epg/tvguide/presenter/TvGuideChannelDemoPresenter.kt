/*
 * Runs a time-limited preview of a channel in the TV guide. The presenter first asks the
 * interactor how many preview seconds are left for a channel, then either starts the live demo or
 * shows the locked views. A timer then counts the watched seconds once a second and reports them
 * to the server in chunks. It locks the channel when the server reports none left. previewDuration
 * and previewTicks are shared by the load, the timer and the stop path, so
 * startDemoPreviewIfAvailable is expected to run before startPreviewTimer.
 */
package com.tordaria.zabava.ui.epg.tvguide.presenter

import ru.rt.video.app.networkdata.data.EpgGenre
import io.reactivex.rxkotlin.addTo
import ru.rt.video.app.utils.rx.ioToMain
import com.arellomobile.mvp.InjectViewState
import com.tordaria.zabava.interactors.channelpreview.ChannelPreviewInteractor
import com.tordaria.zabava.ui.common.moxy.leanback.BaseMvpPresenter
import com.tordaria.zabava.ui.epg.tvguide.view.ChannelDemoView
import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Predicate
import ru.rt.video.app.networkdata.data.Channel
import ru.rt.video.app.networkdata.data.ChannelPreviewViewedData
import ru.rt.video.app.networkdata.data.Epg
import ru.rt.video.app.networkdata.data.EpgData
import ru.rt.video.app.utils.rx.RxSchedulersAbs
import timber.log.Timber
import java.util.concurrent.TimeUnit

@InjectViewState
class TvGuideChannelDemoPresenter(
    val channelPreviewInteractor: ChannelPreviewInteractor,
    private val rxSchedulersAbs: RxSchedulersAbs) : BaseMvpPresenter<ChannelDemoView>() {

    /**
     * The channel and programme data the view shows now; a preview result affects the view only
     * when this channel's id matches the id it was requested for.
     */
    var channel: Channel? = null
    var epgData: EpgData? = null
    /**
     * Holds the timer and its pending sync requests; clear() rather than dispose() keeps it usable
     * for the next startPreviewTimer call.
     */
    private val disposables3 = CompositeDisposable()
    /**
     * Seconds of preview left, as returned by the last preview load; the timer stops once
     * previewTicks reaches it.
     */
    private var previewDuration: Int = 0
    /**
     * Seconds counted by the current timer; 0 means there is nothing to report.
     */
    private var previewTicks: Int = 0
    /**
     * Channel of the running timer; 0 means no timer was started since the last reset.
     */
    private var previewChannelId: Int = 0
    var isPreviewActive: Boolean = false
        private set

    fun setChannel(channel: Channel, epgData: EpgData?) {
        this.channel = channel
        this.epgData = epgData
    }

    /**
     * A distinct JVM name is needed because the epgData property already generates a setEpgData
     * setter.
     */
    @JvmName("changeEpgData")
    fun setEpgData(epgData: EpgData) {
        this.epgData = epgData
    }

    fun startDemoPreviewIfAvailable(channelId: Int) {
        channelPreviewInteractor.loadChannelPreview(channelId)
            .ioToMain(rxSchedulersAbs)
            .subscribe({ channelPreviewDuration ->
                previewDuration = channelPreviewDuration.left
                previewTicks = 0

                // A non-zero remainder starts the demo only if the stored channel is still the
                // requested one and its programme is airing now; a zero remainder locks that
                // channel.
                if (channelPreviewDuration.left != 0) {
                    val liveEpg: Epg?
                    val channel = this@TvGuideChannelDemoPresenter.channel
                    if (channel != null && epgData != null && epgData!!.epg != null) {
                        liveEpg = epgData!!.epg
                        val genre = epgData?.epgGenre

                        if (channel.id == channelId && liveEpg!!.isCurrentEpg) {
                            viewState.playLiveDemo(channel, liveEpg, genre ?: EpgGenre.NONE)
                        }
                    }
                } else if (this@TvGuideChannelDemoPresenter.channel != null && channel!!.id == channelId) {
                    viewState.stopDemoAndShowLockedViews(channel!!)
                }
            }, { throwable -> Timber.d(throwable, "problem to load preview duration for channel with id = $channelId") })
    }

    fun startPreviewTimer(channelId: Int) {
        previewChannelId = channelId
        isPreviewActive = true

        // takeUntil completes after the tick on which previewTicks reaches previewDuration, so the
        // final sync in doOnNext still runs on that tick.
        Observable.interval(1, TimeUnit.SECONDS)
            .doOnNext {
                // With previewDuration 25, syncs go out at ticks 10 and 20 with 10 seconds each,
                // and at tick 25 with 5.
                previewTicks++
                // send data to server every 10 seconds or when duration was reached
                if (previewTicks % 10 == 0 || previewTicks >= previewDuration) {

                    // Each periodic sync reports 10 seconds, the final one only the seconds since
                    // the last; the request is kept in disposables3 so stopTimerAndResetState can
                    // cancel it.
                    (channelPreviewInteractor.sendChannelPreviewData(ChannelPreviewViewedData(channelId, if (previewTicks % 10 == 0) 10 else previewTicks % 10))).ioToMain(rxSchedulersAbs).subscribe({ result ->
                        if (result.previewDuration.left == 0) {
                            // The server reports no preview time left, so the timer is cancelled
                            // and the state is reset before the locked views are shown.
                            stopTimerAndResetState()

                            val channel = this@TvGuideChannelDemoPresenter.channel
                            if (channel != null && channel.id == channelId) {
                                viewState.stopDemoAndShowLockedViews(channel)
                            }
                        }
                    }, { throwable ->
                        Timber.d(throwable, "problem to sync channel preview")
                    }).addTo(disposables3)
                }
            }
            .takeUntil(Predicate { previewTicks >= previewDuration })
            .subscribe({ }, { throwable -> Timber.d(throwable, "") })
            .addTo(disposables3)
    }

    fun stopTimerAndResetState() {
        // Cancels the timer and any sync still in flight.
        disposables3.clear()
        isPreviewActive = false
        // Nothing is reported if no tick was counted, no timer was started, or the final sync at
        // the end of the preview has reported the remainder already.
        if (previewTicks != 0 && previewChannelId != 0 && previewTicks < previewDuration) {
            // Reports the seconds since the last periodic sync: when stopped at tick 13 of 25, 10
            // were sent at tick 10 and 3 are sent here. This request is not added to disposables3,
            // so the clear above does not cancel it.
            channelPreviewInteractor.sendChannelPreviewData(ChannelPreviewViewedData(previewChannelId, previewTicks % 10))
                .subscribeOn(rxSchedulersAbs.computation())
                .subscribe({ }, { throwable ->
                    Timber.d(throwable, "problem to sync channel preview after preview stopped")
                })
        }
        // With both values reset, a repeated call reports nothing.
        previewTicks = 0
        previewChannelId = 0
    }
}
