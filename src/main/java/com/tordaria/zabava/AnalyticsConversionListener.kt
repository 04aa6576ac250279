package com.tordaria.zabava

import com.appsflyer.AppsFlyerConversionListener

/**
 * Every callback has an empty body, so conversion data and conversion errors are both discarded.
 */
class AnalyticsConversionListener : AppsFlyerConversionListener {
    override fun a(error: String) {

    }
    override fun a(data: Map<String, String>) {

    }
    override fun b(error: String) {

    }
    override fun b(data: Map<String, String>) {

    }
}
