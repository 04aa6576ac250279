/*
 * Sends purchase events built by createAppsFlyerPurchaseEvent through the inherited send path.
 * This manager does not override send, so it has no session-id check.
 */
package ru.rt.video.app.analytic

import ru.rt.video.app.analytic.events.AnalyticActions
import ru.rt.video.app.analytic.events.AnalyticEventHelper
import ru.rt.video.app.analytic.events.PurchaseEvent
import ru.rt.video.app.analytic.senders.AnalyticEventsSender
import ru.rt.video.app.utils.rx.RxSchedulersAbs

class AppsFlyerAnalyticManager(
    val analyticEventHelper: AnalyticEventHelper,
    eventsSender: AnalyticEventsSender,
    rxSchedulersAbs: RxSchedulersAbs
) : BaseAnalyticManager(eventsSender, rxSchedulersAbs) {

    fun sendAppsFlyerPurchaseEvent(action: AnalyticActions, event: PurchaseEvent) {
        send(analyticEventHelper.createAppsFlyerPurchaseEvent(action, event))
    }
}
