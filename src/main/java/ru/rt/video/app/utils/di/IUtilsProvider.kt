/*
 * Contract through which other modules obtain the utils layer's shared objects, from Rx
 * schedulers, cache and memory managers to the signature inspector and app info helper. Only
 * getters are declared, so each implementation decides how instances are created or shared.
 */
package ru.rt.video.app.utils.di

import ru.rt.video.app.utils.AppInfoHelper
import ru.rt.video.app.utils.CacheManager
import ru.rt.video.app.utils.IAppSignatureInspector
import ru.rt.video.app.utils.IEventsBroadcastManager
import ru.rt.video.app.utils.MemoryManager
import ru.rt.video.app.utils.MemoryPolicyHelper
import ru.rt.video.app.utils.rx.RxSchedulersAbs

/**
 * What the utils layer gives the other modules.
 */
interface IUtilsProvider {
    fun getRxSchedulersAbs(): RxSchedulersAbs
    fun getMemoryManager(): MemoryManager
    fun getCacheManager(): CacheManager
    fun getMemoryPolicyHelper(): MemoryPolicyHelper
    fun getEventsBroadcastManager(): IEventsBroadcastManager
    fun getAppSignatureInspector(): IAppSignatureInspector
    fun getAppInfoHelper(): AppInfoHelper
}
