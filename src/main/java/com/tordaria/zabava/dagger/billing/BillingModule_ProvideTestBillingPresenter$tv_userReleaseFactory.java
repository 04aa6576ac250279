/*
 * Supplies a TestBillingPresenter on demand. get() draws an IBillingManager and an
 * IResourceResolver from their providers and passes both to
 * BillingModule.provideTestBillingPresenter. A null result becomes a NullPointerException with a
 * fixed message instead of being returned.
 */
package com.tordaria.zabava.dagger.billing;

import dagger.internal.Preconditions;
import com.tordaria.zabava.ui.developer.purchase.presenter.TestBillingPresenter;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.rt.video.app.billing.api.IBillingManager;
import ru.rt.video.app.utils.IResourceResolver;

public final class BillingModule_ProvideTestBillingPresenter$tv_userReleaseFactory implements Factory {
    public final BillingModule module;
    public final Provider<IBillingManager> billingManagerProvider;
    public final Provider<IResourceResolver> resourceResolverProvider;

    public BillingModule_ProvideTestBillingPresenter$tv_userReleaseFactory(BillingModule billingModule, Provider<IBillingManager> provider, Provider<IResourceResolver> provider2) {
        this.module = billingModule;
        this.billingManagerProvider = provider;
        this.resourceResolverProvider = provider2;
    }

    @Override // javax.inject.Provider
    public Object get() {
        // The billing manager is fetched before the resource resolver, matching the module
        // method's argument order. Nothing is stored, so every get() repeats both provider lookups
        // and the module call.
        TestBillingPresenter provideTestBillingPresenter = this.module.provideTestBillingPresenter(this.billingManagerProvider.get(), this.resourceResolverProvider.get());
        Preconditions.checkNotNull(provideTestBillingPresenter, "Cannot return null from a non-@Nullable @Provides method");
        return provideTestBillingPresenter;
    }
}
