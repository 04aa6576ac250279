package ru.rt.video.app.api.interceptor

import okhttp3.HttpUrl
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import okhttp3.Interceptor
import okhttp3.Response
import ru.rt.video.app.prefs.INetworkPrefs

/**
 * Sends a request for a host named in the host overrides setting (or for one of its subdomains) to
 * the server given there, keeping the path and query. Without the setting nothing changes.
 */
class HostOverrideInterceptor(private val preferences: INetworkPrefs) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val url = overrideHost(request.url, preferences.hostOverridesOrEmpty())
        return chain.proceed(if (url == request.url) request else request.newBuilder().url(url).build())
    }

    companion object {
        /**
         * [overrides] is "host=http://address:port/,host2=...".
         */
        @JvmStatic
        fun overrideHost(url: HttpUrl, overrides: String): HttpUrl {
            val target = overrides.split(',')
                .map { it.trim().split('=', limit = 2) }
                .firstOrNull { it.size == 2 && (url.host == it[0] || url.host.endsWith("." + it[0])) }
                ?.get(1)?.toHttpUrlOrNull()
                ?: return url
            return url.newBuilder().scheme(target.scheme).host(target.host).port(target.port).build()
        }
    }
}
