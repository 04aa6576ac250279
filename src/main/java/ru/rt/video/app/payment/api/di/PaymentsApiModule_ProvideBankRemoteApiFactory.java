/*
 * Supplies the remote bank API by calling the module's provideRemoteBankApi with the values of
 * three providers. Each get resolves the OkHttp client, call adapter factory and network prefs,
 * then passes them on. Nothing is cached here; the payments component adds caching by wrapping
 * this factory in DoubleCheck.
 */
package ru.rt.video.app.payment.api.di;

import dagger.internal.Preconditions;

import dagger.internal.Factory;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import ru.rt.video.app.api.interceptor.ApiCallAdapterFactory;
import ru.rt.video.app.payment.api.api.IRemoteBankApi;
import ru.rt.video.app.prefs.INetworkPrefs;

public final class PaymentsApiModule_ProvideBankRemoteApiFactory implements Factory<IRemoteBankApi> {
    public final PaymentsApiModule module;
    public final Provider<OkHttpClient> okHttpClientProvider;
    public final Provider<ApiCallAdapterFactory> apiCallAdapterFactoryProvider;
    public final Provider<INetworkPrefs> networkPrefsProvider;

    public PaymentsApiModule_ProvideBankRemoteApiFactory(PaymentsApiModule paymentsApiModule, Provider<OkHttpClient> okHttpClientProvider, Provider<ApiCallAdapterFactory> apiCallAdapterFactoryProvider, Provider<INetworkPrefs> networkPrefsProvider) {
        this.module = paymentsApiModule;
        this.okHttpClientProvider = okHttpClientProvider;
        this.apiCallAdapterFactoryProvider = apiCallAdapterFactoryProvider;
        this.networkPrefsProvider = networkPrefsProvider;
    }

    @Override
    public IRemoteBankApi get() {
        // Java evaluates the arguments left to right, so if an earlier provider throws, the later
        // ones are never asked.
        IRemoteBankApi iremotebankapi = this.module.provideRemoteBankApi(this.okHttpClientProvider.get(), this.apiCallAdapterFactoryProvider.get(), this.networkPrefsProvider.get());
        // A null from the module becomes a NullPointerException carrying this message.
        Preconditions.checkNotNull(iremotebankapi, "Cannot return null from a non-@Nullable @Provides method");
        return iremotebankapi;
    }
}
