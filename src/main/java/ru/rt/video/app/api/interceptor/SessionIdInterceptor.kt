/*
 * Adds the stored session id to outgoing requests and watches for 401 responses. Unless the
 * request carries an Ignore-Session-Missing header, the 401 body is parsed as an ErrorResponse.
 * Any error code other than the token-expired one then clears the session and the cache and
 * notifies registered listeners. Because reading the body consumes it, a copy rebuilt from the
 * text is returned in its place.
 */
package ru.rt.video.app.api.interceptor

import com.google.gson.Gson
import com.google.gson.JsonParseException
import okhttp3.Interceptor
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody
import ru.rt.video.app.networkdata.data.ErrorResponse
import ru.rt.video.app.prefs.INetworkPrefs
import ru.rt.video.app.utils.CacheManager
import timber.log.Timber
import java.lang.ref.WeakReference

class SessionIdInterceptor(
    private val preferences: INetworkPrefs,
    private val cacheManager: CacheManager,
    private val gson: Gson
) : Interceptor {
    interface SessionExpiredListener {
        fun onSessionExpired(isUserLoggedIn: Boolean, errorCode: Int)
    }

    /**
     * Entries are weak references; cleared ones stay in the list and are skipped on notify.
     */
    val sessionExpiredListeners = arrayListOf<WeakReference<SessionExpiredListener>>()

    override fun intercept(chain: Interceptor.Chain): Response {
        var request = chain.request()

        val url = request.url.toString()
        // Requests whose URL contains itv/sessions go out without a session_id header.
        if (!url.contains("itv/sessions")) {
            // An empty stored id becomes null, so no header is added.
            val sessionId = preferences.getSessionId().ifEmpty {
                Timber.d("sessionId wasn't found in preferences")
                null
            }

            if (sessionId != null) {
                request = request.newBuilder()
                    .header("session_id", sessionId)
                    .build()
            }
        }

        val response = chain.proceed(request)

        val noSessionMissingHeader = "Ignore-Session-Missing" !in request.headers.names()
        if (response.code == HTTP_UNAUTHORIZED && noSessionMissingHeader) {
            var body: String

            body = response.body?.string().orEmpty()
            // Only JsonParseException is caught; an empty body makes Gson return null, which also
            // skips notification.
            val errorResponse: ErrorResponse? = try {
                gson.fromJson(body, ErrorResponse::class.java)
            } catch (e: JsonParseException) {
                Timber.e(e)
                null
            }
            if (errorResponse != null && errorResponse.errorCode != TOKEN_EXPIRED_ERROR_CODE) {
                notifySessionExpired(errorResponse.errorCode)
            }
            // The body has been consumed above, so it is rebuilt from the read text
            val mediaType = response.body?.contentType()
            val newBody = body.toResponseBody(mediaType)
            return response.newBuilder()
                .body(newBody)
                .build()
        }
        return response
    }

    fun notifySessionExpired(errorCode: Int) {
        // Login state and account name are read before clearSessionData, so listeners and
        // expiredSessionAccountName get the values from before the clear.
        val isAutoLoggedIn = preferences.isUserLoggedIn()
        preferences.expiredSessionAccountName.put(preferences.accountName.get())
        preferences.clearSessionData()
        cacheManager.clearAll()
        sessionExpiredListeners.forEach {
            it.get()?.onSessionExpired(isAutoLoggedIn, errorCode)
        }
    }

    companion object {
        private const val HTTP_UNAUTHORIZED = 401
        private const val TOKEN_EXPIRED_ERROR_CODE = 1000053
    }
}
