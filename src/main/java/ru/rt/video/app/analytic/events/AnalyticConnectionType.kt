/*
 * Maps Android network information to a cable or wireless connection kind for analytics.
 */
package ru.rt.video.app.analytic.events

import android.net.ConnectivityManager
import android.net.NetworkInfo
import java.util.Locale

enum class AnalyticConnectionType {
    CABLE,
    WIRELESS;

    /**
     * Yields the lowercased constant name, so CABLE prints as "cable".
     */
    override fun toString(): String {
        return super.toString().lowercase(Locale.getDefault())
    }

    companion object {
        /**
         * A null NetworkInfo gives null, Ethernet gives CABLE, and every other network type,
         * including mobile, gives WIRELESS.
         */
        fun fromNetworkInfo(networkInfo: NetworkInfo?): AnalyticConnectionType? {
            return when (networkInfo?.type) {
                ConnectivityManager.TYPE_ETHERNET -> CABLE
                null -> null
                else -> WIRELESS
            }
        }
    }
}
