/*
 * Holds what the app should do once the user has signed in, along with the item, season, channel
 * or programme it concerns, so the step can be resumed afterwards. Callers use the setter methods
 * to record the context fields and the chosen ActionAfterAuthorization, and later readers, such as
 * the consumers in this package, read that state back. The state is shared and mutable, and each
 * setter overwrites only the fields it names. showPurchaseHistoryScreen is the one method that
 * acts right away: it gates the purchase history behind a PIN check and adds its subscription to
 * disposables.
 */
package com.tordaria.zabava.utils

import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import ru.devcm.livetv.R
import ru.rt.video.app.domain.api.mediaitem.IMediaItemInteractor
import ru.rt.video.app.domain.api.tv.ITvInteractor
import ru.rt.video.app.networkdata.data.Channel
import ru.rt.video.app.networkdata.data.Epg
import ru.rt.video.app.networkdata.data.PurchaseParam
import ru.rt.video.app.networkdata.data.Service
import ru.rt.video.app.pincode.api.utils.IPinCodeHelper
import ru.rt.video.app.profile.api.interactors.IProfileInteractor
import ru.rt.video.app.toasty.Toasty
import ru.rt.video.app.utils.IResourceResolver
import ru.rt.video.app.utils.rx.RxSchedulersAbs
import ru.rt.video.app.utils.rx.ioToMain
import timber.log.Timber

/**
 * resourceResolver is public so the consumers in this package can resolve their toast strings
 * through the manager.
 */
class AuthorizationManager(
        private val mediaItemInteractor: IMediaItemInteractor,
        private val tvInteractor: ITvInteractor,
        private val rxSchedulers: RxSchedulersAbs,
        val resourceResolver: IResourceResolver,
        private val profileInteractor: IProfileInteractor,
        private val errorMessageResolver: ErrorMessageResolver
) {
    /**
     * Every subscription passed through unsubscribeOnDestroy ends up here, so an owner can dispose
     * of all of them at once.
     */
    val disposables = CompositeDisposable()

    /**
     * Null means not set; SeasonsDataConsumer matches seasonId against the loaded seasons to
     * preselect one.
     */
    var itemId: Int? = null
    var ownerId: Int? = null
    var seasonId: Int? = null
    var purchaseParam: PurchaseParam? = null
    var service: Service? = null
    var channel: Channel? = null
    var epg: Epg? = null
    /**
     * Only showTvPlayerScreen writes this; it stays 0 until then.
     */
    var channelPosition: Int = 0
    /**
     * Only requireMyScreenAuthorization sets this, and nothing in this class sets it back to
     * false.
     */
    var myScreenRequested = false
    /**
     * NONE until a setter runs; the last setter called wins.
     */
    var actionAfterAuthorization: ActionAfterAuthorization = ActionAfterAuthorization.NONE
    /**
     * Set by the Router when an expired session needs the user to sign in again.
     */
    var isUserActionRequired = false

    /**
     * resId is the prompt text's string resource, and several actions share the same text. NONE's
     * -1 is not a resource id, so NONE has no prompt.
     */
    enum class ActionAfterAuthorization(val resId: Int) {
        SHOW_MEDIA_ITEM_DETAILS_SCREEN(R.string.authorization_for_buy),
        ADD_MEDIA_ITEM_TO_MY_COLLECTION(R.string.authorization_for_add_to_my_collection),
        SHOW_SEASONS_SCREEN(R.string.authorization_for_buy_seasons),
        SHOW_CHANNEL_DEMO_SCREEN(R.string.authorization_for_buy_channels_package),
        SHOW_BUY_CHANNEL_SCREEN(R.string.authorization_for_buy_channels_package),
        SHOW_PURCHASE_OPTIONS_SCREEN(R.string.authorization_for_buy),
        SHOW_SERVICE_SCREEN(R.string.authorization_for_route_to_service),
        SHOW_EPG_SCREEN(R.string.authorization_for_buy_channels_package),
        ADD_EPG_TO_MY_COLLECTION(R.string.authorization_for_add_to_my_collection),
        ADD_EPG_TO_REMINDERS(R.string.authorization_for_add_to_reminders),
        SHOW_EPG_DETAILS_SCREEN(R.string.authorization_for_buy_channels_package),
        ADD_EPG_TO_MY_COLLECTION_FROM_DETAILS_SCREEN(R.string.authorization_for_add_to_my_collection),
        ADD_EPG_TO_REMINDERS_FROM_DETAILS_SCREEN(R.string.authorization_for_add_to_reminders),
        SHOW_TV_PLAYER_SCREEN(R.string.authorization_for_buy),
        SHOW_MY_COLLECTION_SCREEN(R.string.authorization_for_route_to_my_collection),
        SHOW_HISTORY_SCREEN(R.string.authorization_for_route_to_history),
        SHOW_REMINDERS_SCREEN(R.string.authorization_for_route_to_reminders),
        SHOW_PROFILES_SCREEN(R.string.authorization_for_route_to_profiles),
        SHOW_SETTINGS_SCREEN(R.string.authorization_for_route_to_settings),
        SHOW_PAYMENTS_SCREEN(R.string.authorization_for_route_to_payments),
        SHOW_MY_SCREEN(R.string.authorization_for_buy),
        SHOW_ACTIVATE_PROMO_CODE_SCREEN(R.string.authorization_for_route_to_promo_code),
        NONE(-1)

    }

    /**
     * This leaves ownerId, seasonId and the channel fields as earlier calls set them.
     */
    fun setItemAuthorization(itemId: Int,
                             authorizationAction: ActionAfterAuthorization = ActionAfterAuthorization.SHOW_MEDIA_ITEM_DETAILS_SCREEN) {
        this.itemId = itemId
        this.actionAfterAuthorization = authorizationAction
    }

    /**
     * Returns its argument so a subscription can be registered inline, as
     * showPurchaseHistoryScreen does.
     */
    fun unsubscribeOnDestroy(d: Disposable): Disposable {
        disposables.add(d)
        return d
    }

    fun requireMyScreenAuthorization() {
        myScreenRequested = true
        actionAfterAuthorization = ActionAfterAuthorization.SHOW_MY_SCREEN
    }

    fun setAuthorizationAction(authorizationAction: ActionAfterAuthorization) {
        actionAfterAuthorization = authorizationAction
    }

    /**
     * The profile loads off the main thread and its result arrives on the main thread. Its master
     * flag, or null when no profile exists, goes to the PIN dialog. take(1) stops after the first
     * result, so the screen opens at most once.
     */
    fun showPurchaseHistoryScreen(router: Router, pinCodeHelper: IPinCodeHelper) {
        unsubscribeOnDestroy(profileInteractor.getCurrentProfile().ioToMain(rxSchedulers)
                // asks for the PIN code before the purchase history is opened
                .flatMapObservable { optionalProfile ->
                    pinCodeHelper.verifyPinCode(R.id.guided_step_container,
                            optionalProfile.toNullable()?.isMaster(), true)
                }
                .take(1)
                .subscribe({ (wasPinValidated, _) ->
                    if (wasPinValidated) {
                        // A rejected or cancelled PIN leaves the user where they are, without a
                        // message.
                        router.showPurchaseHistory()
                    }
                }) { error ->
                    Timber.e(error)
                    // Failures in either the profile load or the PIN step are logged and shown as
                    // a toast.
                    Toasty.normal(router.context, errorMessageResolver.getErrorMessage(error)).show()
                })
    }

    /**
     * Channel and epg may be null here, unlike in setChannelEpgAction.
     */
    fun showTvPlayerScreen(channel: Channel?, epg: Epg?, position: Int) {
        this.channel = channel
        this.epg = epg
        this.channelPosition = position
        actionAfterAuthorization = ActionAfterAuthorization.SHOW_TV_PLAYER_SCREEN
    }

    /**
     * channelPosition keeps its earlier value.
     */
    fun setChannelEpgAction(channel: Channel, epg: Epg, authorizationAction: ActionAfterAuthorization) {
        this.channel = channel
        this.epg = epg
        this.actionAfterAuthorization = authorizationAction
    }

    fun showSettingsScreen() {
        actionAfterAuthorization = ActionAfterAuthorization.SHOW_SETTINGS_SCREEN
    }
}
