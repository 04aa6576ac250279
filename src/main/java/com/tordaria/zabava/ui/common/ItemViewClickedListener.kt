/*
 * Turns clicks on Leanback row items into navigation: each accepted click sets a lock, is
 * dispatched by the item's runtime type, and ends in a router call, sometimes after loading a
 * channel, service, media item or menu, or after a PIN check. Later clicks are ignored while the
 * lock is set. On success the lock is lifted by a task on the shared Timer 500 ms later; on errors
 * and unhandled types it is lifted at once. Every Rx subscription goes into one
 * CompositeDisposable, so resetClickState can drop pending work, replace the timer and unlock. The
 * public process* methods can also be called directly, and they unlock the same way.
 */
package com.tordaria.zabava.ui.common

import android.os.Bundle
import android.widget.ImageView
import androidx.leanback.widget.ImageCardView
import androidx.leanback.widget.OnItemViewClickedListener
import androidx.leanback.widget.Presenter
import androidx.leanback.widget.Row
import androidx.leanback.widget.RowPresenter
import com.tordaria.zabava.ui.mediaview.widget.MediaItemCardView
import com.tordaria.zabava.utils.ErrorMessageResolver
import com.tordaria.zabava.utils.Router
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import ru.rt.video.app.utils.rx.ioToMain
import ru.rt.video.app.utils.toOptional
import java.util.ArrayList
import java.util.Timer
import java.util.TimerTask
import ru.devcm.livetv.R
import ru.rt.video.app.domain.api.mediaitem.IMediaItemInteractor
import ru.rt.video.app.domain.api.tv.ITvInteractor
import ru.rt.video.app.networkdata.data.Channel
import ru.rt.video.app.networkdata.data.Epg
import ru.rt.video.app.networkdata.data.KaraokeItem
import ru.rt.video.app.networkdata.data.MediaItem
import ru.rt.video.app.networkdata.data.Service
import ru.rt.video.app.networkdata.data.mediaview.Banner
import ru.rt.video.app.networkdata.data.mediaview.Target
import ru.rt.video.app.networkdata.data.mediaview.TargetChannelTheme
import ru.rt.video.app.networkdata.data.mediaview.TargetCollection
import ru.rt.video.app.networkdata.data.mediaview.TargetMediaItem
import ru.rt.video.app.networkdata.data.mediaview.TargetMediaItems
import ru.rt.video.app.networkdata.data.mediaview.TargetMediaView
import ru.rt.video.app.networkdata.data.mediaview.TargetScreen
import ru.rt.video.app.networkdata.data.mediaview.TargetScreenName
import ru.rt.video.app.networkdata.data.mediaview.TargetService
import ru.rt.video.app.networkdata.data.mediaview.TargetTv
import ru.rt.video.app.pincode.api.utils.IPinCodeHelper
import ru.rt.video.app.profile.api.interactors.IMenuLoadInteractor
import ru.rt.video.app.profile.api.interactors.service.IServiceInteractor
import ru.rt.video.app.toasty.Toasty
import ru.rt.video.app.utils.None
import ru.rt.video.app.utils.Some
import ru.rt.video.app.utils.rx.RxSchedulersAbs
import timber.log.Timber

class ItemViewClickedListener(
        private val router: Router,
        private val pinCodeHelper: IPinCodeHelper,
        private val mediaItemInteractor: IMediaItemInteractor,
        private val serviceInteractor: IServiceInteractor,
        private val rxSchedulersAbs: RxSchedulersAbs,
        private val tvInteractor: ITvInteractor,
        private val menuLoadInteractor: IMenuLoadInteractor,
        private var errorMessageResolver: ErrorMessageResolver
) : OnItemViewClickedListener {

    /**
     * Holds every subscription made here, so resetClickState can cancel loads and PIN checks still
     * in flight.
     */
    private val disposables = CompositeDisposable()

    /**
     * Registers the receiver in disposables and returns it unchanged, so it can end a subscribe
     * chain.
     */
    private fun Disposable.unsubscribeOnDestroy(): Disposable {
        disposables.add(this)
        return this
    }

    /**
     * True from an accepted click until its handling ends. It is cleared by a timer task,
     * errorConsumer, an unhandled type, a banner with no target, or resetClickState. Timer tasks
     * run on the Timer's own thread, so they clear it off the main thread.
     */
    private var clickLocked = false
    /**
     * One Timer shared by all unlock tasks. It is replaced rather than reused after cancel,
     * because a cancelled java.util.Timer throws on any further schedule call.
     */
    private var timer: Timer = Timer()

    /**
     * Если функция вернет true, нажатие на элемент не обрабатывается
     */
    var clickFilter: (item: Any) -> Boolean = { false }

    /**
     * Pending unlock tasks are cancelled together with the subscriptions. This keeps a stale task
     * from unlocking in the middle of a later click.
     */
    fun resetClickState() {
        //отменяем обработку текущего нажатия и возвращаемся в исходное состояние
        disposables.clear()
        timer.cancel()
        // A new Timer is needed here, because the cancelled one can no longer schedule the unlock
        // tasks that every success path depends on.
        timer = Timer()
        clickLocked = false
    }

    /**
     * The details screen's name for resetClickState, called when its view goes.
     */
    fun release() = resetClickState()

    /**
     * Shared error path for most subscriptions. It shows the resolved message and unlocks with no
     * 500 ms delay, so the user can retry at once.
     */
    private val errorConsumer = Consumer<Throwable> {
        showError(it)
        clickLocked = false
    }

    /**
     * Loads the full service by id, then opens its details. The lock is held until 500 ms after
     * the screen is requested, or until an error.
     */
    private fun processServiceIdClicked(serviceId: Int) {
        serviceInteractor.getService(serviceId).ioToMain(rxSchedulersAbs)
                .subscribe(
                        {
                            router.showServiceDetails(it)
                            // The 500 ms delay covers the screen change. For example, a click
                            // whose service loads in 300 ms keeps later clicks ignored until about
                            // 800 ms after the click.
                            timer.schedule(object : TimerTask() {
                                override fun run() {
                                    clickLocked = false
                                }
                            }, 500)
                        },
                        errorConsumer
                ).unsubscribeOnDestroy()
    }

    override fun onItemClicked(itemViewHolder: Presenter.ViewHolder, item: Any, rowViewHolder: RowPresenter.ViewHolder?, rowObject: Row?) {
        // A filtered item is ignored without taking the lock. A click while locked is dropped, not
        // queued.
        if (clickFilter(item) || clickLocked) {
            return
        }
        clickLocked = true

        when (item) {

            is Channel -> {
                processChannelClicked(item)
            }

            is Epg -> {
                processEpgClicked(item)
            }

            is MediaItem -> {
                // Takes the card's image view for known card types, and null for any other view.
                // It is handed to the router together with the item.
                val imageView = when (itemViewHolder.view) {
                    is ImageCardView -> (itemViewHolder.view as ImageCardView).mainImageView
                    is MediaItemCardView -> (itemViewHolder.view as MediaItemCardView).image
                    else -> null
                }
                // проверка пин-кода по возрастному ограничению элемента
                pinCodeHelper.verifyPinCodeIfNeedObservable(R.id.guided_step_container, item.ageLevel.id, null, true)
                        .observeOn(rxSchedulersAbs.main())
                        .take(1)
                        .subscribe(
                                {
                                    // If the PIN is not validated, nothing opens, but the lock is
                                    // still released after the delay.
                                    if (it.wasPinValidated) {
                                        router.showMediaItemDetails(item, imageView)
                                    }
                                    timer.schedule(object : TimerTask() {
                                        override fun run() {
                                            clickLocked = false
                                        }
                                    }, 500)
                                },
                                errorConsumer
                        ).unsubscribeOnDestroy()
            }

            is TargetMediaItems -> {
                // This type is matched before the general Target branch below, so this branch
                // handles it. It does the same as the TargetMediaItems case in processTarget.
                router.showMediaItemsLink(item.link)
                timer.schedule(object : TimerTask() {
                    override fun run() {
                        clickLocked = false
                    }
                }, 500)
            }

            is Target<*> -> processTarget(item)

            is Banner -> item.target?.let { processTarget(it) } ?: run { clickLocked = false }

            is KaraokeItem -> {
                if (item.isAvailableToWatch()) {
                    router.playKaraoke(item)
                } else {
                    // Null purchase options lead to a null list. Options without a service id are
                    // skipped. For options with service ids [null, 7, 9], service 7 is opened.
                    val serviceIds = item.purchaseOptions?.mapNotNull { it.serviceId }
                    val serviceId = serviceIds?.firstOrNull()
                    if (serviceId != null) {
                        processServiceIdClicked(serviceId)
                    } else {
                        Timber.d("Karaoke item clicked, but has no suitable purchase option to open the service")
                    }
                }
                // Scheduled on every karaoke path, including the one where processServiceIdClicked
                // also schedules its own unlock.
                timer.schedule(object : TimerTask() {
                    override fun run() {
                        clickLocked = false
                    }
                }, 500)
            }

            is Service -> {
                router.showServiceDetails(item)
                timer.schedule(object : TimerTask() {
                    override fun run() {
                        clickLocked = false
                    }
                }, 500)
            }

            else -> {
                // Unhandled item types release the lock at once.
                clickLocked = false
            }
        }
    }

    private fun showToast(message: String) {
        Toasty.normal(router.context, message).show()
    }

    private fun showError(error: Throwable) {
        // A null resolved message becomes an empty string, so a toast is still shown.
        Toasty.normal(router.context, errorMessageResolver.getErrorMessage(error).orEmpty()).show()
    }

    /**
     * Fetches the current channel by id instead of using the clicked copy. doWhenStartNewActivity
     * runs only when the channel is found and opened. liveTvChannelNumber defaults to 0 and is
     * passed to the router unchanged.
     */
    fun processChannelClicked(channel: Channel, liveTvChannelNumber: Int = 0, doWhenStartNewActivity: () -> Unit = {}) {
        tvInteractor.getChannel(channel.id).ioToMain(rxSchedulersAbs)
                .subscribe(
                        { optionalChannel ->
                            if (optionalChannel is Some<Channel>) {
                                router.openChannel(optionalChannel.value, liveTvChannelNumber)
                                doWhenStartNewActivity.invoke()
                            } else {
                                // An empty result is not treated as an error. It shows a generic
                                // toast and still unlocks after the delay.
                                showToast(router.context.getString(R.string.server_unknown_error_try_again_later))
                            }
                            timer.schedule(object : TimerTask() {
                                override fun run() {
                                    clickLocked = false
                                }
                            }, 500)
                        },
                        errorConsumer
                ).unsubscribeOnDestroy()
    }

    /**
     * Resolves the programme's channel through channelId, then lets the router choose between the
     * EPG and the player. enablePip and liveTvChannelNumber are passed through unchanged.
     */
    fun processEpgClicked(epg: Epg, liveTvChannelNumber: Int = 0, enablePip: Boolean = false, doWhenStartNewActivity: () -> Unit = {}) {
        tvInteractor.getChannel(epg.channelId).ioToMain(rxSchedulersAbs)
                .subscribe(
                        { optionalChannel ->
                            if (optionalChannel is Some<Channel>) {
                                router.openEpgOrPlayer(epg, optionalChannel.value, liveTvChannelNumber, enablePip)
                                doWhenStartNewActivity.invoke()
                            } else {
                                showToast(router.context.getString(R.string.server_unknown_error_try_again_later))
                            }
                            timer.schedule(object : TimerTask() {
                                override fun run() {
                                    clickLocked = false
                                }
                            }, 500)
                        },
                        errorConsumer
                ).unsubscribeOnDestroy()
    }

    /**
     * Unlike the MediaItem click branch, this opens the VOD player by id, not the details screen.
     * doIfPinValidated runs only after a successful PIN check.
     */
    fun processMediaItemClicked(mediaItem: MediaItem, doIfPinValidated: () -> Unit = {}) {
        pinCodeHelper.verifyPinCodeIfNeedObservable(R.id.guided_step_container, mediaItem.ageLevel.id, null, true)
                .observeOn(rxSchedulersAbs.main())
                .take(1)
                .subscribe(
                        {
                            if (it.wasPinValidated) {
                                router.showVodPlayerById(mediaItem.id)
                                doIfPinValidated.invoke()
                            }
                            timer.schedule(object : TimerTask() {
                                override fun run() {
                                    clickLocked = false
                                }
                            }, 500)
                        },
                        errorConsumer
                ).unsubscribeOnDestroy()

    }

    /**
     * Routes a target to its screen. Only the media item, service, media view and PIN-editing
     * cases wait for asynchronous work; the others navigate at once and unlock 500 ms later.
     * Unknown targets unlock immediately.
     */
    fun processTarget(target: Target<*>) {
        when (target) {
            is TargetMediaItem -> processMediaItemIdClicked(target.link.id)
            is TargetCollection -> {
                router.showCollectionItems(target.link)
                timer.schedule(object : TimerTask() {
                    override fun run() {
                        clickLocked = false
                    }
                }, 500)
            }
            is TargetTv -> {
                router.showEpgLink(target.link)
                timer.schedule(object : TimerTask() {
                    override fun run() {
                        clickLocked = false
                    }
                }, 500)
            }

            is TargetService -> processServiceIdClicked(target.link.id)

            is TargetMediaItems -> {
                router.showMediaItemsLink(target.link)
                timer.schedule(object : TimerTask() {
                    override fun run() {
                        clickLocked = false
                    }
                }, 500)
            }

            is TargetMediaView -> {
                // Checks whether the media view is one of the menu's own entries. For example, if
                // the menu's media-view targets have ids [3, 5], id 5 opens on the main screen and
                // id 8 opens as a separate media view.
                menuLoadInteractor.getMenuFromStore().ioToMain(rxSchedulersAbs)
                        .subscribe(
                                { menuResponse ->
                                    val listTarget = ArrayList<Target<*>>()
                                    for (item in menuResponse.items) {
                                        listTarget.add(item.target)
                                    }
                                    val targetMediaViews = ArrayList<TargetMediaView>()
                                    for (target in listTarget) {
                                        if (target is TargetMediaView) {
                                            targetMediaViews.add(target)
                                        }
                                    }
                                    val listId = ArrayList<Int>()
                                    for (targetMediaView in targetMediaViews) {
                                        listId.add(targetMediaView.link.id)
                                    }
                                    if (listId.contains(target.link.id)) {
                                        router.openMainScreen(target)
                                    } else {
                                        router.showMediaView(target)
                                    }
                                    timer.schedule(object : TimerTask() {
                                        override fun run() {
                                            clickLocked = false
                                        }
                                    }, 500)
                                },
                                {
                                    // Menu load errors are only logged, not shown to the user, and
                                    // the lock is released at once.
                                    Timber.e(it)
                                    clickLocked = false
                                }
                        )
                        .unsubscribeOnDestroy()
            }
            is TargetScreen -> {
                // Editing the PIN always asks for the current PIN first. The entered code is
                // passed to the PIN screen, and only a validated entry opens it.
                if (target.link.screenName == TargetScreenName.EDIT_PIN_CODE) {
                    pinCodeHelper.verifyPinCode(R.id.guided_step_container, null, true)
                            .take(1)
                            .subscribe({ (wasPinValidated, pinCode) ->
                                if (wasPinValidated) {
                                    router.showPinFragment(Bundle(), pinCode, R.id.guided_step_container)
                                }
                            }, errorConsumer)
                            .unsubscribeOnDestroy()

                } else {
                    router.openScreen(target)
                }
                // This unlock is scheduled as soon as the branch runs. For the PIN case, it does
                // not wait for the PIN dialog to finish.
                timer.schedule(object : TimerTask() {
                    override fun run() {
                        clickLocked = false
                    }
                }, 500)
            }
            is TargetChannelTheme -> {
                router.showEpgLink(target.link)
                timer.schedule(object : TimerTask() {
                    override fun run() {
                        clickLocked = false
                    }
                }, 500)
            }
            else -> {
                // The lock is released before logging, so an unknown target never leaves clicks
                // blocked.
                clickLocked = false

                Timber.d("Banner target is $target left unprocessed")
            }
        }
    }

    fun processMediaItemIdClicked(mediaItemId: Int, imageView: ImageView? = null) {
        // Loads the full item info first, then runs the age-level PIN check against that data. A
        // rejected PIN maps to None, so only a validated item reaches the router, while both
        // outcomes unlock after 500 ms. take(1) ends the subscription after the first PIN result.
        mediaItemInteractor.getMediaItemInfo(mediaItemId).ioToMain(rxSchedulersAbs)
                .flatMapObservable { mapItem ->
                    // элемент передается дальше только после успешной проверки пин-кода
                    pinCodeHelper.verifyPinCodeIfNeedObservable(R.id.guided_step_container, mapItem.ageLevel.id, null, true)
                            .map {
                                if (it.wasPinValidated) mapItem.toOptional()
                                else None
                            }
                }
                .observeOn(rxSchedulersAbs.main())
                .take(1)
                .subscribe(
                        {
                            // None means the PIN was not validated, so navigation is skipped but
                            // the lock is still released.
                            it.toNullable()?.let { mediaItemFullInfo ->
                                router.showMediaItemFullInfoDetails(mediaItemFullInfo, imageView)
                            }
                            timer.schedule(object : TimerTask() {
                                override fun run() {
                                    clickLocked = false
                                }
                            }, 500)
                        },
                        errorConsumer
                )
                .unsubscribeOnDestroy()
    }
}
