package ru.rt.video.app.di;

import dagger.internal.Preconditions;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.rt.video.app.api.interceptor.CountryNotSupportedInterceptor;
import ru.rt.video.app.prefs.INetworkPrefs;

/**
 * Builds the CountryNotSupportedInterceptor by passing INetworkPrefs to
 * ApiModule.createCountryNotSupportedInterceptor. The module and preferences provider are set once
 * in the constructor and read on every get().
 */
public final class ApiModule_ProvideCountryNotSupportedIntercator$network_userReleaseFactory implements Factory {
    public final ApiModule module;
    public final Provider<INetworkPrefs> preferencesProvider;

    public ApiModule_ProvideCountryNotSupportedIntercator$network_userReleaseFactory(ApiModule module, Provider<INetworkPrefs> preferencesProvider) {
        this.module = module;
        this.preferencesProvider = preferencesProvider;
    }

    @Override
    public Object get() {
        // No result is kept between calls, so repeated get() calls invoke the module each time.
        CountryNotSupportedInterceptor result = module.createCountryNotSupportedInterceptor(preferencesProvider.get());
        // A null interceptor is turned into NullPointerException here.
        Preconditions.checkNotNull(result, "Cannot return null from a non-@Nullable @Provides method");
        return result;
    }
}
