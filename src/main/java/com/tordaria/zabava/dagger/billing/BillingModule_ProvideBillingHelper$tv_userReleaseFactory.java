/*
 * Supplies an IBillingHelper on demand. get() takes a BillingPresenter from the held provider,
 * passes it to BillingModule.provideBillingHelper, and refuses a null result before returning the
 * helper typed as Object.
 */
package com.tordaria.zabava.dagger.billing;

import dagger.internal.Preconditions;
import com.tordaria.zabava.ui.purchase.billing.presenter.BillingPresenter;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.rt.video.app.billing.api.IBillingHelper;

public final class BillingModule_ProvideBillingHelper$tv_userReleaseFactory implements Factory {
    public final BillingModule module;
    public final Provider<BillingPresenter> billingPresenterProvider;

    public BillingModule_ProvideBillingHelper$tv_userReleaseFactory(BillingModule billingModule, Provider<BillingPresenter> provider) {
        this.module = billingModule;
        this.billingPresenterProvider = provider;
    }

    @Override // javax.inject.Provider
    public Object get() {
        // No result is kept in a field, so each get() asks the presenter provider again and makes
        // a new module call.
        IBillingHelper provideBillingHelper = this.module.provideBillingHelper(this.billingPresenterProvider.get());
        Preconditions.checkNotNull(provideBillingHelper, "Cannot return null from a non-@Nullable @Provides method");
        return provideBillingHelper;
    }
}
