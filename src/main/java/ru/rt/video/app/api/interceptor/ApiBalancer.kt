/*
 * Decides, from the failed request's error and the current connectivity, whether to rerun service
 * discovery, and runs it. rebalanceIfNeeded may refresh the session token first, then calls
 * makeRebalance, which runs makeDiscover with the saved session id. makeDiscover stores the
 * returned server URLs. Once a rebalance succeeds, the shared discovered flag is set, and every
 * later call returns false while the flag stays set.
 */
package ru.rt.video.app.api.interceptor

import android.content.Context
import android.net.ConnectivityManager
import io.reactivex.Single
import java.net.ConnectException
import java.net.SocketTimeoutException
import ru.rt.video.app.api.DiscoverServicesApi
import ru.rt.video.app.api.IRemoteApi
import ru.rt.video.app.exception.BadGatewayException
import ru.rt.video.app.exception.NetworkException
import ru.rt.video.app.exception.RebalanceFailedException
import ru.rt.video.app.exception.UpdateTokenNeededException
import ru.rt.video.app.networkdata.data.DiscoverServicesResponse
import ru.rt.video.app.networkdata.data.UpdateTokenRequest
import ru.rt.video.app.prefs.INetworkPrefs
import ru.rt.video.app.utils.ConnectionUtils
import timber.log.Timber

class ApiBalancer(
  private val connectionUtils: ConnectionUtils,
  private val preference: INetworkPrefs,
  private val sessionIdInterceptor: SessionIdInterceptor,
  private val discoverServicesApi: DiscoverServicesApi,
  private val remoteApi: IRemoteApi,
) : IApiBalancer {

  override var discovered = false

  override fun discover(): Single<DiscoverServicesResponse> {
    return makeDiscover(null)
  }

  override fun rebalanceIfNeeded(throwable: Throwable): Single<Boolean> {
    val connectivityManager = connectionUtils.context
      .getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
    val activeNetwork = connectivityManager.activeNetworkInfo
    val isConnected = activeNetwork != null && activeNetwork.isConnected
    // When a network is up, bad gateway and token-expired errors always need a rebalance. With no
    // active network, no error leads to one.
    var isNeedRebalance = isConnected && (throwable is BadGatewayException || throwable is UpdateTokenNeededException)

    // A timed out request triggers a rebalance unless the current API server passes its lifecheck
    if (isConnected && !isNeedRebalance && throwable is NetworkException && throwable.cause is SocketTimeoutException) {
      var lifecheckSuccessful = false
      if (preference.discoverServicesResponse().apiServerUrl.isNotEmpty()) {
        remoteApi.lifecheck()
          .subscribe({ response -> lifecheckSuccessful = response.isSuccessful && response.code() in 200..299 },
             { Timber.d("Lifecheck failed") }
          )
      }
      // The flag stays false if no API URL is stored or the lifecheck errors, so the timeout then
      // forces a rebalance.
      isNeedRebalance = !lifecheckSuccessful
    }
    isNeedRebalance = isNeedRebalance || isConnected && (
      throwable is RebalanceFailedException
        || throwable is ConnectException
        || throwable is SocketTimeoutException
      )

    // Example: a ConnectException while online, with discovered still false, goes to
    // makeRebalance.
    return if (isNeedRebalance && !discovered) {
      if (throwable is UpdateTokenNeededException) {
        remoteApi.updateToken(UpdateTokenRequest(preference.getSessionId()))
          .doOnSuccess { preference.setSessionId(it.sessionId) }
          .flatMap { makeRebalance() }
          .map { true }
          .onErrorReturn {
            // If the token refresh or the rediscovery fails, the session is reported expired with
            // the original error's code, and false is returned.
            sessionIdInterceptor.notifySessionExpired(throwable.errorCode)
            false
          }
      } else {
        makeRebalance()
      }
    } else {
      Single.just(false)
    }
  }

  override fun isBalancerUrl(url: String): Boolean {
    val balancerUrls = setOf(
      "discover",
      "itv/lifecheck",
      "api/v2/user/update_token",
    )

    // Matching is by prefix, so any path that starts with one of these, such as "discover/v2",
    // counts as a balancer URL.
    return balancerUrls.any { url.startsWith(it) }
  }

  private fun makeRebalance(): Single<Boolean> {
    return makeDiscover(preference.getSessionId())
      .doOnSuccess { discovered = true }
      .map { true }
      .onErrorReturnItem(false)
  }

  fun makeDiscover(sessionId: String?): Single<DiscoverServicesResponse> {
    return discoverServicesApi.discover(sessionId)
      .doOnSuccess {
        // A response missing any of the three URLs is not saved. The Single still succeeds,
        // though, so makeRebalance still sets discovered.
        if (it.spyServerUrl.isNotEmpty() && it.imgServerUrl.isNotEmpty() && it.apiServerUrl.isNotEmpty()) {
          preference.apiUrls.put(it)
          Timber.i("Successful discover: \napi url ${it.apiServerUrl} \nspy url ${it.spyServerUrl} \nimg url ${it.imgServerUrl}\n")
        }
      }
  }
}
