/*
 * Declares a balancer that discovers service URLs, decides from an error whether to rebalance, and
 * recognises its own URLs.
 */
package ru.rt.video.app.api.interceptor

import io.reactivex.Single
import ru.rt.video.app.networkdata.data.DiscoverServicesResponse

interface IApiBalancer {
    var discovered: Boolean

    fun discover(): Single<DiscoverServicesResponse>

    fun rebalanceIfNeeded(throwable: Throwable): Single<Boolean>

    fun isBalancerUrl(url: String): Boolean
}
