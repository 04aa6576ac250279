/*
 * Exposes selected network objects to other components: an OkHttpClient, the API balancer, Gson,
 * log manager, remote API, session interceptor and system info loader. Each type matches something
 * ApiModule constructs.
 */
package ru.rt.video.app.di

import com.google.gson.Gson
import okhttp3.OkHttpClient
import ru.rt.video.app.SystemInfoLoader
import ru.rt.video.app.api.IRemoteApi
import ru.rt.video.app.api.interceptor.IApiBalancer
import ru.rt.video.app.api.interceptor.SessionIdInterceptor
import ru.rt.video.app.utils.log.LogApiManager

/**
 * Провайдер Сети\Api.
 *
 */
interface INetworkProvider {
    fun getCleanOkHttpClient(): OkHttpClient
    fun getApiBalancer(): IApiBalancer
    fun getGson(): Gson
    fun getLogApiManager(): LogApiManager
    fun getRemoteApi(): IRemoteApi
    fun getSessionIdInterceptor(): SessionIdInterceptor
    fun getSystemInfoLoader(): SystemInfoLoader
}
