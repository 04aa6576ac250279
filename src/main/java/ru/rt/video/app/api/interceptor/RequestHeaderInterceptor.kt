/*
 * Redirects menu, channel-list and dictionary requests to fixed XML files, and adds the device uid
 * and san headers to every other request. The first matching pattern wins and replaces the whole
 * URL, query included.
 */
package ru.rt.video.app.api.interceptor

import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.Interceptor
import okhttp3.Response
import ru.rt.video.app.networkdata.data.SystemInfo
import ru.rt.video.app.prefs.INetworkPrefs

class RequestHeaderInterceptor(private val preferences: INetworkPrefs) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val builder = chain.request().newBuilder()
        var currentRequest = chain.request()
        val url = currentRequest.url.toString()
        // newUrlIndex stays -1 only when no pattern matched, and it is reused below as the flag
        // for adding headers.
        var newUrlIndex = url.indexOf("/user/menu")
        if (newUrlIndex != -1) {
            currentRequest = currentRequest
                    .newBuilder()
                    .url("https://content.example/menu.xml".toHttpUrl())
                    .build()
        } else {
            // The "?" is part of the pattern, so a channels URL without a query is not redirected.
            newUrlIndex = url.indexOf("/user/channels?")
            if (newUrlIndex != -1) {
                currentRequest = currentRequest
                        .newBuilder()
                        .url("https://content.example/channels.xml".toHttpUrl())
                        .build()
            } else {
                newUrlIndex = url.indexOf("/user/tv_dictionaries")
                if (newUrlIndex != -1) {
                    currentRequest = currentRequest
                        .newBuilder()
                        .url("https://content.example/dict.xml".toHttpUrl())
                        .build()
                }
            }
        }

        // Replaced requests go out without the user headers
        if (newUrlIndex == -1) {
            builder.header("x-rt-uid", preferences.getDeviceUid())
            val systemInfo: SystemInfo? = preferences.systemInfo.get()
            // A missing systemInfo or san sends an empty header rather than omitting it.
            builder.header("x-rt-san", (systemInfo?.san) ?: "")
        }

        // builder was made from the original request, so its headers, plus any added above,
        // replace those on currentRequest, while the URL comes from currentRequest.
        val newRequest = currentRequest.newBuilder()
            .headers(builder.build().headers)
            .build()

        return chain.proceed(newRequest)
    }
}
