/*
 * Turns failures into user-facing strings through IResourceResolver. getSessionRestartMessage
 * explains restart codes from the stored session state, and getErrorMessage maps exception types
 * to resources or their own text, falling back to a placeholder string.
 */
package com.tordaria.zabava.utils

import com.tordaria.zabava.R

import ru.rt.video.app.exception.PurchasesSyncException

import ru.rt.video.app.billing.api.data.BillingException
import ru.rt.video.app.billing.api.data.BillingResponse
import ru.rt.video.app.exception.ApiException
import ru.rt.video.app.exception.NetworkException
import ru.rt.video.app.exception.PromoCodeNotValidException
import ru.rt.video.app.networkdata.data.SessionState
import ru.rt.video.app.preferences.MainPreferences
import ru.rt.video.app.prefs.INetworkPrefs
import ru.rt.video.app.utils.IResourceResolver

class ErrorMessageResolver(private val resolver: IResourceResolver,
                           private val networkPrefs: INetworkPrefs) {
    companion object {
        /**
         * Only these two codes yield a restart message; all others give null.
         */
        val sessionRestartErrorCodes = setOf(1000039, 1000023)
    }

    fun getSessionRestartMessage(code: Int): String? {
        return if (sessionRestartErrorCodes.contains(code)) {
            // Requires the injected INetworkPrefs to be a MainPreferences; otherwise the cast
            // throws ClassCastException.
            val sessionState = (networkPrefs as MainPreferences).getSessionState()
            // Compares the stored state against enum names; any other state, including null, gives
            // no message.
            when {
                sessionState == SessionState.DEMO.name ->
                    resolver.getString(R.string.restart_reason_demo_session)
                sessionState == SessionState.UNAUTHORIZED.name ->
                    resolver.getString(R.string.restart_reason_unauthorized_session)
                else ->
                    null
            }
        } else {
            null
        }
    }

    fun getErrorMessage(throwable: Throwable? = null,
                        placeholderId: Int = R.string.server_unknown_error_try_again_later): String {
        // The placeholder stays the result for a null throwable or any type not listed below.
        var message = resolver.getString(placeholderId)
        when (throwable) {
            is NetworkException -> {
                // Prefers the localized text, then the raw message, and returns the placeholder
                // when both are null.
                message = throwable.getLocalizedMessage() ?: throwable.message ?: return message
            }
            is ApiException -> {
                // A null description from the server keeps the placeholder.
                message = throwable.errorResponse.description ?: return message
            }
            is BillingException -> {
                // Unlisted billing responses share the generic billing error text.
                message = when (throwable.billingResponse) {
                    BillingResponse.FEATURE_NOT_SUPPORTED ->
                        resolver.getString(R.string.billing_feature_not_supported)
                    BillingResponse.SERVICE_UNAVAILABLE ->
                        resolver.getString(R.string.billing_service_is_unavailable)
                    BillingResponse.ITEM_ALREADY_OWNED ->
                        resolver.getString(R.string.billing_item_already_owned)
                    BillingResponse.BILLING_UNAVAILABLE ->
                        resolver.getString(R.string.billing_please_login_to_your_google_account)
                    else ->
                        resolver.getString(R.string.billing_unknown_error)
                }
            }
            is PromoCodeNotValidException -> {
                message = resolver.getString(R.string.promocode_not_valid_error)
            }
            is PurchasesSyncException -> {
                message = resolver.getString(R.string.problem_to_sync_purchases)
            }
        }
        return message
    }
}
