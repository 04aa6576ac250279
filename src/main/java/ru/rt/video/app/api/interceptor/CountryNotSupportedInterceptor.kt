/*
 * Watches every response for HTTP 451. Unless preferences already record that the country is not
 * supported, it sends a geo-restriction analytics event and restarts the app through the
 * listener's router, except while the splash activity is showing. The response itself is always
 * returned unchanged.
 */
package ru.rt.video.app.api.interceptor

import com.tordaria.zabava.ui.splash.SplashActivity
import com.tordaria.zabava.utils.Router
import ru.rt.video.app.prefs.INetworkPrefs
import java.lang.ref.WeakReference
import okhttp3.Interceptor
import okhttp3.Response

class CountryNotSupportedInterceptor(private val preferences: INetworkPrefs) : Interceptor {

    /**
     * Held weakly; if it is unset or has been collected, a 451 passes through with no event or
     * restart.
     */
    var listenerRef: WeakReference<CountryNotSupportedListener>? = null

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()

        val response = chain.proceed(request)

        // Если в памяти приложения нет данных о том что обнаружена геоблокировка
        if(response.code == 451 && !preferences.isCountryNotSupported()) {
            listenerRef
                ?.get()
                ?.router
                ?.apply {
                    if (activityHolder.activity !is SplashActivity) {
                        analyticManager.sendGeoRestrictionEvent()
                        killAndRestartApp()
                    }
                }
        }
        return response
    }

    interface CountryNotSupportedListener {
        val router: Router
    }
}
