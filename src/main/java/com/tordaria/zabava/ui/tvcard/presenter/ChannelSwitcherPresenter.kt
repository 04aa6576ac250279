/*
 * Drives a channel switcher overlay that lets the user either step to the neighbouring channel or
 * type a channel number digit by digit. Both paths load the channel list from the interactor, pick
 * a channel, and pass it to onChannelActivated. That method records the channel, shows the
 * overlay, requests the current programme name and starts a delayed step. The delayed step hides
 * the overlay, clears the typed digits and tells selectedListener about the channel. Two
 * disposable groups keep only the newest lookup and the newest delayed step alive, so rapid input
 * always restarts the wait.
 */
package com.tordaria.zabava.ui.tvcard.presenter

import ru.rt.video.app.utils.toOptional
import io.reactivex.rxkotlin.addTo
import ru.rt.video.app.utils.rx.ioToMain
import com.arellomobile.mvp.InjectViewState
import com.tordaria.zabava.ui.common.moxy.leanback.BaseMvpPresenter
import com.tordaria.zabava.ui.epg.tvguide.view.EpgFragment
import com.tordaria.zabava.ui.tvcard.view.ChannelSwitcherFragment
import com.tordaria.zabava.ui.tvcard.view.ChannelSwitcherView
import io.reactivex.Maybe
import io.reactivex.MaybeSource
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Consumer
import io.reactivex.functions.Function
import ru.rt.video.app.domain.api.tv.ITvInteractor
import ru.rt.video.app.networkdata.data.Channel
import ru.rt.video.app.utils.rx.RxSchedulersAbs
import timber.log.Timber
import java.util.concurrent.TimeUnit

@InjectViewState
class ChannelSwitcherPresenter(
    private val tvInteractor: ITvInteractor,
    private val rxSchedulers: RxSchedulersAbs
) : BaseMvpPresenter<ChannelSwitcherView>() {
    private companion object {
        /**
         * Seconds between the last activation and the hide-and-notify step; each new activation
         * restarts this wait.
         */
        const val CHANNEL_SWITCH_TIMEOUT = 2L
    }

    /**
     * Told about the chosen channel only when the delayed step runs with a channel, never for a
     * number that was not found.
     */
    var selectedListener: ChannelSwitcherFragment.ChannelSelectedByNumberListener? = null
    /**
     * Anchor for adjacent-channel stepping; while it is -1 or matches no channel in the list,
     * stepping emits nothing.
     */
    var currentChannelNumber = -1
    /**
     * Digits typed so far, with -1 meaning none; only the delayed step resets it, so digits typed
     * within the wait keep accumulating.
     */
    private var inputChannelNumber = -1

    /**
     * Holds only the latest channel lookup; each new request clears it so a slower earlier lookup
     * cannot activate an outdated channel.
     */
    private val attachDisposables = CompositeDisposable()
    /**
     * Holds only the pending delayed selection, so a new activation cancels the previous
     * countdown.
     */
    private val channelDisposables = CompositeDisposable()

    // position 0 moves to the next channel, 1 to the previous one; the list wraps around
    private fun findAdjacentChannel(position: Int, channels: List<Channel>): Maybe<Channel> {
        if (channels.isEmpty()) {
            return Maybe.empty()
        }

        val currentCh = findChannelByNumber(channels, currentChannelNumber)
        val currentIndex = channels.indexOf(currentCh)
        if (currentIndex == -1) return Maybe.empty()

        val adjCh = when (position) {
            0 -> {
                // Wrap is decided by channel number, not index: with numbers [1, 2, 5] and current
                // 5, position 0 gives 1; from 2 it gives index 2, which is number 5.
                if (currentChannelNumber == channels.last().number) {
                    channels.first()
                } else {
                    channels[currentIndex + 1]
                }
            }
            1 -> {
                if (currentChannelNumber == channels.first().number) {
                    channels.last()
                } else {
                    channels[currentIndex - 1]
                }
            }
            else -> null
        }

        return if (adjCh == null) Maybe.empty() else Maybe.just(adjCh)
    }

    private fun findChannelByNumber(channels: List<Channel>, number: Int): Channel? {
        // First channel carrying the number, or null when none matches.
        return channels.find { it.number == number }
    }

    fun switchChannelAndShowResultView(position: Int) {
        attachDisposables.clear()
        // loads channels with the interactor's default arguments
        attachDisposables.add(tvInteractor.loadChannels().ioToMain(rxSchedulers)
            .flatMapMaybe(SwitchChannelMapper(this, position))
            .subscribe(SwitchChannelSelectedConsumer(this), SwitchChannelErrorConsumer())
        )
    }

    fun setInputChannelNumberAndShowResultView(number: Int) {
        if (inputChannelNumber == -1) {
            inputChannelNumber = number
        } else {
            // Appends a decimal digit: typing 1 then 5 gives 1, then 15.
            inputChannelNumber = (inputChannelNumber * 10 + number)
        }

        attachDisposables.clear()
        attachDisposables.add(tvInteractor.loadChannels().ioToMain(rxSchedulers)
            .flatMap(InputChannelNumberMapper(this))
            .subscribe(InputChannelSelectedConsumer(this), InputChannelErrorConsumer(this))
        )
    }

    private fun scheduleChannelSelection(channel: Channel?) {
        channelDisposables.clear()
        // Wrapped in an Optional because RxJava 2 streams cannot carry null, and null here means
        // the typed number matched no channel.
        val disposable = Observable.just(channel.toOptional())
            .delay(CHANNEL_SWITCH_TIMEOUT, TimeUnit.SECONDS)
            .observeOn(rxSchedulers.main())
            .subscribe {
                // Reset here so the next typed digit starts a fresh number.
                inputChannelNumber = -1
                viewState.hideSwitcherView()
                it.toNullable()?.let { selectedListener?.onChannelSelectedByNumber(it) }
            }
        disposable.addTo(channelDisposables)
        disposable.unsubscribeOnDestroy()
    }

    override fun onFirstViewAttach() {
        // The loaded list is ignored; only a failure is logged.
        val disposable = tvInteractor.loadChannels().ioToMain(rxSchedulers)
            .subscribe({ }, {
                Timber.e("Error pre-caching channels: $it")
            })
        disposable.unsubscribeOnDestroy()
    }

    fun onChannelActivated(activeChan: Channel) {
        // Stored in a static field so EpgFragment can read the channel chosen here.
        EpgFragment.activeChan = activeChan
        currentChannelNumber = activeChan.number
        val disposable = tvInteractor.loadCurrentEpg(activeChan.id).ioToMain(rxSchedulers)
            .subscribe({
                val epg = it.toNullable()
                // The name arrives asynchronously, so it may reach the view after showSwitcherView
                // below has already run.
                if (epg != null && epg.name.isNotEmpty()) {
                    viewState.showEpgNameOnSwitcherView(epg.name)
                }
            }, {
                Timber.e(it)
            })

        disposable.unsubscribeOnDestroy()
        viewState.showSwitcherView(activeChan)
        scheduleChannelSelection(activeChan)
    }

    fun onChannelNumberInput(number: Int) {
        // Shows the typed digits as text, then hides the overlay after the same wait without
        // notifying any listener.
        viewState.channelNotFound(number.toString())
        scheduleChannelSelection(null)
    }

    private class SwitchChannelSelectedConsumer(private val presenter: ChannelSwitcherPresenter) : Consumer<Channel> {

        override fun accept(channel: Channel) {
            presenter.onChannelActivated(channel)
        }
    }

    private class SwitchChannelErrorConsumer : Consumer<Throwable> {

        override fun accept(t: Throwable?) {
            Timber.e(t, "Error while try to switch channel")
        }
    }

    private class SwitchChannelMapper(
        private val presenter: ChannelSwitcherPresenter,
        private val position: Int
    ) : Function<List<Channel>, MaybeSource<Channel>> {

        override fun apply(channels: List<Channel>): MaybeSource<Channel> {
            return presenter.findAdjacentChannel(position, channels)
        }
    }

    private class InputChannelSelectedConsumer(private val presenter: ChannelSwitcherPresenter) : Consumer<Channel?> {

        override fun accept(c: Channel?) {
            c?.let {
                presenter.currentChannelNumber = it.number
                presenter.onChannelActivated(it)
            } ?: run { presenter.onChannelNumberInput(presenter.inputChannelNumber) }
        }
    }

    private class InputChannelErrorConsumer(private val presenter: ChannelSwitcherPresenter) : Consumer<Throwable> {

        /**
         * Any failure, a load error included, is shown as the typed number not being found.
         */
        override fun accept(t: Throwable?) {
            presenter.onChannelNumberInput(presenter.inputChannelNumber)
        }
    }

    private class InputChannelNumberMapper(
        private val presenter: ChannelSwitcherPresenter
    ) : Function<List<Channel>, Single<Channel?>> {

        override fun apply(channels: List<Channel>): Single<Channel?> {
            return Single.just(presenter.findChannelByNumber(channels, presenter.inputChannelNumber))
        }
    }
}
