/*
 * Runs the details screen for one TV program on one channel. The caller must assign channel and
 * epg before the view first attaches, because onFirstViewAttach and loadInfo read both at once.
 * loadInfo shows the basic info, then fetches the full program and its genre together and rebuilds
 * the action list. handleActionClick maps action ids to navigation, purchase, favorite and
 * reminder operations. The favorite and reminder toggles change the local epg flag and the view
 * when the request is subscribed, then undo that change if the request fails. Each Rx chain works
 * off the main thread, delivers its result on main, and is tied to the presenter's lifetime
 * through unsubscribeOnDestroy.
 */
package com.tordaria.zabava.ui.epg.details.presenter

import ru.rt.video.app.utils.toOptional
import androidx.leanback.widget.Action
import com.tordaria.zabava.ui.common.moxy.leanback.BaseMvpPresenter
import com.tordaria.zabava.ui.epg.EpgActionUtils
import com.tordaria.zabava.ui.epg.details.view.EpgDetailsView
import com.tordaria.zabava.ui.purchase.billing.view.BillingFragment
import com.tordaria.zabava.utils.AuthorizationManager
import com.tordaria.zabava.utils.CorePreferences
import com.tordaria.zabava.utils.ErrorMessageResolver
import com.tordaria.zabava.utils.MultipleClickLocker
import io.reactivex.Single
import io.reactivex.functions.BiFunction
import ru.devcm.livetv.R
import ru.rt.video.app.billing.api.IBillingEventsManager
import ru.rt.video.app.domain.api.favorites.IFavoritesInteractor
import ru.rt.video.app.domain.api.tv.ITvInteractor
import ru.rt.video.app.exception.ApiException
import ru.rt.video.app.networkdata.data.Channel
import ru.rt.video.app.networkdata.data.ContentType
import ru.rt.video.app.networkdata.data.Epg
import ru.rt.video.app.networkdata.data.EpgGenre
import ru.rt.video.app.networkdata.data.PurchaseParam
import ru.rt.video.app.reminders.api.IRemindersInteractor
import ru.rt.video.app.utils.IResourceResolver
import ru.rt.video.app.utils.Optional
import ru.rt.video.app.utils.rx.RxSchedulersAbs

class EpgDetailsPresenter(
        private val favoritesInteractor: IFavoritesInteractor,
        private val remindersInteractor: IRemindersInteractor,
        private val billingEventsManager: IBillingEventsManager,
        private val tvInteractor: ITvInteractor,
        private val rxSchedulersAbs: RxSchedulersAbs,
        private val resourceResolver: IResourceResolver,
        private val errorMessageResolver: ErrorMessageResolver,
        corePreferences: CorePreferences) : BaseMvpPresenter<EpgDetailsView>() {

    /**
     * Replaced when a matching purchase event brings back a refreshed channel from requestChannel.
     */
    lateinit var channel: Channel
    /**
     * Replaced by the full program in loadInfo. Its isFavorite and hasReminder flags are also
     * changed locally to show the state before requests finish.
     */
    lateinit var epg: Epg
    /**
     * Guards only the favorites toggle. It is set before the request starts and cleared in
     * doFinally, so a click while a favorites request is pending is ignored.
     */
    private val multipleClickLocker = MultipleClickLocker()

    /**
     * Ids: 1 opens the program or player, 2 toggles favorites, 3 toggles reminders, 4 buys the
     * channel's first purchase option, and 5 lists all purchase options. Any other id does
     * nothing.
     */
    fun handleActionClick(action: Action) {
        when (action.id) {
            1L -> {
                viewState.navigate { openEpgOrPlayer(epg, channel) }
            }
            2L -> {
                viewState.navigate {
                    // The first block passes setChannelEpgAction the channel, the epg and the
                    // action to resume after authorization. The second block does the toggle.
                    checkAuthorizationAndRun(
                            { setChannelEpgAction(this@EpgDetailsPresenter.channel, this@EpgDetailsPresenter.epg, AuthorizationManager.ActionAfterAuthorization.ADD_EPG_TO_MY_COLLECTION_FROM_DETAILS_SCREEN) },
                            {
                                // The state is changed at once and rolled back if the request fails
                                if (epg.isFavorite) {
                                    val epgId = epg.id
                                    // When the lock is held, the click changes nothing, neither
                                    // the flag nor the view.
                                    if (!multipleClickLocker.isLocked) {
                                        multipleClickLocker.isLocked = true
                                        // doOnSubscribe marks the item as removed before the
                                        // server answers. The error handler below restores it.
                                        favoritesInteractor.removeFromFavorites(ContentType.EPG, epgId)
                                                .observeOn(rxSchedulersAbs.main())
                                                .subscribeOn(rxSchedulersAbs.io())
                                                .doOnSubscribe { removeFromFavorites() }
                                                .doFinally { multipleClickLocker.isLocked = false }
                                                .subscribe(
                                                        { },
                                                        {
                                                            // An ApiException with errorCode 3 leaves the item
                                                            // shown as removed, with no message. Any other
                                                            // error, including one that is not an ApiException,
                                                            // shows a message and marks the item as a favorite
                                                            // again.
                                                            if (it !is ApiException || it.errorResponse.errorCode != 3) {
                                                                viewState.showError(errorMessageResolver.getErrorMessage(it, R.string.problem_to_remove_from_favorites).orEmpty())
                                                                addToFavoritesAndNotify()
                                                            }
                                                        }
                                                )
                                                .unsubscribeOnDestroy()
                                    }

                                } else {
                                    val epgId = epg.id
                                    if (!multipleClickLocker.isLocked) {
                                        multipleClickLocker.isLocked = true
                                        // This mirrors removal: the item is shown as added on
                                        // subscribe, and any error shows a message and reverts it.
                                        favoritesInteractor.addToFavorites(ContentType.EPG, epgId)
                                                .observeOn(rxSchedulersAbs.main())
                                                .subscribeOn(rxSchedulersAbs.io())
                                                .doOnSubscribe { addToFavoritesAndNotify() }
                                                .doFinally {
                                                    // doFinally runs after success, after error, or on
                                                    // disposal. The lock is released even when the
                                                    // presenter is destroyed mid-request.
                                                    multipleClickLocker.isLocked = false
                                                }
                                                .subscribe(
                                                        { },
                                                        {
                                                            viewState.showError(errorMessageResolver.getErrorMessage(it, R.string.problem_to_add_to_favorites).orEmpty())
                                                            removeFromFavorites()
                                                        }
                                                )
                                                .unsubscribeOnDestroy()
                                    }
                                }
                            }
                    )
                }
            }
            4L -> {
                // A null or empty purchaseOptions list makes this click do nothing.
                val purchaseOptions = channel.purchaseOptions
                if (purchaseOptions != null) {
                    // Only the first purchase option is offered here. Action 5 shows the full
                    // list.
                    val option = purchaseOptions.firstOrNull()
                    if (option != null) {
                        viewState.navigate {
                            showBuyContentScreen(BillingFragment.createArguments(option)) {
                                // Records SHOW_EPG_DETAILS_SCREEN as the action after
                                // authorization, so the flow can return to this screen.
                                setChannelEpgAction(this@EpgDetailsPresenter.channel, this@EpgDetailsPresenter.epg, AuthorizationManager.ActionAfterAuthorization.SHOW_EPG_DETAILS_SCREEN)
                            }
                        }
                    }
                }
            }
            5L -> {
                viewState.navigate { showPurchaseOptions(channel as PurchaseParam) }
            }
            3L -> {
                viewState.navigate {
                    checkAuthorizationAndRun(
                            { setChannelEpgAction(this@EpgDetailsPresenter.channel, this@EpgDetailsPresenter.epg, AuthorizationManager.ActionAfterAuthorization.ADD_EPG_TO_REMINDERS_FROM_DETAILS_SCREEN) },
                            {
                                // Reminder toggles are not guarded by multipleClickLocker. Each
                                // click picks its branch from hasReminder, which the previous
                                // click's doOnSubscribe has already flipped.
                                if (epg.hasReminder) {
                                    val epgId = epg.id
                                    // The reminder is shown as removed at once. Success shows a
                                    // confirmation, and any error shows a message and restores it.
                                    remindersInteractor
                                            .deleteReminder(ContentType.EPG, epgId)
                                            .observeOn(rxSchedulersAbs.main())
                                            .subscribeOn(rxSchedulersAbs.io())
                                            .doOnSubscribe {
                                                removeFromReminders()
                                            }
                                            .subscribe(
                                                    {
                                                        viewState.showMessage(resourceResolver.getString(R.string.notification_view_remove_epg_success))
                                                    },
                                                    {
                                                        viewState.showError(errorMessageResolver.getErrorMessage(it, R.string.problem_to_remove_from_reminders).orEmpty())
                                                        addToRemindersAndNotify()
                                                    })
                                            .unsubscribeOnDestroy()
                                } else {
                                    // Adding takes the whole epg, not just its id. The same
                                    // pattern applies: shown as added at once, then reverted on
                                    // error.
                                    remindersInteractor.addToReminders2(epg)
                                            .observeOn(rxSchedulersAbs.main())
                                            .subscribeOn(rxSchedulersAbs.io())
                                            .doOnSubscribe {
                                                addToRemindersAndNotify()
                                            }
                                            .subscribe(
                                                    {
                                                        viewState.showMessage(resourceResolver.getString(R.string.notification_view_add_epg_success))
                                                    },
                                                    {
                                                        viewState.showError(errorMessageResolver.getErrorMessage(it, R.string.problem_to_add_to_reminders).orEmpty())
                                                        removeFromReminders()
                                                    }
                                            )
                                            .unsubscribeOnDestroy()
                                }
                            }
                    )

                }
            }
        }
    }

    override fun onFirstViewAttach() {
        // Only purchases of this channel are acted on. That means either a CHANNEL purchase whose
        // contentId equals channel.id, or a purchase whose serviceId matches any purchase option's
        // serviceId. A null contentId or null purchaseOptions counts as no match.
        billingEventsManager.contentWasPurchased
                .filter {
                    (it.contentType == ContentType.CHANNEL && it.contentId?.equals(channel.id) ?: false)
                            || (channel.purchaseOptions?.map { it.serviceId }?.contains(it.serviceId)
                            ?: false)
                }
                .flatMapSingle {
                    // If the request fails, the current channel is used instead, so the event
                    // stream does not end with an error and loadInfo still runs.
                    tvInteractor.requestChannel(channel.id).onErrorReturn { channel }
                            .subscribeOn(rxSchedulersAbs.computation())
                }
                .observeOn(rxSchedulersAbs.main())
                .subscribe {
                    if (it != null) {
                        // A null result keeps the old channel, but the info is still reloaded.
                        channel = it
                    }
                    loadInfo()
                }
                .unsubscribeOnDestroy()
        // The first load runs immediately and does not wait for any purchase event.
        loadInfo()
    }

    /**
     * updateBasicInfo runs straight away from the fields already held. The full program and the
     * genre dictionary are then requested together with zip, and both must succeed before anything
     * more is shown.
     */
    fun loadInfo() {
        viewState.updateBasicInfo(channel, epg)

        // The genre is the first dictionary entry whose id equals the current epg.genre. This is
        // read from the epg held before replacement. When no entry matches, the Optional is empty
        // and no genre is shown.
        Single.zip(tvInteractor.getChannelProgram(epg.id), tvInteractor.getTvDictionary()
                .map { dict ->
                    dict.epgGenres.firstOrNull { it.id == epg.genre }.toOptional()
                },
                BiFunction<Epg, Optional<EpgGenre>, Pair<Epg, Optional<EpgGenre>>> { fullEpg, genres -> Pair(fullEpg, genres) })
                .observeOn(rxSchedulersAbs.main())
                .subscribeOn(rxSchedulersAbs.io())
                .subscribe({
                    // From here on, the favorite and reminder flags come from the fetched program,
                    // and the action list is rebuilt from it.
                    epg = it.component1()
                    viewState.showActions(EpgActionUtils.createActions(channel, epg, resourceResolver, false))
                    it.component2().toNullable()?.let { genre -> viewState.showEpgGenre(epg, genre.name) }
                }, {
                    // A failure in either request shows an error message and closes the screen.
                    viewState.showError(errorMessageResolver.getErrorMessage(it).orEmpty())
                    viewState.navigate { goBack() }
                })
                .unsubscribeOnDestroy()
    }

    /**
     * Used both for a new add and to undo a removal that failed. Nothing in this class passes
     * onDone, so the default empty block runs.
     */
    private fun addToFavoritesAndNotify(onDone: () -> Unit = {}) {
        epg.isFavorite = true
        viewState.showRemoveFromFavoritesAction()
        onDone()
    }

    /**
     * Used both for a new reminder and to undo a reminder deletion that failed.
     */
    private fun addToRemindersAndNotify(onDone: () -> Unit = {}) {
        epg.hasReminder = true
        viewState.showRemoveFromRemindersAction()
        onDone()
    }

    /**
     * Used both for a removal and to undo an add that failed.
     */
    private fun removeFromFavorites() {
        epg.isFavorite = false
        viewState.showAddToFavoritesAction()
    }

    /**
     * Used both for a reminder deletion and to undo a reminder add that failed.
     */
    private fun removeFromReminders() {
        epg.hasReminder = false
        viewState.showAddToRemindersAction()
    }

}
