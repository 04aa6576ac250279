/*
 * Gathers the four objects the blocking component needs by forwarding to three upstream providers.
 * The login interactor comes from the profile provider and the schedulers from the utils provider.
 * Both the resource resolver and the error-message resolver come from the utilities provider. The
 * Builder must receive all three providers before build. Nothing is cached here: each getter asks
 * its provider again on every call, and a null answer becomes a NullPointerException.
 */
package ru.rt.video.app.blocking.di.aggregator;

import com.tordaria.zabava.dagger.v2.application.IUtilitiesProvider;
import com.tordaria.zabava.utils.ErrorMessageResolver;

import dagger.internal.Preconditions;

import ru.rt.video.app.profile.api.interactors.auth.ILoginInteractor;

import ru.rt.video.app.profile.api.di.IProfileProvider;
import ru.rt.video.app.utils.IResourceResolver;
import ru.rt.video.app.utils.di.IUtilsProvider;
import ru.rt.video.app.utils.rx.RxSchedulersAbs;

/**
 * Serves as the IBlockingDependencies source that DaggerBlockingComponent reads from, assuming
 * BlockingDependenciesAggregator extends that interface.
 */
public final class DaggerBlockingDependenciesAggregator implements BlockingDependenciesAggregator {
    public final IProfileProvider profileProvider;
    public final IUtilitiesProvider utilitiesProvider;
    public final IUtilsProvider utilsProvider;

    /**
     * Stores the providers as given. The assignment order has no effect because the constructor
     * only stores them.
     */
    public DaggerBlockingDependenciesAggregator(IProfileProvider iProfileProvider, IUtilitiesProvider iUtilitiesProvider, IUtilsProvider iUtilsProvider) {
        this.profileProvider = iProfileProvider;
        this.utilsProvider = iUtilsProvider;
        this.utilitiesProvider = iUtilitiesProvider;
    }

    @Override
    public ILoginInteractor getLoginInteractor() {
        // This is a pure pass-through with a null guard. The interactor instance's lifetime is
        // whatever the profile provider decides.
        return Preconditions.checkNotNull(profileProvider.getLoginInteractor(), "Cannot return null from a non-@Nullable component method");
    }

    @Override
    public RxSchedulersAbs getRxSchedulersAbs() {
        return Preconditions.checkNotNull(utilsProvider.getRxSchedulersAbs(), "Cannot return null from a non-@Nullable component method");
    }

    @Override
    public IResourceResolver getResourceResolver() {
        return Preconditions.checkNotNull(utilitiesProvider.getResourceResolver(), "Cannot return null from a non-@Nullable component method");
    }

    @Override
    public ErrorMessageResolver getErrorMessageResolver() {
        // Both resolver getters depend on the same utilities provider, so that one provider must
        // supply both.
        return Preconditions.checkNotNull(utilitiesProvider.getErrorMessageResolver(), "Cannot return null from a non-@Nullable component method");
    }

    public static Builder builder() {
        return new Builder();
    }

    public static final class Builder {
        private IProfileProvider iProfileProvider;

        private IUtilitiesProvider iUtilitiesProvider;

        private IUtilsProvider iUtilsProvider;

        private Builder() {
        }

        /**
         * Null is refused immediately, so a later build failure can only mean the setter was never
         * called.
         */
        public Builder iProfileProvider(IProfileProvider iProfileProvider) {
            this.iProfileProvider = Preconditions.checkNotNull(iProfileProvider);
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

        public BlockingDependenciesAggregator build() {
            // All three providers are required and are checked in the order profile, utilities,
            // utils. The first missing one throws an IllegalStateException naming its interface,
            // and the later ones are not checked.
            Preconditions.checkBuilderRequirement(iProfileProvider, IProfileProvider.class);
            Preconditions.checkBuilderRequirement(iUtilitiesProvider, IUtilitiesProvider.class);
            Preconditions.checkBuilderRequirement(iUtilsProvider, IUtilsProvider.class);
            return new DaggerBlockingDependenciesAggregator(iProfileProvider, iUtilitiesProvider, iUtilsProvider);
        }
    }
}
