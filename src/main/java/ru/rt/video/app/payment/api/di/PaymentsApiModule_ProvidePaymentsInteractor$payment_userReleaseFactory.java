/*
 * Builds the payments interactor for Dagger. The constructor keeps the module and one Provider per
 * dependency. Each get() takes a value from every provider, passes them to
 * PaymentsApiModule.providePaymentsInteractor and returns the result. Nothing is cached here:
 * every get() calls the module again, and any sharing of one interactor comes from how the binding
 * is scoped elsewhere.
 */
package ru.rt.video.app.payment.api.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import ru.rt.video.app.payment.api.api.IPaymentsApi;
import ru.rt.video.app.payment.api.api.IRemoteBankApi;
import ru.rt.video.app.payment.api.interactors.IPaymentsInteractor;
import ru.rt.video.app.push.api.IResponseNotificationManager;
import ru.rt.video.app.utils.AppInfoHelper;
import ru.rt.video.app.utils.IEventsBroadcastManager;
import ru.rt.video.app.utils.IResourceResolver;

/**
 * Typed as Factory<IPaymentsInteractor>, so get() needs no cast, unlike the raw profile factories.
 */
public final class PaymentsApiModule_ProvidePaymentsInteractor$payment_userReleaseFactory implements Factory<IPaymentsInteractor> {
    public final PaymentsApiModule module;
    public final Provider<IResourceResolver> resourceResolverProvider;
    public final Provider<IPaymentsApi> paymentsApiProvider;
    public final Provider<IRemoteBankApi> bankApiProvider;
    public final Provider<IResponseNotificationManager> responseNotificationManagerProvider;
    public final Provider<IEventsBroadcastManager> eventsBroadcastManagerProvider;
    public final Provider<AppInfoHelper> appInfoHelperProvider;

    public PaymentsApiModule_ProvidePaymentsInteractor$payment_userReleaseFactory(PaymentsApiModule module, Provider<IResourceResolver> resourceResolverProvider, Provider<IPaymentsApi> paymentsApiProvider, Provider<IRemoteBankApi> bankApiProvider, Provider<IResponseNotificationManager> responseNotificationManagerProvider, Provider<IEventsBroadcastManager> eventsBroadcastManagerProvider, Provider<AppInfoHelper> appInfoHelperProvider) {
        this.module = module;
        this.resourceResolverProvider = resourceResolverProvider;
        this.paymentsApiProvider = paymentsApiProvider;
        this.bankApiProvider = bankApiProvider;
        this.responseNotificationManagerProvider = responseNotificationManagerProvider;
        this.eventsBroadcastManagerProvider = eventsBroadcastManagerProvider;
        this.appInfoHelperProvider = appInfoHelperProvider;
    }

    @Override
    public IPaymentsInteractor get() {
        // The values are read in the order of providePaymentsInteractor's parameters, and a
        // provider may build its dependency during this call. A change to the module method's
        // signature must be matched here.
        IPaymentsInteractor interactor = this.module.providePaymentsInteractor(this.resourceResolverProvider.get(), this.paymentsApiProvider.get(), this.bankApiProvider.get(), this.responseNotificationManagerProvider.get(), this.eventsBroadcastManagerProvider.get(), this.appInfoHelperProvider.get());
        // A null from the module throws here with this message, because the binding is not marked
        // @Nullable, so callers never receive null.
        Preconditions.checkNotNull(interactor, "Cannot return null from a non-@Nullable @Provides method");
        return interactor;
    }
}
