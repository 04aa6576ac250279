/*
 * Receives AppsFlyer attribution and install conversion callbacks, both data and failures, and
 * takes no action in any of them.
 */
package com.tordaria.zabava

import com.appsflyer.AppsFlyerConversionListener

class AnalyticsConversionListener : AppsFlyerConversionListener {
    override fun onAttributionFailure(error: String) {

    }
    override fun onAppOpenAttribution(data: Map<String, String>) {

    }
    override fun onInstallConversionFailure(error: String) {

    }
    override fun onInstallConversionDataLoaded(data: Map<String, String>) {

    }
}
