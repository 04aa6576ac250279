/*
 * initialize() turns each binding into a Provider once, at construction, and the getters and
 * inject() only read those providers. The interactor is built from the remote API, prefs, a
 * purchase service dispatcher, the shared events manager, app info and the cache manager. The
 * billing events are then made from that same interactor, so all callers share one chain. The
 * Builder supplies a default module when none is given and requires the dependencies.
 */
package ru.rt.video.app.billing.di;

import android.content.Context;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import ru.rt.video.app.api.IRemoteApi;
import ru.rt.video.app.billing.api.IBillingEventsManager;
import ru.rt.video.app.billing.api.IBillingInteractor;
import ru.rt.video.app.billing.api.IBillingManager;
import ru.rt.video.app.billing.api.di.IBillingFeatureDependencies;
import ru.rt.video.app.billing.api.preferences.IBillingPrefs;
import ru.rt.video.app.billing.service.PurchaseServiceDispatcher;
import ru.rt.video.app.billing.service.PurchaseServiceDispatcher_Factory;
import ru.rt.video.app.billing.service.PurchaseSyncService;
import ru.rt.video.app.push.api.events.IBillingEvents;
import ru.rt.video.app.utils.AppInfoHelper;
import ru.rt.video.app.utils.CacheManager;

/**
 * Billing feature graph: the events manager, interactor, billing events and billing manager are
 * scoped to the component; what they take comes from IBillingFeatureDependencies on every get().
 */
public final class DaggerBillingFeatureComponent implements BillingFeatureComponent {
    /**
     * Kept after initialize() because inject() reads the schedulers and network prefs from it
     * directly, not through providers.
     */
    public final IBillingFeatureDependencies dependencies;
    public Provider<IBillingEventsManager> createEventsManagerProvider;
    public Provider<IRemoteApi> remoteApiProvider;
    public Provider<IBillingPrefs> billingPrefsProvider;
    public Provider<Context> contextProvider;
    public Provider<PurchaseServiceDispatcher> purchaseServiceDispatcherProvider;
    public Provider<AppInfoHelper> appInfoHelperProvider;
    public Provider<CacheManager> cacheManagerProvider;
    public Provider<IBillingInteractor> createInteractorProvider;
    public Provider<IBillingEvents> billingEventsProvider;
    public Provider<IBillingManager> createBillingManagerProvider;

    /**
     * Runs initialize() at once, so every provider field is set before any getter can be called.
     */
    public DaggerBillingFeatureComponent(BillingFeatureModule module, IBillingFeatureDependencies dependencies) {
        this.dependencies = dependencies;
        initialize(module, dependencies);
    }

    public static Builder builder() {
        return new Builder();
    }

    private void initialize(final BillingFeatureModule module, final IBillingFeatureDependencies dependencies) {
        // DoubleCheck memoizes: createEventsManager runs on the first get() only, under a lock,
        // and later gets, including the interactor's, return that same object. If the call throws,
        // nothing is stored and the next get() tries again.
        this.createEventsManagerProvider = DoubleCheck.provider(new Provider<IBillingEventsManager>() {
            @Override
            public IBillingEventsManager get() {
                return Preconditions.checkNotNull(module.createEventsManager(), "Cannot return null from a non-@Nullable @Provides method");
            }
        });
        // Not memoized: every get() calls dependencies.getRemoteApi() again, and a null from it
        // throws a NullPointerException with this message.
        this.remoteApiProvider = new Provider<IRemoteApi>() {
            @Override
            public IRemoteApi get() {
                return Preconditions.checkNotNull(dependencies.getRemoteApi(), "Cannot return null from a non-@Nullable component method");
            }
        };
        this.billingPrefsProvider = new Provider<IBillingPrefs>() {
            @Override
            public IBillingPrefs get() {
                return Preconditions.checkNotNull(dependencies.getBillingPrefs(), "Cannot return null from a non-@Nullable component method");
            }
        };
        this.contextProvider = new Provider<Context>() {
            @Override
            public Context get() {
                return Preconditions.checkNotNull(dependencies.getContext(), "Cannot return null from a non-@Nullable component method");
            }
        };
        // This factory takes contextProvider's current value when it is constructed, so
        // contextProvider must be assigned before this statement. The anonymous providers, by
        // contrast, read the fields only inside get().
        this.purchaseServiceDispatcherProvider = new PurchaseServiceDispatcher_Factory(contextProvider);
        this.appInfoHelperProvider = new Provider<AppInfoHelper>() {
            @Override
            public AppInfoHelper get() {
                return Preconditions.checkNotNull(dependencies.getAppInfoHelper(), "Cannot return null from a non-@Nullable component method");
            }
        };
        this.cacheManagerProvider = new Provider<CacheManager>() {
            @Override
            public CacheManager get() {
                return Preconditions.checkNotNull(dependencies.getCacheManager(), "Cannot return null from a non-@Nullable component method");
            }
        };
        // The arguments are fetched from their providers at the first get(), in the order
        // createInteractor takes them. After that, the one interactor is returned to
        // getBillingInteractor, billingEventsProvider and inject().
        this.createInteractorProvider = DoubleCheck.provider(new Provider<IBillingInteractor>() {
            @Override
            public IBillingInteractor get() {
                return Preconditions.checkNotNull(module.createInteractor(remoteApiProvider.get(), billingPrefsProvider.get(),
                        purchaseServiceDispatcherProvider.get(), createEventsManagerProvider.get(), appInfoHelperProvider.get(),
                        cacheManagerProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
            }
        });
        // Depends on the memoized interactor, so the billing events are tied to the same
        // interactor instance that getBillingInteractor returns.
        this.billingEventsProvider = DoubleCheck.provider(new Provider<IBillingEvents>() {
            @Override
            public IBillingEvents get() {
                return Preconditions.checkNotNull(module.provideBillingEvents(createInteractorProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
            }
        });
        // createBillingManager takes no arguments, so the billing manager shares nothing with the
        // interactor through this graph.
        this.createBillingManagerProvider = DoubleCheck.provider(new Provider<IBillingManager>() {
            @Override
            public IBillingManager get() {
                return Preconditions.checkNotNull(module.createBillingManager(), "Cannot return null from a non-@Nullable @Provides method");
            }
        });
    }

    /**
     * Returns the memoized billing manager, so repeated calls give the same object.
     */
    @Override
    public IBillingManager getBillingManager() {
        return createBillingManagerProvider.get();
    }

    @Override
    public IBillingEventsManager getBillingEventsManager() {
        return createEventsManagerProvider.get();
    }

    @Override
    public IBillingInteractor getBillingInteractor() {
        return createInteractorProvider.get();
    }

    /**
     * Writes the service's fields directly. The schedulers and prefs come fresh from dependencies
     * on each call, while the interactor is the component's single one.
     */
    @Override
    public void inject(PurchaseSyncService service) {
        service.rxSchedulers = Preconditions.checkNotNull(dependencies.getRxSchedulersAbs(), "Cannot return null from a non-@Nullable component method");
        service.preferences = Preconditions.checkNotNull(dependencies.getNetworkPrefs(), "Cannot return null from a non-@Nullable component method");
        service.interactor = createInteractorProvider.get();
    }

    public static final class Builder {
        private BillingFeatureModule billingFeatureModule;
        private IBillingFeatureDependencies iBillingFeatureDependencies;

        private Builder() {
        }

        /**
         * Setters reject null at once with a NullPointerException.
         */
        public Builder billingFeatureModule(BillingFeatureModule billingFeatureModule) {
            this.billingFeatureModule = Preconditions.checkNotNull(billingFeatureModule);
            return this;
        }

        public Builder iBillingFeatureDependencies(IBillingFeatureDependencies iBillingFeatureDependencies) {
            this.iBillingFeatureDependencies = Preconditions.checkNotNull(iBillingFeatureDependencies);
            return this;
        }

        /**
         * An omitted module is replaced by a new BillingFeatureModule, but missing dependencies
         * make checkBuilderRequirement throw an IllegalStateException.
         */
        public BillingFeatureComponent build() {
            if (billingFeatureModule == null) {
                billingFeatureModule = new BillingFeatureModule();
            }
            Preconditions.checkBuilderRequirement(iBillingFeatureDependencies, IBillingFeatureDependencies.class);
            return new DaggerBillingFeatureComponent(billingFeatureModule, iBillingFeatureDependencies);
        }
    }
}
