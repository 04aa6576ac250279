/*
 * Assembles the profile feature's object graph from a ProfileModule and an IProfileDependencies
 * and exposes it through the ProfileComponent getters. The constructor fills every provider field
 * once, in initialize. Plain adapters forward external objects from the dependencies.
 * Module-backed factories are wrapped in DoubleCheck, so each interactor or event object is built
 * at most once per component and then shared. Nothing is created up front: the first getter call,
 * or the first get() a factory makes, builds that object and whatever it depends on. builder()
 * requires the dependencies and supplies a default module when none is set.
 */
package ru.rt.video.app.profile.di;

import android.content.Context;

import dagger.internal.Preconditions;

import dagger.internal.DoubleCheck;

import javax.inject.Provider;

import ru.rt.video.app.SystemInfoLoader;
import ru.rt.video.app.analytic.AnalyticManager;
import ru.rt.video.app.analytic.AppsFlyerAnalyticManager;
import ru.rt.video.app.api.IRemoteApi;
import ru.rt.video.app.api.interceptor.IApiBalancer;
import ru.rt.video.app.billing.api.IBillingInteractor;
import ru.rt.video.app.profile.api.di.IProfileDependencies;
import ru.rt.video.app.profile.api.interactors.IAgeLimitsInteractor;
import ru.rt.video.app.profile.api.interactors.IBlockedAccountInteractor;
import ru.rt.video.app.profile.api.interactors.IMenuLoadInteractor;
import ru.rt.video.app.profile.api.interactors.IProfileInteractor;
import ru.rt.video.app.profile.api.interactors.auth.ILoginInteractor;
import ru.rt.video.app.profile.api.interactors.auth.ISessionInteractor;
import ru.rt.video.app.profile.api.interactors.service.IServiceInteractor;
import ru.rt.video.app.profile.api.interactors.settings.IProfileSettingsInteractor;
import ru.rt.video.app.profile.api.preferences.IProfilePrefs;
import ru.rt.video.app.push.api.events.IProfileEvents;
import ru.rt.video.app.push.api.events.IProfileSettingsEvents;
import ru.rt.video.app.push.api.events.ISessionEvents;
import ru.rt.video.app.reminders.api.IRemindersInteractor;
import ru.rt.video.app.utils.CacheManager;
import ru.rt.video.app.utils.MemoryPolicyHelper;

public final class DaggerProfileComponent implements ProfileComponent {
    /**
     * Every field is assigned only by initialize. The adapter fields have no cache, so each of
     * their get() calls asks the dependencies again. These are the remote API, memory policy
     * helper, cache manager, prefs, reminders, analytics, system info, context, API balancer,
     * billing and AppsFlyer fields. The interactor and event fields hold DoubleCheck wrappers that
     * keep the first instance.
     */
    public Provider<IRemoteApi> remoteApi;
    public Provider<MemoryPolicyHelper> memoryPolicyHelper;
    public Provider<CacheManager> cacheManager;
    public Provider<IAgeLimitsInteractor> ageLimitsInteractor;
    public Provider<IProfilePrefs> profilePrefs;
    public Provider<IRemindersInteractor> remindersInteractor;
    public Provider<AnalyticManager> analyticManager;
    public Provider<IProfileInteractor> profileInteractor;
    public Provider<SystemInfoLoader> systemInfoLoader;
    public Provider<IMenuLoadInteractor> menuLoadInteractor;
    public Provider<IServiceInteractor> serviceInteractor;
    public Provider<Context> context;
    public Provider<IApiBalancer> apiBalancer;
    public Provider<IBlockedAccountInteractor> blockedAccountInteractor;
    public Provider<ISessionInteractor> sessionInteractor;
    public Provider<IProfileSettingsInteractor> profileSettingsInteractor;
    public Provider<IBillingInteractor> billingInteractor;
    public Provider<AppsFlyerAnalyticManager> appsFlyerAnalyticManager;
    public Provider<ILoginInteractor> loginInteractor;
    public Provider<IProfileEvents> profileEvents;
    public Provider<IProfileSettingsEvents> profileSettingsEvents;
    public Provider<ISessionEvents> sessionEvents;

    /**
     * Both arguments live on only inside the providers created here; the dependencies are first
     * read when an adapter's get() runs.
     */
    public DaggerProfileComponent(ProfileModule profileModule, IProfileDependencies profileDependencies) {
        // Unlike the Builder, the constructor accepts nulls. A null module or dependencies object
        // fails only later, with NullPointerException, on the first get() that uses it.
        initialize(profileModule, profileDependencies);
    }

    /**
     * Order matters because each factory captures the provider fields as they stand when it is
     * constructed. For example, profileInteractor receives ageLimitsInteractor, so
     * ageLimitsInteractor must be assigned first. Swapping those two steps would hand the factory
     * a null provider, and the first getProfileInteractor() would throw NullPointerException.
     */
    private void initialize(ProfileModule profileModule, IProfileDependencies profileDependencies) {
        remoteApi = new ru_rt_video_app_profile_api_di_IProfileDependencies_getRemoteApi(profileDependencies);
        memoryPolicyHelper = new ru_rt_video_app_profile_api_di_IProfileDependencies_getMemoryPolicyHelper(profileDependencies);
        cacheManager = new ru_rt_video_app_profile_api_di_IProfileDependencies_getCacheManager(profileDependencies);
        // DoubleCheck keeps the first interactor the factory returns, so every consumer shares one
        // instance: getAgeLimitsInteractor() and profileInteractor's factory both get it.
        ageLimitsInteractor = DoubleCheck.provider(new ProfileModule_ProvideAgeLimitsInteractor$profile_userReleaseFactory(profileModule, remoteApi, memoryPolicyHelper, cacheManager));
        profilePrefs = new ru_rt_video_app_profile_api_di_IProfileDependencies_getProfilePrefs(profileDependencies);
        remindersInteractor = new ru_rt_video_app_profile_api_di_IProfileDependencies_getRemindersInteractor(profileDependencies);
        analyticManager = new ru_rt_video_app_profile_api_di_IProfileDependencies_getAnalyticManager(profileDependencies);
        // Gets the memoized ageLimitsInteractor provider, so building the profile interactor first
        // builds the age-limits interactor or reuses it.
        profileInteractor = DoubleCheck.provider(new ProfileModule_ProvideProfileInteractor$profile_userReleaseFactory(profileModule, remoteApi, cacheManager, profilePrefs, remindersInteractor, analyticManager, ageLimitsInteractor));
        systemInfoLoader = new ru_rt_video_app_profile_api_di_IProfileDependencies_getSystemInfoLoader(profileDependencies);
        // The system info adapter created just above is used by this factory alone.
        menuLoadInteractor = DoubleCheck.provider(new ProfileModule_ProvideMenuLoadInteractor$profile_userReleaseFactory(profileModule, remoteApi, profilePrefs, systemInfoLoader, memoryPolicyHelper, cacheManager));
        // Depends on menuLoadInteractor, so the first getServiceInteractor() also builds the
        // menu-load interactor if it does not exist yet.
        serviceInteractor = DoubleCheck.provider(new ProfileModule_ProvideServiceInteractor$profile_userReleaseFactory(profileModule, remoteApi, memoryPolicyHelper, menuLoadInteractor, cacheManager));
        context = new ru_rt_video_app_profile_api_di_IProfileDependencies_getContext(profileDependencies);
        apiBalancer = new ru_rt_video_app_profile_api_di_IProfileDependencies_getApiBalancer(profileDependencies);
        // No getter exposes this interactor; sessionInteractor's factory is its only consumer.
        blockedAccountInteractor = DoubleCheck.provider(new ProfileModule_ProvideBlockedAccountInteractor$profile_userReleaseFactory(profileModule, remoteApi));
        // Ten inputs, mixing adapters and memoized interactors. The first getSessionInteractor()
        // can therefore build the menu-load, service and blocked-account interactors as a chain
        // before the session interactor itself.
        sessionInteractor = DoubleCheck.provider(new ProfileModule_ProvideSessionInteractor$profile_userReleaseFactory(profileModule, remoteApi, context, profilePrefs, menuLoadInteractor, serviceInteractor, cacheManager, remindersInteractor, apiBalancer, blockedAccountInteractor));
        // Needs no other interactor, so the first getProfileSettingsInteractor() builds only this
        // one object.
        profileSettingsInteractor = DoubleCheck.provider(new ProfileModule_ProvideProfileSettingsInteractor$profile_userReleaseFactory(profileModule, remoteApi, cacheManager, profilePrefs));
        billingInteractor = new ru_rt_video_app_profile_api_di_IProfileDependencies_getBillingInteractor(profileDependencies);
        appsFlyerAnalyticManager = new ru_rt_video_app_profile_api_di_IProfileDependencies_getAppsFlyerAnalyticManager(profileDependencies);
        // Widest fan-out in the graph. Through sessionInteractor and profileInteractor, the first
        // getLoginInteractor() can create every other interactor except the profile settings one:
        // session, menu-load, service, blocked-account, profile and age-limits.
        loginInteractor = DoubleCheck.provider(new ProfileModule_ProvideLoginInteractor$profile_userReleaseFactory(profileModule, remoteApi, profilePrefs, sessionInteractor, menuLoadInteractor, billingInteractor, remindersInteractor, profileInteractor, appsFlyerAnalyticManager, analyticManager));
        // Returns whatever ProfileModule.asProfileEvents produces from the shared profile
        // interactor, and that object is then cached by its own DoubleCheck.
        profileEvents = DoubleCheck.provider(new ProfileModule_ProvideProfileEvents$profile_userReleaseFactory(profileModule, profileInteractor));
        // Its factory hands back the interactor it receives. getProfileSettingsEvents() therefore
        // returns the very object getProfileSettingsInteractor() returns.
        profileSettingsEvents = DoubleCheck.provider(new ProfileModule_ProvideProfileSettingsEvents$profile_userReleaseFactory(profileModule, profileSettingsInteractor));
        // Its factory returns the session interactor itself, so getSessionEvents() and
        // getSessionInteractor() yield the same instance.
        sessionEvents = DoubleCheck.provider(new ProfileModule_ProivideSessionInteractor$profile_userReleaseFactory(profileModule, sessionInteractor));
    }

    /**
     * Returns an empty Builder; iProfileDependencies must be set before build().
     */
    public static Builder builder() {
        return new Builder();
    }

    /**
     * Each getter calls get() on a DoubleCheck wrapper, so the first call builds the object and
     * every later call returns that same instance.
     */
    @Override
    public IAgeLimitsInteractor getAgeLimitsInteractor() {
        return ageLimitsInteractor.get();
    }

    @Override
    public ILoginInteractor getLoginInteractor() {
        return loginInteractor.get();
    }

    @Override
    public IMenuLoadInteractor getMenuLoadInteractor() {
        return menuLoadInteractor.get();
    }

    @Override
    public IProfileInteractor getProfileInteractor() {
        return profileInteractor.get();
    }

    @Override
    public IProfileSettingsInteractor getProfileSettingsInteractor() {
        return profileSettingsInteractor.get();
    }

    @Override
    public IServiceInteractor getServiceInteractor() {
        return serviceInteractor.get();
    }

    @Override
    public ISessionInteractor getSessionInteractor() {
        return sessionInteractor.get();
    }

    @Override
    public IProfileEvents getProfileEvents() {
        return profileEvents.get();
    }

    @Override
    public IProfileSettingsEvents getProfileSettingsEvents() {
        return profileSettingsEvents.get();
    }

    @Override
    public ISessionEvents getSessionEvents() {
        return sessionEvents.get();
    }

    /**
     * Holds the two constructor arguments until build(). Each setter rejects null at once with
     * NullPointerException, and calling a setter twice keeps the later value.
     */
    public static final class Builder {
        private ProfileModule profileModule;

        private IProfileDependencies iProfileDependencies;

        private Builder() {
        }

        public Builder profileModule(ProfileModule profileModule) {
            this.profileModule = Preconditions.checkNotNull(profileModule);
            return this;
        }

        public Builder iProfileDependencies(IProfileDependencies iProfileDependencies) {
            this.iProfileDependencies = Preconditions.checkNotNull(iProfileDependencies);
            return this;
        }

        public ProfileComponent build() {
            // An unset module is replaced by a fresh ProfileModule, so only the dependencies are
            // mandatory.
            if (profileModule == null) {
                this.profileModule = new ProfileModule();
            }
            // Throws IllegalStateException when iProfileDependencies was never set, before any
            // component exists.
            Preconditions.checkBuilderRequirement(iProfileDependencies, IProfileDependencies.class);
            return new DaggerProfileComponent(profileModule, iProfileDependencies);
        }
    }

    /**
     * Adapter that reads AppsFlyerAnalyticManager from the dependencies on every get(), never at
     * construction.
     */
    public static class ru_rt_video_app_profile_api_di_IProfileDependencies_getAppsFlyerAnalyticManager implements Provider {
        /**
         * loginInteractor's factory is the only consumer of this adapter.
         */
        public final IProfileDependencies dependencies;

        public ru_rt_video_app_profile_api_di_IProfileDependencies_getAppsFlyerAnalyticManager(IProfileDependencies dependencies) {
            this.dependencies = dependencies;
        }

        @Override
        public Object get() {
            AppsFlyerAnalyticManager manager = dependencies.getAppsFlyerAnalyticManager();
            // A null from the dependencies surfaces as NullPointerException only when the login
            // interactor is first built, not when the component is created.
            Preconditions.checkNotNull(manager, "Cannot return null from a non-@Nullable component method");
            Preconditions.checkNotNull(manager, "Cannot return null from a non-@Nullable component method");
            return manager;
        }
    }

    /**
     * Pulls the billing interactor from the dependencies on each call.
     */
    public static class ru_rt_video_app_profile_api_di_IProfileDependencies_getBillingInteractor implements Provider {
        /**
         * Used only by loginInteractor's factory.
         */
        public final IProfileDependencies dependencies;

        public ru_rt_video_app_profile_api_di_IProfileDependencies_getBillingInteractor(IProfileDependencies dependencies) {this.dependencies = dependencies;}

        @Override
        public Object get() {
            IBillingInteractor interactor = dependencies.getBillingInteractor();
            Preconditions.checkNotNull(interactor, "Cannot return null from a non-@Nullable component method");
            Preconditions.checkNotNull(interactor, "Cannot return null from a non-@Nullable component method");
            return interactor;
        }
    }

    /**
     * Forwards the dependencies' IApiBalancer on each get(); sessionInteractor's factory is the
     * only one given this adapter.
     */
    public static class ru_rt_video_app_profile_api_di_IProfileDependencies_getApiBalancer implements Provider {
        public final IProfileDependencies dependencies;

        public ru_rt_video_app_profile_api_di_IProfileDependencies_getApiBalancer(IProfileDependencies dependencies) {
            this.dependencies = dependencies;
        }

        @Override
        public Object get() {
            IApiBalancer balancer = dependencies.getApiBalancer();
            Preconditions.checkNotNull(balancer, "Cannot return null from a non-@Nullable component method");
            Preconditions.checkNotNull(balancer, "Cannot return null from a non-@Nullable component method");
            return balancer;
        }
    }

    /**
     * Forwards the dependencies' Context without caching; only sessionInteractor's factory
     * receives it.
     */
    public static class ru_rt_video_app_profile_api_di_IProfileDependencies_getContext implements Provider {
        public final IProfileDependencies dependencies;

        public ru_rt_video_app_profile_api_di_IProfileDependencies_getContext(IProfileDependencies dependencies) {
            this.dependencies = dependencies;
        }

        @Override
        public Object get() {
            Context context = dependencies.getContext();
            Preconditions.checkNotNull(context, "Cannot return null from a non-@Nullable component method");
            Preconditions.checkNotNull(context, "Cannot return null from a non-@Nullable component method");
            return context;
        }
    }

    /**
     * Reads SystemInfoLoader from networkComponent on each get().
     */
    public static class ru_rt_video_app_profile_api_di_IProfileDependencies_getSystemInfoLoader implements Provider {
        /**
         * menuLoadInteractor's factory is the only consumer.
         */
        public final IProfileDependencies dependencies;

        public ru_rt_video_app_profile_api_di_IProfileDependencies_getSystemInfoLoader(IProfileDependencies dependencies) {
            this.dependencies = dependencies;
        }

        @Override
        public Object get() {
            SystemInfoLoader loader = dependencies.getSystemInfoLoader();
            Preconditions.checkNotNull(loader, "Cannot return null from a non-@Nullable component method");
            Preconditions.checkNotNull(loader, "Cannot return null from a non-@Nullable component method");
            return loader;
        }
    }

    /**
     * Shared by two factories, profileInteractor and loginInteractor, and each calls
     * getAnalyticManager() separately because nothing is cached here.
     */
    public static class ru_rt_video_app_profile_api_di_IProfileDependencies_getAnalyticManager implements Provider {
        public final IProfileDependencies dependencies;

        public ru_rt_video_app_profile_api_di_IProfileDependencies_getAnalyticManager(IProfileDependencies dependencies) {
            this.dependencies = dependencies;
        }

        @Override
        public Object get() {
            AnalyticManager manager = dependencies.getAnalyticManager();
            Preconditions.checkNotNull(manager, "Cannot return null from a non-@Nullable component method");
            Preconditions.checkNotNull(manager, "Cannot return null from a non-@Nullable component method");
            return manager;
        }
    }

    /**
     * Three factories receive this adapter: profileInteractor, sessionInteractor and
     * loginInteractor.
     */
    public static class ru_rt_video_app_profile_api_di_IProfileDependencies_getRemindersInteractor implements Provider {
        public final IProfileDependencies dependencies;

        public ru_rt_video_app_profile_api_di_IProfileDependencies_getRemindersInteractor(IProfileDependencies dependencies) {
            this.dependencies = dependencies;
        }

        @Override
        public Object get() {
            IRemindersInteractor interactor = dependencies.getRemindersInteractor();
            Preconditions.checkNotNull(interactor, "Cannot return null from a non-@Nullable component method");
            Preconditions.checkNotNull(interactor, "Cannot return null from a non-@Nullable component method");
            return interactor;
        }
    }

    /**
     * Five factories read prefs through it: profile, menu-load, session, profile-settings and
     * login.
     */
    public static class ru_rt_video_app_profile_api_di_IProfileDependencies_getProfilePrefs implements Provider {
        public final IProfileDependencies dependencies;

        public ru_rt_video_app_profile_api_di_IProfileDependencies_getProfilePrefs(IProfileDependencies dependencies) {
            this.dependencies = dependencies;
        }

        @Override
        public Object get() {
            IProfilePrefs prefs = dependencies.getProfilePrefs();
            Preconditions.checkNotNull(prefs, "Cannot return null from a non-@Nullable component method");
            Preconditions.checkNotNull(prefs, "Cannot return null from a non-@Nullable component method");
            return prefs;
        }
    }

    /**
     * Passed to six factories: age-limits, profile, menu-load, service, session and
     * profile-settings. Each calls getCacheManager() separately, so any sharing of the manager
     * depends on the dependencies.
     */
    public static class ru_rt_video_app_profile_api_di_IProfileDependencies_getCacheManager implements Provider {
        public final IProfileDependencies dependencies;

        public ru_rt_video_app_profile_api_di_IProfileDependencies_getCacheManager(IProfileDependencies dependencies) {
            this.dependencies = dependencies;
        }

        @Override
        public Object get() {
            CacheManager manager = dependencies.getCacheManager();
            Preconditions.checkNotNull(manager, "Cannot return null from a non-@Nullable component method");
            Preconditions.checkNotNull(manager, "Cannot return null from a non-@Nullable component method");
            return manager;
        }
    }

    /**
     * Used by three factories: age-limits, menu-load and service.
     */
    public static class ru_rt_video_app_profile_api_di_IProfileDependencies_getMemoryPolicyHelper implements Provider {
        public final IProfileDependencies dependencies;

        public ru_rt_video_app_profile_api_di_IProfileDependencies_getMemoryPolicyHelper(IProfileDependencies dependencies) {
            this.dependencies = dependencies;
        }

        @Override
        public Object get() {
            MemoryPolicyHelper helper = dependencies.getMemoryPolicyHelper();
            Preconditions.checkNotNull(helper, "Cannot return null from a non-@Nullable component method");
            Preconditions.checkNotNull(helper, "Cannot return null from a non-@Nullable component method");
            return helper;
        }
    }

    /**
     * Every interactor factory in initialize receives this adapter, eight in all. None of the
     * event factories does. Because it is not wrapped in DoubleCheck, each factory calls
     * getRemoteApi() itself. A null API throws NullPointerException on the first interactor build.
     */
    public static class ru_rt_video_app_profile_api_di_IProfileDependencies_getRemoteApi implements Provider {
        public final IProfileDependencies dependencies;

        public ru_rt_video_app_profile_api_di_IProfileDependencies_getRemoteApi(IProfileDependencies dependencies) {
            this.dependencies = dependencies;
        }

        @Override
        public Object get() {
            IRemoteApi api = dependencies.getRemoteApi();
            Preconditions.checkNotNull(api, "Cannot return null from a non-@Nullable component method");
            Preconditions.checkNotNull(api, "Cannot return null from a non-@Nullable component method");
            return api;
        }
    }
}
