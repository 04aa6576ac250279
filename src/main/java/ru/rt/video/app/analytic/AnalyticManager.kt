/*
 * Turns app actions such as purchases, TV and VOD playback, banner impressions and geo checks into
 * analytic events built by the event helper, and passes each event to the shared send path. Every
 * send from this manager, and from callers that use its send directly, goes through the override,
 * which drops the event unless the preferences hold a session id.
 */
package ru.rt.video.app.analytic

import android.annotation.SuppressLint
import io.reactivex.Single
import ru.rt.video.app.analytic.events.AnalyticActions
import ru.rt.video.app.analytic.events.AnalyticEvent
import ru.rt.video.app.analytic.events.AnalyticEventHelper
import ru.rt.video.app.analytic.events.PurchaseEvent
import ru.rt.video.app.analytic.events.TvContentEvent
import ru.rt.video.app.analytic.events.VodContentEvent
import ru.rt.video.app.analytic.helpers.PageAnalyticData
import ru.rt.video.app.analytic.prefs.IAnalyticPrefs
import ru.rt.video.app.analytic.senders.AnalyticEventsSender
import ru.rt.video.app.utils.rx.RxSchedulersAbs
import timber.log.Timber

class AnalyticManager(
    val analyticEventHelper: AnalyticEventHelper,
    private val corePreferences: IAnalyticPrefs,
    analyticEventsSender: AnalyticEventsSender,
    rxSchedulersAbs: RxSchedulersAbs,
) : BaseAnalyticManager(analyticEventsSender, rxSchedulersAbs) {

    /**
     * Returns the same helper instance as analyticEventHelper, so callers can build events and
     * pass them to send.
     */
    val eventHelper: AnalyticEventHelper get() = analyticEventHelper

    /** The preferences the analytics read, for the start-up step that checks the first start. */
    @JvmField
    val preferences: IAnalyticPrefs = corePreferences

    fun sendGeoLocationEvent() {
        send(analyticEventHelper.createGeoLocationEvent())
    }

    /**
     * This check gates every event: with an empty session id, super.send is never called, so this
     * code never subscribes to the Single and nothing reaches the sender. The dropped event is
     * only logged and is not kept for later.
     */
    override fun send(event: Single<AnalyticEvent>) {
        if (corePreferences.getSessionId().isNotEmpty()) {
            super.send(event)
        } else {
            Timber.w("Analytic event dropped due to missing session_id")
        }
    }

    fun sendPurchaseEvent(action: AnalyticActions, event: PurchaseEvent) {
        send(analyticEventHelper.createPurchaseEvent(action, event))
    }

    fun sendTvContentStartStopEvent(action: AnalyticActions, event: TvContentEvent) {
        send(analyticEventHelper.createTvContentStartStopEvent(action, event))
    }

    fun sendVodContentEvent(action: AnalyticActions, event: VodContentEvent) {
        send(analyticEventHelper.createVodContentEvent(action, event))
    }

    @SuppressLint("CheckResult")
    fun sendBannerImpressionEvent(pageAnalyticData: PageAnalyticData, itemsOnPage: Int, bannerPosition: Int) {
        send(analyticEventHelper.createBannerImpressionEvent(pageAnalyticData, itemsOnPage, bannerPosition))
    }

    fun sendGeoRestrictionEvent() {
        send(analyticEventHelper.createGeoRestrictionEvent())
    }
}
