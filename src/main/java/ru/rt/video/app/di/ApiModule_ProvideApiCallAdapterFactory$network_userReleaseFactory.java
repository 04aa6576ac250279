/*
 * Produces the ApiCallAdapterFactory by handing a Context, a Gson and a deferred IApiBalancer to
 * ApiModule.createApiCallAdapterFactory. The Context and Gson are resolved at once, in that order,
 * while the balancer is only wrapped.
 */
package ru.rt.video.app.di;

import android.content.Context;

import dagger.internal.Preconditions;
import com.google.gson.Gson;

import dagger.internal.DoubleCheck;
import dagger.internal.Factory;

import javax.inject.Provider;

import ru.rt.video.app.api.interceptor.ApiCallAdapterFactory;
import ru.rt.video.app.api.interceptor.IApiBalancer;

public final class ApiModule_ProvideApiCallAdapterFactory$network_userReleaseFactory implements Factory {
    public final ApiModule module;
    public final Provider<Context> contextProvider;
    public final Provider<Gson> gsonProvider;
    public final Provider<IApiBalancer> apiBalancerProvider;

    public ApiModule_ProvideApiCallAdapterFactory$network_userReleaseFactory(ApiModule module, Provider<Context> contextProvider, Provider<Gson> gsonProvider, Provider<IApiBalancer> apiBalancerProvider) {
        this.module = module;
        this.contextProvider = contextProvider;
        this.gsonProvider = gsonProvider;
        this.apiBalancerProvider = apiBalancerProvider;
    }

    @Override
    public Object get() {
        // DoubleCheck.lazy turns the balancer provider into a Lazy that calls the provider on its
        // first get() and reuses that instance afterwards, so building the adapter factory does
        // not by itself build the balancer.
        ApiCallAdapterFactory result = module.createApiCallAdapterFactory(contextProvider.get(), gsonProvider.get(), DoubleCheck.lazy(apiBalancerProvider));
        // A null from the module throws NullPointerException here rather than reaching the caller.
        Preconditions.checkNotNull(result, "Cannot return null from a non-@Nullable @Provides method");
        return result;
    }
}
