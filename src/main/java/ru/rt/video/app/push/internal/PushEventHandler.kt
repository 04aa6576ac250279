/*
 * Turns push event codes and their payloads into calls on the injected profile, PIN code,
 * settings, session and billing event interfaces, or into a local broadcast. Each entry point
 * matches its code against string literals, and any code it does not list is silently ignored.
 * handleEvent subscribes its reactive calls on the io scheduler. handlePurchaseEvent either
 * delivers a synthesized purchase option on the main scheduler or clears the whole cache when
 * there is no item.
 */
package ru.rt.video.app.push.internal

import android.content.Intent

import io.reactivex.Single

import java.io.Serializable
import java.util.Collections

import ru.rt.video.app.networkdata.data.ContentType
import ru.rt.video.app.networkdata.data.PurchaseOption
import ru.rt.video.app.networkdata.data.push.DisplayData
import ru.rt.video.app.networkdata.data.push.Item
import ru.rt.video.app.networkdata.data.push.PaymentDetails
import ru.rt.video.app.push.api.events.IBillingEvents
import ru.rt.video.app.push.api.events.IPinCodeEvents
import ru.rt.video.app.push.api.events.IProfileEvents
import ru.rt.video.app.push.api.events.IProfileSettingsEvents
import ru.rt.video.app.push.api.events.ISessionEvents
import ru.rt.video.app.utils.CacheManager
import ru.rt.video.app.utils.EventsBroadcastManager
import ru.rt.video.app.utils.IEventsBroadcastManager
import ru.rt.video.app.utils.rx.RxSchedulersAbs

import timber.log.Timber

class PushEventHandler(
    private val profileEvents: IProfileEvents,
    private val pinCodeEvents: IPinCodeEvents,
    private val profileSettingsEvents: IProfileSettingsEvents,
    private val sessionEvents: ISessionEvents,
    private val rxSchedulersAbs: RxSchedulersAbs,
    private val billingEvents: IBillingEvents,
    private val cacheManager: CacheManager,
    private val eventsBroadcastManager: IEventsBroadcastManager
) {

    /**
     * Fire-and-forget: success is ignored and failure is only logged, so the caller never learns
     * the outcome.
     */
    fun handleEvent(eventCode: String) {
        Timber.d("handle event: $eventCode")
        when (eventCode) {
            "profile_deleted_message" ->
                profileEvents.onProfileDeletedPushEvent()
                    .subscribeOn(rxSchedulersAbs.io())
                    .subscribe({}, {
                        Timber.e("Handling profile deleted event failed!")
                    })
            "product_offer_changed" ->
                sessionEvents.onProductOfferChanged()
                    .subscribeOn(rxSchedulersAbs.io())
                    .subscribe({}, {
                        Timber.e("Handling product offer changed event failed")
                    })
        }
    }

    fun handleDisplayEvent(eventCode: String, displayData: DisplayData) {
        when (eventCode) {
            "pin_code_changed" -> pinCodeEvents.removePinCode()
            "bank_card_added" -> {
                // The payload goes into a single-entry map and is then copied into the intent, so
                // displayData.message must be Serializable or null, or the cast in the loop
                // throws.
                val bundle =
                    Collections.singletonMap<String, Any?>(
                        "BANK_CARD_CONFIRMED_EXTRA",
                        displayData.message
                    )
                // Requires the injected manager to be the concrete EventsBroadcastManager, or this
                // cast throws ClassCastException.
                val localBroadcastManager =
                    (eventsBroadcastManager as EventsBroadcastManager).localBroadcastManager
                val intent = Intent("BANK_CARD_CONFIRMED")
                for ((key, value) in bundle) {
                    intent.putExtra(key, value as Serializable?)
                }
                localBroadcastManager.sendBroadcast(intent)
            }
            "phone_removed" -> {
                // An empty string tells listeners that the phone number is gone; email removal
                // below does the same.
                profileSettingsEvents.notifyPhoneChanged("")
            }
            "email_removed" -> {
                profileSettingsEvents.notifyEmailChanged("")
            }
            "phone_linked", "email_linked" ->
                profileSettingsEvents.notifyContactLinked()
        }
    }

    fun handlePurchaseEvent(action: String?, item: Item?) {
        // A null action is not in the array, so it returns here along with every other unlisted
        // code.
        if (action !in arrayOf("sync_purchase", "sync_unsubscribe")) return

        // Builds a purchase option keyed by the item's content type. A missing nested object falls
        // back to id 0, so a CHANNEL item with a null channel yields an option with id 0. A null
        // item yields null, which leads to the cache clear below.
        val purchaseOption: PurchaseOption? = if (item == null) null else when (item.type) {
            ContentType.MEDIA_ITEM -> {
                PurchaseOption.generateFakePurchaseOption(
                    item.mediaItem?.id ?: 0,
                    item.type,
                    mediaItemType = item.mediaItem?.type
                )
            }
            ContentType.CHANNEL ->
                PurchaseOption.generateFakePurchaseOption(item.channel?.id ?: 0, item.type)
            ContentType.EPG -> PurchaseOption.generateFakePurchaseOption(item.epg?.id ?: 0, item.type)
            ContentType.KARAOKE_ITEM ->
                PurchaseOption.generateFakePurchaseOption(item.karaokeItem?.id ?: 0, item.type)
            ContentType.SERVICE ->
                PurchaseOption.generateFakePurchaseOption(
                    contentType = item.type,
                    serviceId = item.service?.id ?: 0
                )
            // A refill has no content id, so only the type is passed.
            ContentType.REFILL_ACCOUNT -> PurchaseOption.generateFakePurchaseOption(contentType = item.type)
        }

        if (purchaseOption != null) {
            // Wrapping the option in a Single moves both notifications onto the main scheduler,
            // where success is sent before content-purchased, and errors are dropped.
            Single.just(purchaseOption)
                .observeOn(rxSchedulersAbs.main())
                .subscribe({
                    billingEvents.notifyPurchaseSuccess(purchaseOption)
                    billingEvents.notifyContentPurchased(purchaseOption)
                }, {})
        } else {
            // Nothing specific to sync, so drop all cached data instead
            cacheManager.clearAll()
        }
    }

    /**
     * Both arguments are accepted but unused.
     */
    fun handlePaymentEvent(eventCode: String, paymentDetails: PaymentDetails) {
        // Payment events need no handling here
    }
}
