/*
 * Wraps each RxJava 2 Retrofit call adapter so its Observable, Single or Completable turns
 * failures into app exceptions and can retry after the API balancer rebalances. For Observable and
 * Single, a decoded body reporting failure first becomes an error. Every error then passes through
 * convertThrowable. Next, apiBalancer.rebalanceIfNeeded decides whether to rebalance, and
 * toRebalanced records the outcome. Finally, retryWhen resubscribes only after a useful rebalance;
 * otherwise the subscriber gets the error after unwrap.
 */
package ru.rt.video.app.api.interceptor

import android.content.Context

import com.google.gson.Gson
import com.google.gson.JsonParseException

import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.Observable
import io.reactivex.ObservableTransformer
import io.reactivex.Single
import io.reactivex.SingleTransformer

import java.io.IOException
import java.lang.reflect.Type
import java.net.ConnectException
import java.net.SocketTimeoutException
import java.net.UnknownHostException

import retrofit2.Call
import retrofit2.CallAdapter
import retrofit2.HttpException

import ru.rt.video.app.exception.ApiException
import ru.rt.video.app.exception.BadGatewayException
import ru.rt.video.app.exception.CountryNotSupportedException
import ru.rt.video.app.exception.NetworkException
import ru.rt.video.app.exception.RebalanceFailedException
import ru.rt.video.app.exception.RebalancedException
import ru.rt.video.app.exception.SessionExpiredException
import ru.rt.video.app.exception.UnsuccessfulOperationException
import ru.rt.video.app.exception.UpdateTokenNeededException
import ru.rt.video.app.network.R
import ru.rt.video.app.networkdata.data.ErrorResponse
import ru.rt.video.app.networkdata.data.IServerResponseSuccessable

class ApiCallAdapter<T : Any>(
		private val originalCallAdapter: CallAdapter<T, Any>,
		private val context: Context,
		private val gson: Gson,
		private val apiBalancer: IApiBalancer
) : CallAdapter<T, Any> {

	/**
	 * Example: a 401 whose body has code 1000053 gives UpdateTokenNeededException, while a 401
	 * with code 7 gives SessionExpiredException(7).
	 */
	private fun convertHttpException(e: HttpException): Exception {
		with(e) {
			val reader = response()?.errorBody()?.charStream()
			// A body that is no ErrorResponse, such as an empty one or a proxy's HTML error page,
			// reads as one with no error code.
			val serverResponse = try { gson.fromJson(reader, ErrorResponse::class.java) } catch (e: JsonParseException) { null }
					?: ErrorResponse(ErrorResponse.ERROR_CODE_NONE, null, null)
			val requestUrl = response()?.raw()?.request?.url
			// If the raw response or its request is absent, requestUrl is null and this yields the
			// text "null".
			val callUrl = requestUrl.toString()
			return when (response()?.raw()?.code) {
				// Unavailable For Legal Reasons
				451 -> {
					CountryNotSupportedException()
				}
				// Unauthorized
				401 -> {
					when (serverResponse.errorCode) {
						// server error code asking for a token update
						1000053 -> {
							UpdateTokenNeededException()
						}
						else -> {
							SessionExpiredException(serverResponse.errorCode)
						}
					}
				}
				// Bad Gateway
				502 -> {
					BadGatewayException()
				}
				else -> {
					// Every other status, including 5xx codes other than 502, keeps the
					// HttpException as cause, plus the URL and parsed body.
					ApiException(
							"Call to url $callUrl failed with response $serverResponse",
							cause = e,
							url = callUrl,
							errorResponse = serverResponse
					)
				}
			}
		}
	}

	override fun adapt(call: Call<T>): Any {
		// The first matching branch wins, so a timeout, an unknown host or a set discovered flag
		// gives NetworkException even for an HTTP error.
		val convertThrowable: (Throwable) -> Throwable = { e ->
			when {
				e is SocketTimeoutException || e is UnknownHostException || apiBalancer.discovered -> {
					NetworkException(
							context.resources.getString(R.string.no_internet_connection),
							cause = e
					)
				}
				e is HttpException -> {
					convertHttpException(e) ?: e
				}
				else -> {
					// RebalanceFailedException is what toRebalanced later accepts as grounds for a
					// retry.
					val balancerException = if (e is ConnectException || e is IOException) {
						RebalanceFailedException(e)
					} else {
						e
					}
					val requestUrl = call.request().url.toString()
					when {
						// Only a failed balancer request or a failed connection asks for a
						// rebalance; any other failure reaches the caller as it is.
						apiBalancer.isBalancerUrl(requestUrl) || e is ConnectException -> {
							balancerException
						}
						else -> {
							e
						}
					}
				}
			}
		}

		// A failure reported in the body enters the same conversion and rebalance steps as
		// transport failures.
		val checkErrorTransformerObservable = ObservableTransformer<Any, Any> { observable ->
			observable.flatMap { response ->
				if (response is IServerResponseSuccessable && !response.success) {
					Observable.error(UnsuccessfulOperationException(response))
				} else {
					Observable.just(response)
				}
			}
		}

		val checkErrorTransformerSingle = SingleTransformer<Any, Any> { single ->
			single.flatMap { response ->
				if (response is IServerResponseSuccessable && !response.success) {
					Single.error<Any>(UnsuccessfulOperationException(response))
				} else {
					Single.just(response)
				}
			}
		}

		// The discovered flag is cleared when the call is adapted, before any subscription;
		// convertThrowable reads it later, when an error arrives.
		val output = originalCallAdapter.adapt(call)
		apiBalancer.discovered = false

		// Single and Completable use the Flowable handler because their retryWhen supplies errors
		// as a Flowable; any other type is returned unchanged.
		return when (output) {
			is Observable<*> -> output.compose(checkErrorTransformerObservable)
					.onErrorResumeNext { e: Throwable -> Observable.error<Any>(convertThrowable(e)) }
					.onErrorResumeNext { e: Throwable ->
						apiBalancer.rebalanceIfNeeded(e)
								.toObservable()
								.flatMap { balanced -> Observable.error<Any>(e.toRebalanced(balanced)) }
					}.retryWhen { rebalanceSuccessfulObservable(it) }
			is Single<*> -> output.compose(checkErrorTransformerSingle)
					.onErrorResumeNext { e -> Single.error<Any>(convertThrowable(e)) }
					.onErrorResumeNext { e: Throwable ->
						apiBalancer.rebalanceIfNeeded(e)
								.flatMap { balanced -> Single.error<Any>(e.toRebalanced(balanced)) }
					}.retryWhen { rebalanceSuccessfulFlowable(it) }
			is Completable -> output.onErrorResumeNext { e -> Completable.error(convertThrowable(e)) }
					.onErrorResumeNext { e: Throwable ->
						apiBalancer.rebalanceIfNeeded(e)
								.flatMapCompletable { balanced -> Completable.error(e.toRebalanced(balanced)) }
					}.retryWhen { rebalanceSuccessfulFlowable(it) }
			else -> output
		}
	}

	/**
	 * Emitting a value makes retryWhen resubscribe and send the call again, while an error ends
	 * the stream. Example: a RebalancedException with rebalanced true retries; with false, the
	 * subscriber receives its cause.
	 */
	private fun rebalanceSuccessfulObservable(observable: Observable<Throwable>): Observable<*> {
		return observable
				.flatMap { e ->
					when {
						e is RebalancedException && e.rebalanced -> Observable.just(Any())
						else -> Observable.error(e.unwrap())
					}
				}
	}

	private fun rebalanceSuccessfulFlowable(flowable: Flowable<Throwable>): Flowable<*> {
		return flowable
				.flatMap { e ->
					when {
						e is RebalancedException && e.rebalanced -> Flowable.just(Any())
						else -> Flowable.error(e.unwrap())
					}
				}
	}

	/**
	 * Strips one level: the cause of a RebalancedException or RebalanceFailedException, otherwise
	 * the throwable itself.
	 */
	private fun Throwable.unwrap() = (this as? RebalancedException)?.cause ?: (this as? RebalanceFailedException)?.cause ?: this

	/**
	 * A SessionExpiredException with isRebalanced true still gets rebalanced false, so it is not
	 * retried.
	 */
	private fun Throwable.toRebalanced(isRebalanced: Boolean): RebalancedException {
		val rebalanced = isRebalanced && (this is RebalanceFailedException || this is UpdateTokenNeededException)
		return RebalancedException(this, rebalanced)
	}

	/**
	 * Delegates so Retrofit decodes bodies to the type the wrapped adapter expects.
	 */
	override fun responseType(): Type = originalCallAdapter.responseType()
}
