/*
 * Declares the four objects the domain module takes from outside: the remote API, the cache
 * manager, the memory policy helper and the resource resolver.
 */
package ru.rt.video.app.domain.api.di

import ru.rt.video.app.api.IRemoteApi
import ru.rt.video.app.utils.CacheManager
import ru.rt.video.app.utils.IResourceResolver
import ru.rt.video.app.utils.MemoryPolicyHelper

/** Базовые зависимости модуля домена */
interface IDomainDependencies {
    fun getRemoteApi(): IRemoteApi

    fun getCacheManager(): CacheManager

    fun getMemoryPolicyHelper(): MemoryPolicyHelper

    fun getResourceResolver(): IResourceResolver
}
