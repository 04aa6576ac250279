/*
 * Gives Retrofit an adapter for each return type by taking the RxJava 2 adapter and wrapping it in
 * ApiCallAdapter with the shared context, Gson and balancer.
 */
package ru.rt.video.app.api.interceptor

import android.content.Context

import com.google.gson.Gson

import dagger.Lazy

import java.lang.reflect.Type

import retrofit2.CallAdapter
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory

class ApiCallAdapterFactory(private val context: Context,
														private val gson: Gson,
														private val apiBalancer: Lazy<IApiBalancer>
) : CallAdapter.Factory() {

	private val rxJava2CallAdapterFactory: RxJava2CallAdapterFactory = RxJava2CallAdapterFactory.create()

	/**
	 * The Lazy balancer is resolved here, on each call to get.
	 */
	override fun get(returnType: Type, annotations: Array<Annotation>, retrofit: Retrofit): CallAdapter<*, *> {
		@Suppress("UNCHECKED_CAST")
		return ApiCallAdapter(rxJava2CallAdapterFactory.get(
				returnType,
				annotations,
				retrofit
		) as CallAdapter<Any, Any>, context, gson, apiBalancer.get())
	}
}
