/*
 * Runs a time-limited demo of a blocked TV channel and keeps the viewed seconds in step with the
 * server. loadData fetches the channel, its current EPG and the remaining preview seconds
 * together. A channel that is not blocked is handed to the regular screen. For a blocked one it
 * stores currentChannel and previewDuration, resets elapsedSeconds, checks the age limit and PIN,
 * and shows the data and purchase info. startPreview then ticks once a second and reports viewed
 * time through sendSync in 10-second chunks; stopPreview sends the remainder and stops the ticker,
 * and a purchase of the channel triggers a reload.
 */
package com.tordaria.zabava.ui.tvcard.demo.presenter

import ru.rt.video.app.networkdata.data.EpgGenre
import com.arellomobile.mvp.InjectViewState
import com.tordaria.zabava.interactors.channelpreview.ChannelPreviewInteractor
import com.tordaria.zabava.ui.common.moxy.leanback.BaseMvpPresenter
import com.tordaria.zabava.ui.error.general.view.ErrorViewEventsDispatcher
import com.tordaria.zabava.ui.purchase.billing.view.BillingFragment
import com.tordaria.zabava.ui.tvcard.demo.view.TvChannelDemoView
import com.tordaria.zabava.utils.AuthorizationManager
import com.tordaria.zabava.utils.PurchaseHelper
import com.tordaria.zabava.utils.Router
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.BiFunction
import io.reactivex.functions.Function3
import java.util.Date
import java.util.concurrent.TimeUnit
import ru.devcm.livetv.R
import ru.rt.video.app.billing.BillingEventsManager
import ru.rt.video.app.billing.api.IBillingEventsManager
import ru.rt.video.app.domain.api.tv.ITvInteractor
import ru.rt.video.app.networkdata.data.AgeLevelList
import ru.rt.video.app.networkdata.data.Channel
import ru.rt.video.app.networkdata.data.ChannelPreviewDuration
import ru.rt.video.app.networkdata.data.ChannelPreviewViewedData
import ru.rt.video.app.networkdata.data.ContentType
import ru.rt.video.app.networkdata.data.Epg
import ru.rt.video.app.networkdata.data.EpgData
import ru.rt.video.app.networkdata.data.Profile
import ru.rt.video.app.networkdata.data.PurchaseOption
import ru.rt.video.app.networkdata.data.PurchaseParam
import ru.rt.video.app.pincode.api.utils.IPinCodeHelper
import ru.rt.video.app.profile.api.interactors.IAgeLimitsInteractor
import ru.rt.video.app.profile.api.interactors.IProfileInteractor
import ru.rt.video.app.utils.IResourceResolver
import ru.rt.video.app.utils.Optional
import ru.rt.video.app.utils.rx.RxSchedulersAbs
import ru.rt.video.app.utils.rx.ioToMain
import ru.rt.video.app.utils.timesync.SyncedTime
import timber.log.Timber

/**
 * Presenter for the demo screen; the ticker state (elapsedSeconds, previewDuration,
 * previewRunning) is shared by startPreview, stopPreview and loadData, all driven from the main
 * thread.
 */
@InjectViewState
class TvChannelDemoPresenter(
    private val tvInteractor: ITvInteractor,
    private val channelPreviewInteractor: ChannelPreviewInteractor,
    private val rxSchedulersAbs: RxSchedulersAbs,
    private val resourceResolver: IResourceResolver,
    private val pinCodeHelper: IPinCodeHelper,
    private val profileInteractor: IProfileInteractor,
    private val ageLimitsInteractor: IAgeLimitsInteractor,
    private val billingEventsManager: IBillingEventsManager
) : BaseMvpPresenter<TvChannelDemoView>() {

    /**
     * Holds only the preview ticker, so stopPreview can stop it without touching the subscriptions
     * bound to onDestroy.
     */
    private val previewDisposables = CompositeDisposable()
    /**
     * -1 means not loaded yet; after the first load it holds the age of the profile's default
     * level, or 0 if none matches.
     */
    private var profileAgeLimit = -1
    /**
     * Channel requested by loadData; it must be set before onFirstViewAttach, and selectChannel
     * changes it.
     */
    var channelId = 0
    /**
     * Seconds of preview left when data was last loaded; elapsedSeconds counts ticks against it.
     */
    private var previewDuration: Int = 0
    private var elapsedSeconds: Int = 0
    var playerControlsVisible = false
    /**
     * Keeps startPreview from starting a second ticker while one runs.
     */
    private var previewRunning = false
    var currentChannel: Channel? = null

    override fun onFirstViewAttach() {
        loadData()
        ((billingEventsManager as BillingEventsManager)
                .contentWasPurchased
                .filter {
                    // && binds tighter than ||, so a purchase matches either as this channel
                    // itself or through any purchase option sharing its serviceId; with no current
                    // channel the second part is false.
                    it.contentType == ContentType.CHANNEL && it.contentId == currentChannel?.id
                            || currentChannel?.purchaseOptions?.any { purchase ->
                        purchase.serviceId == it.serviceId
                    } ?: false
                }
                .subscribe {
                    // Reloading lets a channel that is now unblocked switch to the regular screen.
                    loadData()
                }).unsubscribeOnDestroy()

        (ErrorViewEventsDispatcher.setRetryConnectionClickedListener { viewState.retryConnectionClicked() }).unsubscribeOnDestroy()
    }

    /**
     * Each call schedules one hide 5 seconds later on the main thread, bound to the presenter's
     * lifetime.
     */
    fun startHidePlayerControlsTimer() {
        (Observable.timer(5, TimeUnit.SECONDS)
            .observeOn(rxSchedulersAbs.main())
            .subscribe({
                playerControlsVisible = false
                viewState.hidePlayerControls()
            }, {
                Timber.d(it, "Error while updating player controls")
            })).unsubscribeOnDestroy()
    }

    /**
     * Reselecting the current channel does nothing; a blocked channel restarts the demo here, an
     * unblocked one goes to the regular screen.
     */
    fun selectChannel(channel: Channel) {
        if (currentChannel == null || channel.id != currentChannel!!.id) {
            if (channel.isBlocked) {
                // Called before channelId changes, so the remaining seconds are reported for the
                // channel being left, which is still currentChannel.
                stopPreview()
                channelId = channel.id
                loadData()
                // Resets the progress bar to zero for the new channel.
                viewState.updatePreviewProgress(0)
            } else {
                viewState.changeFromDemoToRegular(channel)
            }
        }
    }

    fun loadData() {
        val channelSingle = tvInteractor.requestChannel(channelId)
        val epgSingle = tvInteractor.loadCurrentEpgWithGenre(channelId)
        val previewDurationSingle = channelPreviewInteractor.loadChannelPreview(channelId)

        // The zip emits only when all three requests succeed; any failure goes to handleLoadError.
        val dataSingle = Single.zip(channelSingle, epgSingle, previewDurationSingle,
                Function3 { channel: Channel, epgData: Optional<EpgData>, preview: ChannelPreviewDuration ->
                    Triple(channel, epgData, preview)
                })
        (dataSingle
                .ioToMain(rxSchedulersAbs)
                .doOnSubscribe { viewState.onChannelPreviewDataLoadingStarted() }
                .doOnError { viewState.hideProgress() }
                .subscribe({ (channel, epg, previewDuration) ->
                    if (!channel.isBlocked) {
                        viewState.changeFromDemoToRegular(channel)
                    } else {
                        currentChannel = channel
                        // left is the number of preview seconds still available on the server.
                        this.previewDuration = previewDuration.left
                        this.elapsedSeconds = 0
                        // With no time left the buy card is shown at once and the PIN check and
                        // showData are skipped, but purchase info below is still updated.
                        if (previewDuration.left == 0) {
                            viewState.stopPreviewAndShowBuyCard(channel)
                        } else {
                            val epgData = epg.toNullable()
                            // Without an EPG a generated programme starting now stands in, so the
                            // age check and showData always have an Epg.
                            val channelEpg = epgData?.epg ?: createFakeEpg(channel)
                            val epgGenre = epgData?.epgGenre
                            // The profile age limit is loaded once and then reused
                            val profileAgeLimitObservable = if (profileAgeLimit != -1) {
                                // Reuses the cached limit, skipping the profile and age level
                                // requests.
                                Observable.just(profileAgeLimit)
                            } else {
                                Single.zip(
                                        profileInteractor.getCurrentProfile(), ageLimitsInteractor.getAgeLevels(),
                                        BiFunction { profile: Optional<Profile>, ageLimits: AgeLevelList -> Pair(profile, ageLimits) }
                                )
                                        .flatMapObservable { (profile, ageLimits) ->
                                            val ageLevel = ageLimits.findForId(profile.toNullable()?.defaultAgeLimitId)
                                            // A missing profile or unmatched level id yields 0,
                                            // which is then cached.
                                            profileAgeLimit = ageLevel?.age ?: 0
                                            Observable.just(profileAgeLimit)
                                        }
                            }
                            (profileAgeLimitObservable
                                    .flatMap {
                                        // The flag is whether the profile limit reaches the
                                        // programme's age level, e.g. limit 18 and level 16 give
                                        // true; retry(1) resubscribes once after an error.
                                        pinCodeHelper.askPinCodeIfNeed(android.R.id.content, it >= channelEpg.ageLevel.age, true)
                                                .subscribeOn(rxSchedulersAbs.io())
                                                .retry(1)
                                                .map { pinCodeResult -> pinCodeResult.wasPinValidated }
                                    }
                                    .ioToMain(rxSchedulersAbs)
                                    .subscribe({ isPinValidate ->
                                        if (isPinValidate) {
                                            // A missing genre falls back to EpgGenre.NONE.
                                            viewState.showData(channel, channelEpg, epgGenre ?: EpgGenre.NONE, previewDuration)
                                        } else {
                                            // If the PIN was not validated the screen is left.
                                            viewState.navigate { goBack() }
                                        }
                                    }, {
                                        Timber.d(it)
                                        handleLoadError()
                                    })).unsubscribeOnDestroy()
                        }
                        // Runs for every blocked channel, including one with no preview time left.
                        checkPurchaseOptions(channel)
                        // With no purchase options the message gets an empty service name.
                        val firstPurchaseOptionServiceName = channel.purchaseOptions?.firstOrNull()?.serviceName ?: ""
                        val demoMessage = resourceResolver.getFormattedString(
                                R.string.channel_available_in_tv_packet_full, channel.name, firstPurchaseOptionServiceName)
                        viewState.showTvPackageInfoText(demoMessage)
                    }
                }, {
                    Timber.d(it)
                    handleLoadError()
                })).unsubscribeOnDestroy()
    }

    /**
     * The buy button is shown only for an existing, unpurchased option, with the extra options
     * button when there are several; the status label is updated in every case.
     */
    private fun checkPurchaseOptions(channel: Channel) {
        val purchaseHelper = PurchaseHelper(channel.purchaseOptions)
        if (purchaseHelper.purchaseOption != null && purchaseHelper.purchaseOption?.isPurchased != true) {
            viewState.showBuyButtonText(purchaseHelper.actionText, purchaseHelper.actionAvailable)
            if (purchaseHelper.hasMultipleOptions) {
                viewState.showPurchaseOptionButton()
            }
        }
        viewState.updateStatusLabel(purchaseHelper.statusLabel)
    }

    /**
     * Shows the error screen and stops the ticker, reporting any unsent seconds.
     */
    private fun handleLoadError() {
        viewState.openErrorFragment()
        stopPreview()
    }

    private fun createFakeEpg(channel: Channel) = Epg.generateFakeEpg(Date(SyncedTime.currentTime()), Date(SyncedTime.currentTime() + 100000000), channel.id)

    /**
     * Trace with previewDuration 25: ticks 10 and 20 send 10 each, tick 25 sends 5 as the last
     * sync, and progress stops updating after 25.
     */
    fun startPreview() {
        if (!previewRunning) {
            previewRunning = true
            viewState.hideProgress()
            previewDisposables.add(Observable
                    .interval(1, TimeUnit.SECONDS)
                    .observeOn(rxSchedulersAbs.main())
                    .doOnNext {
                        // Counted before the check, so the first tick is second 1.
                        elapsedSeconds++
                        // Viewed time is synced every 10 seconds and when the preview runs out
                        if (elapsedSeconds % 10 == 0 || elapsedSeconds >= previewDuration) {
                            // Reports 10 seconds, at the preview's end only the seconds since the
                            // last sync, and marks the sync as last, so a reply with no time left
                            // stops the preview and shows the buy card.
                            sendSync(if (elapsedSeconds % 10 == 0) 10 else elapsedSeconds % 10, true)
                        }
                    }
                    .filter {
                        // Progress is pushed on every tick while the preview time lasts.
                        elapsedSeconds <= previewDuration
                    }
                    .observeOn(rxSchedulersAbs.main())
                    .subscribe({
                        // Pushed on the main thread because of the observeOn before subscribe.
                        viewState.updatePreviewProgress(elapsedSeconds)
                    }, {
                        Timber.d(it, "")
                    }))
        }
    }

    /**
     * Zero durations and a missing channel send nothing; only a sync marked last can stop the
     * preview when the reply shows no seconds left.
     */
    private fun sendSync(duration: Int, last: Boolean) {
        if (duration != 0) {
            currentChannel?.let { channel ->
                (channelPreviewInteractor.sendChannelPreviewData(ChannelPreviewViewedData(channel.id, duration))
                        .ioToMain(rxSchedulersAbs)
                        .subscribe({
                            if (it.previewDuration.left == 0 && last) {
                                stopPreview()
                                viewState.stopPreviewAndShowBuyCard(channel)
                            }
                        }, {
                            Timber.d(it, "problem to sync channel preview")
                        })).unsubscribeOnDestroy()
            }
        }
    }

    fun stopPreview() {
        // Sends only the seconds not yet covered by the 10-second syncs, e.g. 23 elapsed seconds
        // means 20 were already sent and 3 go here; a multiple of 10, or a preview run to its end
        // (whose last sync sent the rest), gives 0, which sendSync skips. Passing last = false
        // means this flush never opens the buy card.
        sendSync(if (elapsedSeconds < previewDuration) elapsedSeconds % 10 else 0, false)
        // clear, unlike dispose, keeps the container usable for a later startPreview.
        previewDisposables.clear()
        // Lets the next startPreview start a new ticker.
        previewRunning = false
    }

    /**
     * Router action that opens the purchase options screen with the channel passed as a
     * PurchaseParam.
     */
    class PurchaseOptionButtonClickedLambda(private val channel: Channel) : (Router) -> Unit {
        override fun invoke(router: Router) {
            router.showPurchaseOptions(channel as PurchaseParam)
        }
    }

    /**
     * Does nothing until a channel has been loaded.
     */
    fun purchaseOptionsClick() {
        currentChannel?.let { channel -> viewState.navigate { showPurchaseOptions(channel) } }
    }

    /**
     * Only the first purchase option is offered; with none, nothing happens.
     */
    fun purchaseBuyBtnClick() {
        currentChannel?.let { channel ->
            channel.purchaseOptions?.firstOrNull()?.let { option -> viewState.navigate(BuyButtonClickedLambda(option, channel)) }
        }
    }

    /**
     * Asks the view to switch away from the loaded channel; ignored before loading.
     */
    fun changeChannelClick() {
        currentChannel?.let { viewState.switchChannel(it) }
    }

    /**
     * Router action that opens the billing screen built from the chosen option.
     */
    class BuyButtonClickedLambda(private val purchaseOption: PurchaseOption, private val channel: Channel) : (Router) -> Unit {
        override fun invoke(router: Router) {
            router.showBuyContentScreen(BillingFragment.createArguments(purchaseOption)) {
                // Ties the purchase to the channel and sets SHOW_CHANNEL_DEMO_SCREEN as the action
                // after authorization.
                ownerId = this@BuyButtonClickedLambda.channel.id
                actionAfterAuthorization = AuthorizationManager.ActionAfterAuthorization.SHOW_CHANNEL_DEMO_SCREEN
            }
        }
    }
}
