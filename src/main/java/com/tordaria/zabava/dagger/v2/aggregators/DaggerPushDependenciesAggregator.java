/*
 * Supplies the push-notification feature with its dependencies: Android system services,
 * preferences, event sources from the profile, PIN-code and billing features, network objects and
 * configuration. Each getter forwards to one held source and runs the answer through
 * Preconditions.checkNotNull, so a null turns into a NullPointerException with a fixed message
 * instead of reaching the caller. Several getters cast to DaggerAndroidComponent,
 * DaggerUtilitiesComponent or DaggerBillingFeatureComponent to read provider fields directly,
 * which ties them to those classes. A Builder collects the nine sources and refuses to build until
 * each is set, and no getter caches its result.
 */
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
import android.app.NotificationManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import com.google.gson.Gson;
import ru.rt.video.app.api.IRemoteApi;
import ru.rt.video.app.billing.di.DaggerBillingFeatureComponent;
import ru.rt.video.app.push.api.PushNotificationCreator;
import ru.rt.video.app.push.api.events.IBillingEvents;
import ru.rt.video.app.push.api.events.IPinCodeEvents;
import ru.rt.video.app.push.api.events.IProfileEvents;
import ru.rt.video.app.push.api.events.IProfileSettingsEvents;
import ru.rt.video.app.push.api.events.ISessionEvents;
import ru.rt.video.app.utils.CacheManager;
import ru.rt.video.app.utils.IConfigProvider;
import ru.rt.video.app.utils.IEventsBroadcastManager;
import ru.rt.video.app.utils.IResourceResolver;
import ru.rt.video.app.utils.rx.RxSchedulersAbs;

public final class DaggerPushDependenciesAggregator implements PushDependenciesAggregator {
    public final INetworkProvider networkProvider;
    public final IUtilitiesProvider utilitiesProvider;
    public final IPinCodeProvider pinCodeProvider;
    public final IAndroidComponent androidComponent;
    public final IProfileProvider profileProvider;
    public final IUtilsProvider utilsProvider;
    public final IBillingFeatureProvider billingFeatureProvider;
    public final ICoreComponentProvider coreComponentProvider;

    /**
     * The constructor does no null checks. Builder.build guarantees non-null sources, but a direct
     * caller that passes null sees the failure only when a getter touches that source.
     */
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

    @Override
    public LocalBroadcastManager getLocalBroadcastManager() {
        // The cast to DaggerAndroidComponent makes this getter depend on that class. Any other
        // IAndroidComponent throws ClassCastException here.
        LocalBroadcastManager localBroadcastManager = ((DaggerAndroidComponent) this.androidComponent).getLocalBroadcastManager();
        Preconditions.checkNotNull(localBroadcastManager, "Cannot return null from a non-@Nullable component method");
        return localBroadcastManager;
    }

    @Override
    public IPushPrefs getPushPrefs() {
        // Push prefs are read from the pushPrefsProvider field of DaggerUtilitiesComponent, so
        // utilitiesProvider must be that class for this getter to work.
        IPushPrefs iPushPrefs = ((DaggerUtilitiesComponent) this.utilitiesProvider).pushPrefsProvider.get();
        Preconditions.checkNotNull(iPushPrefs, "Cannot return null from a non-@Nullable component method");
        return iPushPrefs;
    }

    @Override
    public NotificationManager getNotificationManager() {
        // NotificationManager, PackageManager and ApplicationInfo all come from provider fields of
        // DaggerAndroidComponent. These three getters share the same cast requirement as
        // getLocalBroadcastManager and re-query their provider on each call.
        return Preconditions.checkNotNull(((DaggerAndroidComponent) androidComponent).notificationManagerProvider.get(), "Cannot return null from a non-@Nullable component method");
    }

    @Override
    public IResourceResolver getResourceResolver() {
        // The resource resolver is the one utilities value fetched through the interface rather
        // than through the concrete component.
        return Preconditions.checkNotNull(utilitiesProvider.getResourceResolver(), "Cannot return null from a non-@Nullable component method");
    }

    @Override
    public Context getContext() {
        // Context is fetched through the IAndroidComponent interface, so unlike the other Android
        // getters here it works with any implementation of that source.
        return Preconditions.checkNotNull(androidComponent.provideContext(), "Cannot return null from a non-@Nullable component method");
    }

    @Override
    public IProfileEvents getProfileEvents() {
        // Profile, profile-settings and session events all come from profileProvider. PIN-code
        // events come from pinCodeProvider and billing events from the billing feature.
        return Preconditions.checkNotNull(profileProvider.getProfileEvents(), "Cannot return null from a non-@Nullable component method");
    }

    @Override
    public IPinCodeEvents getPinCodeEvents() {
        // PIN-code events are the only value taken from pinCodeProvider.
        return Preconditions.checkNotNull(pinCodeProvider.getPinCodeEvents(), "Cannot return null from a non-@Nullable component method");
    }

    @Override
    public IProfileSettingsEvents getProfileSettingsEvents() {
        return Preconditions.checkNotNull(profileProvider.getProfileSettingsEvents(), "Cannot return null from a non-@Nullable component method");
    }

    @Override
    public ISessionEvents getSessionEvents() {
        return Preconditions.checkNotNull(profileProvider.getSessionEvents(), "Cannot return null from a non-@Nullable component method");
    }

    @Override
    public RxSchedulersAbs getRxSchedulersAbs() {
        return Preconditions.checkNotNull(utilsProvider.getRxSchedulersAbs(), "Cannot return null from a non-@Nullable component method");
    }

    @Override
    public IBillingEvents getBillingEvents() {
        // billingEventsProvider is a field of DaggerBillingFeatureComponent, so
        // billingFeatureProvider must be that class or the cast throws ClassCastException.
        return Preconditions.checkNotNull(((DaggerBillingFeatureComponent) billingFeatureProvider).billingEventsProvider.get(), "Cannot return null from a non-@Nullable component method");
    }

    @Override
    public CacheManager getCacheManager() {
        return Preconditions.checkNotNull(utilsProvider.getCacheManager(), "Cannot return null from a non-@Nullable component method");
    }

    @Override
    public IEventsBroadcastManager getEventsBroadcastManager() {
        // The cache manager, the events broadcast manager and the schedulers all come from
        // utilsProvider through its interface.
        return Preconditions.checkNotNull(utilsProvider.getEventsBroadcastManager(), "Cannot return null from a non-@Nullable component method");
    }

    @Override
    public PushNotificationCreator getPushNotificationCreator() {
        // createPushNotificationCreator runs on each request, so whether callers share one creator
        // depends on that method, not on this class.
        return Preconditions.checkNotNull(coreComponentProvider.createPushNotificationCreator(), "Cannot return null from a non-@Nullable component method");
    }

    @Override
    public PackageManager getPackageManager() {
        return Preconditions.checkNotNull(((DaggerAndroidComponent) androidComponent).packageManagerProvider.get(), "Cannot return null from a non-@Nullable component method");
    }

    @Override
    public ApplicationInfo getApplicationInfo() {
        return Preconditions.checkNotNull(((DaggerAndroidComponent) androidComponent).applicationInfoProvider.get(), "Cannot return null from a non-@Nullable component method");
    }

    @Override
    public IRemoteApi getRemoteApi() {
        // The remote API and Gson both come from networkProvider. Configuration comes from
        // coreComponentProvider, which also supplies the notification creator.
        return Preconditions.checkNotNull(networkProvider.getRemoteApi(), "Cannot return null from a non-@Nullable component method");
    }

    @Override
    public IConfigProvider getConfigProvider() {
        return Preconditions.checkNotNull(coreComponentProvider.getConfigProvider(), "Cannot return null from a non-@Nullable component method");
    }

    @Override
    public Gson getGson() {
        return Preconditions.checkNotNull(networkProvider.getGson(), "Cannot return null from a non-@Nullable component method");
    }

    /**
     * Starts a new Builder with no sources set. All nine must be supplied before build().
     */
    public static Builder builder() {
        return new Builder();
    }

    /**
     * Gathers the nine sources. Each setter throws NullPointerException on a null argument,
     * otherwise stores it and returns this builder, so calls can be chained in any order. A
     * repeated call replaces the earlier value.
     */
    public static final class Builder {
        private INetworkProvider iNetworkProvider;

        private IUtilitiesProvider iUtilitiesProvider;

        private IUtilsProvider iUtilsProvider;

        private IPinCodeProvider iPinCodeProvider;

        private IAndroidComponent iAndroidComponent;

        /**
         * This source is checked by build() and handed to the constructor like every other one.
         */
        private IDomainProvider iDomainProvider;

        private IBillingFeatureProvider iBillingFeatureProvider;

        private ICoreComponentProvider iCoreComponentProvider;

        private IProfileProvider iProfileProvider;

        private Builder() {
        }

        public Builder iNetworkProvider(INetworkProvider iNetworkProvider) {
            this.iNetworkProvider = Preconditions.checkNotNull(iNetworkProvider);
            return this;
        }

        public Builder iUtilitiesProvider(IUtilitiesProvider iUtilitiesProvider) {
            this.iUtilitiesProvider = Preconditions.checkNotNull(iUtilitiesProvider);
            return this;
        }

        public Builder iUtilsProvider(IUtilsProvider iUtilsProvider) {
            this.iUtilsProvider = Preconditions.checkNotNull(iUtilsProvider);
            return this;
        }

        public Builder iPinCodeProvider(IPinCodeProvider iPinCodeProvider) {
            this.iPinCodeProvider = Preconditions.checkNotNull(iPinCodeProvider);
            return this;
        }

        public Builder iAndroidComponent(IAndroidComponent iAndroidComponent) {
            this.iAndroidComponent = Preconditions.checkNotNull(iAndroidComponent);
            return this;
        }

        public Builder iDomainProvider(IDomainProvider iDomainProvider) {
            this.iDomainProvider = Preconditions.checkNotNull(iDomainProvider);
            return this;
        }

        public Builder iBillingFeatureProvider(IBillingFeatureProvider iBillingFeatureProvider) {
            this.iBillingFeatureProvider = Preconditions.checkNotNull(iBillingFeatureProvider);
            return this;
        }

        public Builder iCoreComponentProvider(ICoreComponentProvider iCoreComponentProvider) {
            this.iCoreComponentProvider = Preconditions.checkNotNull(iCoreComponentProvider);
            return this;
        }

        public Builder iProfileProvider(IProfileProvider iProfileProvider) {
            this.iProfileProvider = Preconditions.checkNotNull(iProfileProvider);
            return this;
        }

        /**
         * Verifies the sources in field order and throws IllegalStateException for the first one
         * left unset. For example, a builder given everything except iProfileProvider passes the
         * first eight checks and fails on IProfileProvider. Only when all nine are present is the
         * aggregator created.
         */
        public PushDependenciesAggregator build() {
            Preconditions.checkBuilderRequirement(iNetworkProvider, INetworkProvider.class);
            Preconditions.checkBuilderRequirement(iUtilitiesProvider, IUtilitiesProvider.class);
            Preconditions.checkBuilderRequirement(iUtilsProvider, IUtilsProvider.class);
            Preconditions.checkBuilderRequirement(iPinCodeProvider, IPinCodeProvider.class);
            Preconditions.checkBuilderRequirement(iAndroidComponent, IAndroidComponent.class);
            Preconditions.checkBuilderRequirement(iDomainProvider, IDomainProvider.class);
            Preconditions.checkBuilderRequirement(iBillingFeatureProvider, IBillingFeatureProvider.class);
            Preconditions.checkBuilderRequirement(iCoreComponentProvider, ICoreComponentProvider.class);
            Preconditions.checkBuilderRequirement(iProfileProvider, IProfileProvider.class);
            return new DaggerPushDependenciesAggregator(iNetworkProvider, iUtilitiesProvider, iUtilsProvider, iPinCodeProvider, iAndroidComponent, iDomainProvider, iBillingFeatureProvider, iCoreComponentProvider, iProfileProvider);
        }
    }
}
