/*
 * Supplies the PIN-code feature with its dependencies, drawn from the utilities, network, utils,
 * core and profile sources. A Builder collects those five sources before construction. Each getter
 * forwards to one source and passes the answer through Preconditions.checkNotNull, so a null
 * becomes a NullPointerException with a fixed message. Two getters go through concrete classes:
 * getPinPrefs casts to DaggerUtilitiesComponent, and getPinCodeNavigator casts the core source to
 * DaggerTvAppComponentProvider and the proxy's result to ActivityComponentImpl. The call order is
 * builder(), one setter per source, then build().
 */
package com.tordaria.zabava.dagger.v2.aggregators;

import dagger.internal.Preconditions;
import com.tordaria.zabava.dagger.application.DaggerTvAppComponent;
import com.tordaria.zabava.dagger.application.DaggerTvAppComponentProvider;
import com.tordaria.zabava.dagger.v2.ICoreComponentProvider;
import com.tordaria.zabava.dagger.v2.application.DaggerUtilitiesComponent;
import com.tordaria.zabava.dagger.v2.application.IUtilitiesProvider;

import ru.rt.video.app.api.IRemoteApi;
import ru.rt.video.app.di.INetworkProvider;
import ru.rt.video.app.pincode.api.IPinCodeNavigator;
import ru.rt.video.app.pincode.api.preferences.IPinPrefs;
import ru.rt.video.app.profile.api.di.IProfileProvider;
import ru.rt.video.app.profile.api.interactors.IAgeLimitsInteractor;
import ru.rt.video.app.profile.api.interactors.IProfileInteractor;
import ru.rt.video.app.utils.IResourceResolver;
import ru.rt.video.app.utils.di.IUtilsProvider;
import ru.rt.video.app.utils.rx.RxSchedulersAbs;

public final class DaggerPinCodeDependenciesAggregator implements PinCodeDependenciesAggregator {
    public final IUtilitiesProvider utilitiesProvider;
    public final IProfileProvider profileProvider;
    public final INetworkProvider networkProvider;
    public final IUtilsProvider utilsProvider;
    public final ICoreComponentProvider coreComponentProvider;

    /**
     * The constructor does not check its arguments. Builder.build rejects a missing source before
     * calling it, but a direct caller must pass non-null sources itself.
     */
    public DaggerPinCodeDependenciesAggregator(IUtilitiesProvider utilitiesProvider, INetworkProvider networkProvider, IUtilsProvider utilsProvider, ICoreComponentProvider coreComponentProvider, IProfileProvider profileProvider) {
        this.utilitiesProvider = utilitiesProvider;
        this.profileProvider = profileProvider;
        this.networkProvider = networkProvider;
        this.utilsProvider = utilsProvider;
        this.coreComponentProvider = coreComponentProvider;
    }

    @Override
    public IPinPrefs getPinPrefs() {
        // pinPrefsProvider is read off DaggerUtilitiesComponent, so any other IUtilitiesProvider
        // makes this cast throw ClassCastException. The provider is consulted again on each call.
        IPinPrefs iPinPrefs = ((DaggerUtilitiesComponent) this.utilitiesProvider).pinPrefsProvider.get();
        Preconditions.checkNotNull(iPinPrefs, "Cannot return null from a non-@Nullable component method");
        return iPinPrefs;
    }

    @Override
    public IRemoteApi getRemoteApi() {
        return Preconditions.checkNotNull(networkProvider.getRemoteApi(), "Cannot return null from a non-@Nullable component method");
    }

    @Override
    public IProfileInteractor getProfileInteractor() {
        // The profile interactor and the age-limits interactor are the two values taken from
        // profileProvider.
        return Preconditions.checkNotNull(profileProvider.getProfileInteractor(), "Cannot return null from a non-@Nullable component method");
    }

    @Override
    public IAgeLimitsInteractor getAgeLimitsInteractor() {
        return Preconditions.checkNotNull(profileProvider.getAgeLimitsInteractor(), "Cannot return null from a non-@Nullable component method");
    }

    @Override
    public RxSchedulersAbs getRxSchedulersAbs() {
        // The schedulers are the only value drawn from utilsProvider, fetched through its
        // interface without a cast.
        return Preconditions.checkNotNull(utilsProvider.getRxSchedulersAbs(), "Cannot return null from a non-@Nullable component method");
    }

    @Override
    public IResourceResolver getResourceResolver() {
        return Preconditions.checkNotNull(utilitiesProvider.getResourceResolver(), "Cannot return null from a non-@Nullable component method");
    }

    /**
     * The router of the running activity; this throws when no activity component is held, so it is
     * only called while an activity is running.
     */
    @Override
    public IPinCodeNavigator getPinCodeNavigator() {
        // The core source must be a DaggerTvAppComponentProvider for this cast to succeed. The
        // proxy's result is held as Object and cast on the next line, so it must be an
        // ActivityComponentImpl.
        Object activityComponent = ((DaggerTvAppComponentProvider) this.coreComponentProvider).componentProviderProxy.getPinCodeNavigatorProxyProvider();
        // Each call re-reads both the proxy and the router provider, so no earlier result is
        // reused.
        return Preconditions.checkNotNull(((DaggerTvAppComponent.ActivityComponentImpl) activityComponent).provideRouter$tv_userReleaseProvider.get(), "Cannot return null from a non-@Nullable component method");
    }

    /**
     * Returns a new Builder with no sources set. All five must be supplied before build()
     * succeeds.
     */
    public static Builder builder() {
        return new Builder();
    }

    /**
     * Collects the five sources for the aggregator. Each setter throws NullPointerException at
     * once on a null argument and returns the builder for chaining. Setting a source twice keeps
     * the later value.
     */
    public static final class Builder {
        private IUtilitiesProvider iUtilitiesProvider;

        private INetworkProvider iNetworkProvider;

        private IUtilsProvider iUtilsProvider;

        private ICoreComponentProvider iCoreComponentProvider;

        private IProfileProvider iProfileProvider;

        private Builder() {
        }

        public Builder iUtilitiesProvider(IUtilitiesProvider iUtilitiesProvider) {
            this.iUtilitiesProvider = Preconditions.checkNotNull(iUtilitiesProvider);
            return this;
        }

        public Builder iNetworkProvider(INetworkProvider iNetworkProvider) {
            this.iNetworkProvider = Preconditions.checkNotNull(iNetworkProvider);
            return this;
        }

        public Builder iUtilsProvider(IUtilsProvider iUtilsProvider) {
            this.iUtilsProvider = Preconditions.checkNotNull(iUtilsProvider);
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
         * Checks the sources in turn and throws IllegalStateException naming the first unset type.
         * For example, a builder given only iUtilitiesProvider and iNetworkProvider passes two
         * checks and fails on IUtilsProvider. Only when all five are set is the aggregator
         * created.
         */
        public PinCodeDependenciesAggregator build() {
            Preconditions.checkBuilderRequirement(iUtilitiesProvider, IUtilitiesProvider.class);
            Preconditions.checkBuilderRequirement(iNetworkProvider, INetworkProvider.class);
            Preconditions.checkBuilderRequirement(iUtilsProvider, IUtilsProvider.class);
            Preconditions.checkBuilderRequirement(iCoreComponentProvider, ICoreComponentProvider.class);
            Preconditions.checkBuilderRequirement(iProfileProvider, IProfileProvider.class);
            return new DaggerPinCodeDependenciesAggregator(iUtilitiesProvider, iNetworkProvider, iUtilsProvider, iCoreComponentProvider, iProfileProvider);
        }
    }
}
