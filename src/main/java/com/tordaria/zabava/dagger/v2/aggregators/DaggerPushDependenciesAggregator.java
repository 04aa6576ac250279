package com.tordaria.zabava.dagger.v2.aggregators;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import dagger.internal.Preconditions;
import com.tordaria.zabava.dagger.v2.ICoreComponentProvider;
import com.tordaria.zabava.dagger.v2.application.DaggerAndroidComponent;
import com.tordaria.zabava.dagger.v2.application.DaggerUtilitiesComponent;
import com.tordaria.zabava.dagger.v2.application.IAndroidComponent;
import com.tordaria.zabava.dagger.v2.application.IUtilitiesProvider;

import ru.rt.video.app.billing.api.di.IBillingFeatureProvider;
import ru.rt.video.app.di.INetworkProvider;
import ru.rt.video.app.domain.api.di.IDomainProvider;
import ru.rt.video.app.pincode.api.di.IPinCodeProvider;
import ru.rt.video.app.profile.api.di.IProfileProvider;
import ru.rt.video.app.push.api.IPushPrefs;
import ru.rt.video.app.utils.di.IUtilsProvider;

/**
 * Exposes two lookups, the broadcast manager and the push preferences. Both are resolved on each
 * call from the component instances passed in, not stored here.
 */
public final class DaggerPushDependenciesAggregator implements PushDependenciesAggregator {
    public final INetworkProvider networkProvider;
    public final IUtilitiesProvider utilitiesProvider;
    public final IPinCodeProvider pinCodeProvider;
    public final IAndroidComponent androidComponent;
    public final IProfileProvider profileProvider;
    public final IUtilsProvider utilsProvider;
    public final IBillingFeatureProvider billingFeatureProvider;
    public final ICoreComponentProvider coreComponentProvider;

    public DaggerPushDependenciesAggregator(INetworkProvider networkProvider, IUtilitiesProvider utilitiesProvider, IUtilsProvider utilsProvider, IPinCodeProvider pinCodeProvider, IAndroidComponent androidComponent, IDomainProvider domainProvider, IBillingFeatureProvider billingFeatureProvider, ICoreComponentProvider coreComponentProvider, IProfileProvider profileProvider) {
        this.networkProvider = networkProvider;
        this.utilitiesProvider = utilitiesProvider;
        this.pinCodeProvider = pinCodeProvider;
        this.androidComponent = androidComponent;
        this.profileProvider = profileProvider;
        this.utilsProvider = utilsProvider;
        this.billingFeatureProvider = billingFeatureProvider;
        this.coreComponentProvider = coreComponentProvider;
    }

    public LocalBroadcastManager getLocalBroadcastManager() {
        // Requires androidComponent to be a DaggerAndroidComponent. Another IAndroidComponent
        // implementation makes this cast throw ClassCastException.
        LocalBroadcastManager localBroadcastManager = ((DaggerAndroidComponent) this.androidComponent).getLocalBroadcastManager();
        Preconditions.checkNotNull(localBroadcastManager, "Cannot return null from a non-@Nullable component method");
        return localBroadcastManager;
    }

    public IPushPrefs getPushPrefs() {
        // The same rule applies to utilitiesProvider, which must be a DaggerUtilitiesComponent.
        // The result comes straight from its push preferences provider, so instance reuse follows
        // that provider's scoping.
        IPushPrefs iPushPrefs = ((DaggerUtilitiesComponent) this.utilitiesProvider).pushPrefsProvider.get();
        Preconditions.checkNotNull(iPushPrefs, "Cannot return null from a non-@Nullable component method");
        return iPushPrefs;
    }
}
