/*
 * Supplies the payments API by passing the module's providePaymentsApi the Retrofit instance
 * fetched from the provider on each get. No caching happens here, and a null result from the
 * module throws NullPointerException.
 */
package ru.rt.video.app.payment.api.di;

import dagger.internal.Preconditions;

import dagger.internal.Factory;

import javax.inject.Provider;

import retrofit2.Retrofit;

import ru.rt.video.app.payment.api.api.IPaymentsApi;

public final class PaymentsApiModule_ProvidePaymentsApiFactory implements Factory<IPaymentsApi> {
    public final PaymentsApiModule module;
    public final Provider<Retrofit> retrofitProvider;

    public PaymentsApiModule_ProvidePaymentsApiFactory(PaymentsApiModule paymentsApiModule, Provider<Retrofit> iRetrofitProvider) {
        this.module = paymentsApiModule;
        this.retrofitProvider = iRetrofitProvider;
    }

    @Override
    public IPaymentsApi get() {
        IPaymentsApi ipaymentsapi = this.module.providePaymentsApi(this.retrofitProvider.get());
        Preconditions.checkNotNull(ipaymentsapi, "Cannot return null from a non-@Nullable @Provides method");
        return ipaymentsapi;
    }
}
