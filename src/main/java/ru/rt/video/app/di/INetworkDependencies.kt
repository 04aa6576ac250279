/*
 * Lists what the network layer needs from its host: Android context and connectivity, preferences,
 * cache, memory and config helpers, and resource resolution. Each returned type matches a
 * parameter of ApiModule factory methods. For example, getNetworkPrefs() supplies the
 * INetworkPrefs that most of them take.
 */
package ru.rt.video.app.di

import android.content.Context
import android.net.ConnectivityManager
import ru.rt.video.app.prefs.INetworkPrefs
import ru.rt.video.app.utils.CacheManager
import ru.rt.video.app.utils.ConnectionUtils
import ru.rt.video.app.utils.IConfigProvider
import ru.rt.video.app.utils.IResourceResolver
import ru.rt.video.app.utils.MemoryManager
import ru.rt.video.app.utils.MemoryPolicyHelper

/**
 * Зависимости для слоя Сети.
 *
 */
interface INetworkDependencies {
    fun getMemoryPolicyHelper(): MemoryPolicyHelper
    fun getConnectivityManager(): ConnectivityManager
    fun getResourceResolver(): IResourceResolver
    fun getConnectionUtils(): ConnectionUtils
    fun getContext(): Context
    fun getCacheManager(): CacheManager
    fun getConfigProvider(): IConfigProvider
    fun getMemoryManager(): MemoryManager
    fun getNetworkPrefs(): INetworkPrefs
}
