/*
 * Applies the read timeout stored in preferences to each call, reading it per request so a changed
 * value takes effect on the next call without rebuilding the client.
 */
package ru.rt.video.app.api.interceptor

import okhttp3.Interceptor
import okhttp3.Response
import ru.rt.video.app.prefs.INetworkPrefs
import java.util.concurrent.TimeUnit

class RequestTimeoutInterceptor(private val preferences: INetworkPrefs) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val timeout = preferences.requestTimeoutInSeconds.get()
        return chain
            .withReadTimeout(timeout, TimeUnit.SECONDS)
            .proceed(chain.request())
    }
}
