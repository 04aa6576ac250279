/*
 * Tells in-app products apart from subscriptions when asking for purchases or product details.
 */
package ru.rt.video.app.billing.api.data

enum class BillingSkuType {
    INAPP,
    SUBS
}
