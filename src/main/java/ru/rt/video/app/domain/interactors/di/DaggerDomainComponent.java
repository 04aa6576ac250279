/*
 * Wires the domain interactors together by hand-built providers and serves them through four
 * getters. Each getter of IDomainDependencies is wrapped in a small Provider that calls it lazily
 * and rejects null. Each interactor comes from a DomainModule factory wrapped in
 * DoubleCheck.provider, so it is created on first request and then reused for the life of this
 * component. The constructor must assign providers before any factory that takes them is built,
 * because the factories keep whatever Provider reference they receive at that moment.
 */
package ru.rt.video.app.domain.interactors.di;

import dagger.internal.Preconditions;

import dagger.internal.DoubleCheck;

import javax.inject.Provider;

import ru.rt.video.app.api.IRemoteApi;
import ru.rt.video.app.domain.api.di.IDomainDependencies;
import ru.rt.video.app.domain.api.favorites.IFavoritesInteractor;
import ru.rt.video.app.domain.api.mediaitem.IMediaItemInteractor;
import ru.rt.video.app.domain.api.mediapositions.IMediaPositionInteractor;
import ru.rt.video.app.domain.api.tv.ITvInteractor;
import ru.rt.video.app.utils.CacheManager;
import ru.rt.video.app.utils.IResourceResolver;
import ru.rt.video.app.utils.MemoryPolicyHelper;

public final class DaggerDomainComponent implements DomainComponent {
    /**
     * The external-dependency providers are plain wrappers with no caching, so each get() calls
     * through to IDomainDependencies again.
     */
    public Provider<CacheManager> cacheManagerProvider;
    public final IDomainDependencies domainDependencies;
    public final DomainModule domainModule;
    /**
     * The interactor providers are DoubleCheck-wrapped and always return the same instance for a
     * given component.
     */
    public Provider<IFavoritesInteractor> favoritesInteractorProvider;
    public Provider<IMediaItemInteractor> mediaItemInteractorProvider;
    public Provider<IMediaPositionInteractor> mediaPositionInteractorProvider;
    public Provider<MemoryPolicyHelper> memoryPolicyHelperProvider;
    public Provider<IResourceResolver> resourceResolverProvider;
    public Provider<IRemoteApi> remoteApiProvider;
    public Provider<ITvInteractor> tvInteractorProvider;

    /**
     * The dependencies are read only inside get(), never at construction.
     */
    public static class ru_rt_video_app_domain_api_di_IDomainDependencies_getCacheManager implements Provider {
        public final IDomainDependencies dependencies;

        public ru_rt_video_app_domain_api_di_IDomainDependencies_getCacheManager(IDomainDependencies iDomainDependencies) {
            this.dependencies = iDomainDependencies;
        }

        @Override
        public Object get() {
            // A null from the dependencies fails here with a NullPointerException carrying this
            // message, instead of reaching an interactor factory.
            CacheManager cacheManager = this.dependencies.getCacheManager();
            Preconditions.checkNotNull(cacheManager, "Cannot return null from a non-@Nullable component method");
            Preconditions.checkNotNull(cacheManager, "Cannot return null from a non-@Nullable component method");
            return cacheManager;
        }
    }

    /**
     * Follows the same lazy pattern as the cache manager wrapper: nothing is read until get() is
     * called, and a null result throws.
     */
    public static class ru_rt_video_app_domain_api_di_IDomainDependencies_getMemoryPolicyHelper implements Provider {
        public final IDomainDependencies dependencies;

        public ru_rt_video_app_domain_api_di_IDomainDependencies_getMemoryPolicyHelper(IDomainDependencies iDomainDependencies) {
            this.dependencies = iDomainDependencies;
        }

        @Override
        public Object get() {
            MemoryPolicyHelper helper = this.dependencies.getMemoryPolicyHelper();
            Preconditions.checkNotNull(helper, "Cannot return null from a non-@Nullable component method");
            Preconditions.checkNotNull(helper, "Cannot return null from a non-@Nullable component method");
            return helper;
        }
    }

    /**
     * This lazy wrapper is shared by all four interactor factories, so each of them sees the
     * remote API through this one provider.
     */
    public static class ru_rt_video_app_domain_api_di_IDomainDependencies_getRemoteApi implements Provider {
        public final IDomainDependencies dependencies;

        public ru_rt_video_app_domain_api_di_IDomainDependencies_getRemoteApi(IDomainDependencies iDomainDependencies) {
            this.dependencies = iDomainDependencies;
        }

        @Override
        public Object get() {
            IRemoteApi api = this.dependencies.getRemoteApi();
            Preconditions.checkNotNull(api, "Cannot return null from a non-@Nullable component method");
            Preconditions.checkNotNull(api, "Cannot return null from a non-@Nullable component method");
            return api;
        }
    }

    /**
     * This lazy wrapper is passed only to the tv interactor factory.
     */
    public static class ru_rt_video_app_domain_api_di_IDomainDependencies_getResourceResolver implements Provider {
        public final IDomainDependencies dependencies;

        public ru_rt_video_app_domain_api_di_IDomainDependencies_getResourceResolver(IDomainDependencies iDomainDependencies) {
            this.dependencies = iDomainDependencies;
        }

        @Override
        public Object get() {
            IResourceResolver resolver = this.dependencies.getResourceResolver();
            Preconditions.checkNotNull(resolver, "Cannot return null from a non-@Nullable component method");
            Preconditions.checkNotNull(resolver, "Cannot return null from a non-@Nullable component method");
            return resolver;
        }
    }

    /**
     * The order of assignments matters. A field is still null until its line runs, so building the
     * media item factory before mediaPositionInteractorProvider was assigned would hand that
     * factory a null provider.
     */
    public DaggerDomainComponent(DomainModule domainModule2, IDomainDependencies iDomainDependencies) {
        this.domainDependencies = iDomainDependencies;
        this.domainModule = domainModule2;
        this.remoteApiProvider = new ru_rt_video_app_domain_api_di_IDomainDependencies_getRemoteApi(iDomainDependencies);
        this.memoryPolicyHelperProvider = new ru_rt_video_app_domain_api_di_IDomainDependencies_getMemoryPolicyHelper(iDomainDependencies);
        this.cacheManagerProvider = new ru_rt_video_app_domain_api_di_IDomainDependencies_getCacheManager(iDomainDependencies);
        Provider provider = this.remoteApiProvider;
        Provider provider2 = this.memoryPolicyHelperProvider;
        Provider provider3 = this.cacheManagerProvider;
        // Media position comes first because the media item factory on the next line takes its
        // provider. Both factories share the same remote API, memory policy and cache providers.
        this.mediaPositionInteractorProvider = DoubleCheck.provider(new DomainModule_ProvideMediaPositionInteractor$domain_userReleaseFactory(domainModule2, provider, provider2, provider3));
        // Because the position provider is cached, the media item interactor receives the very
        // instance that getMediaPositionInteractor returns.
        this.mediaItemInteractorProvider = DoubleCheck.provider(new DomainModule_ProvideMediaItemInteractor$domain_userReleaseFactory(domainModule2, this.remoteApiProvider, this.mediaPositionInteractorProvider, this.memoryPolicyHelperProvider, this.cacheManagerProvider));
        this.resourceResolverProvider = new ru_rt_video_app_domain_api_di_IDomainDependencies_getResourceResolver(iDomainDependencies);
        // The cached favorites provider is held in local b, so one provider both fills the field
        // and feeds the tv factory. That way the tv interactor and getFavoritesInteractor work
        // with a single favorites instance.
        Provider b = DoubleCheck.provider(new DomainModule_ProvideFavoritesInteractor$domain_userReleaseFactory(domainModule2, this.remoteApiProvider));
        this.favoritesInteractorProvider = b;
        this.tvInteractorProvider = DoubleCheck.provider(new DomainModule_ProvideTvInteractor$domain_userReleaseFactory(domainModule2, this.remoteApiProvider, this.resourceResolverProvider, this.memoryPolicyHelperProvider, this.cacheManagerProvider, b));
    }

    @Override
    public IFavoritesInteractor getFavoritesInteractor() {
        // The first call creates the interactor through the module, and later calls return the
        // cached one.
        return this.favoritesInteractorProvider.get();
    }

    @Override
    public IMediaItemInteractor getMediaItemInteractor() {
        // The first call also builds the media position interactor if it does not exist yet, since
        // the media item factory calls get() on its position provider.
        return this.mediaItemInteractorProvider.get();
    }

    @Override
    public IMediaPositionInteractor getMediaPositionInteractor() {
        return this.mediaPositionInteractorProvider.get();
    }

    @Override
    public ITvInteractor getTvInteractor() {
        return this.tvInteractorProvider.get();
    }
}
