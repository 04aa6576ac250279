/*
 * Builds the reminders object graph from an IRemindersDependencies instance and a RemindersModule.
 * Each dependency getter is wrapped in a small Provider adapter, and these adapters are passed
 * into three module factories. The factories for the alarm manager, the interactor and the
 * notification time helper are wrapped with DoubleCheck, so each object is built once per
 * component and then cached. The constructor only wires providers and builds nothing. Real
 * objects, and the calls to the dependencies, happen on the first get(), which is triggered
 * through getRemindersInteractor.
 */
package ru.rt.video.app.reminders.di;

import android.app.AlarmManager;
import android.content.Context;

import dagger.internal.Preconditions;

import dagger.internal.DoubleCheck;

import javax.inject.Provider;

import ru.rt.video.app.api.IRemoteApi;
import ru.rt.video.app.api.interceptor.SessionIdInterceptor;
import ru.rt.video.app.prefs.INetworkPrefs;
import ru.rt.video.app.reminders.api.INotificationTimeHelper;
import ru.rt.video.app.reminders.api.IRemindersAlarmManager;
import ru.rt.video.app.reminders.api.IRemindersInteractor;
import ru.rt.video.app.reminders.api.di.IRemindersDependencies;
import ru.rt.video.app.reminders.api.preference.IReminderPrefs;
import ru.rt.video.app.utils.CacheManager;
import ru.rt.video.app.utils.IResourceResolver;
import ru.rt.video.app.utils.MemoryPolicyHelper;

/**
 * Each instance is one scope: the objects cached by its DoubleCheck providers live exactly as long
 * as this component, and a second component builds its own copies.
 */
public final class DaggerRemindersComponent implements RemindersComponent {
    /**
     * Kept for reference. Every adapter also holds its own copy of the same dependencies object,
     * which it reads on each get().
     */
    public final IRemindersDependencies dependencies;
    /**
     * Provider fields are public and non-final, but only the constructor assigns them. Reassigning
     * one later would not affect factories that already captured the old provider.
     */
    public Provider<AlarmManager> alarmManagerProvider;
    public Provider<CacheManager> cacheManagerProvider;
    public Provider<Context> contextProvider;
    public Provider<IRemindersAlarmManager> remindersAlarmManagerProvider;
    public Provider<IRemindersInteractor> remindersInteractorProvider;
    public Provider<INetworkPrefs> networkPrefsProvider;
    public Provider<INotificationTimeHelper> notificationTimeHelperProvider;
    public Provider<IReminderPrefs> reminderPrefsProvider;
    public Provider<IRemoteApi> remoteApiProvider;
    public Provider<SessionIdInterceptor> sessionIdInterceptorProvider;
    public Provider<MemoryPolicyHelper> memoryPolicyHelperProvider;
    public Provider<IResourceResolver> resourceResolverProvider;


    /**
     * Assignment order matters: each factory captures provider
     * fields as they are at that moment. A field that is still null would be captured as null and
     * would fail only when get() is called.
     */
    public DaggerRemindersComponent(RemindersModule module, IRemindersDependencies dependencies) {
        super();
        this.dependencies = dependencies;
        // Creating an adapter does not call dependencies. getRemoteApi is called only when this
        // provider's get() runs, at the earliest when the interactor is first built.
        this.remoteApiProvider = new ru_rt_video_app_reminders_api_di_IRemindersDependencies_getRemoteApi(dependencies);
        this.memoryPolicyHelperProvider = new ru_rt_video_app_reminders_api_di_IRemindersDependencies_getMemoryPolicyHelper(dependencies);
        this.cacheManagerProvider = new ru_rt_video_app_reminders_api_di_IRemindersDependencies_getCacheManager(dependencies);
        this.contextProvider = new ru_rt_video_app_reminders_api_di_IRemindersDependencies_getContext(dependencies);
        this.alarmManagerProvider = new ru_rt_video_app_reminders_api_di_IRemindersDependencies_getAlarmManager(dependencies);
        // contextProvider and alarmManagerProvider must already be assigned at this point.
        // DoubleCheck makes the first get() call module.remindersAlarmManager, and later get()
        // calls return that same instance.
        this.remindersAlarmManagerProvider = DoubleCheck.provider(new RemindersModule_ProvideReminderAlarmManager$reminders_userReleaseFactory(module, this.contextProvider, this.alarmManagerProvider));
        this.reminderPrefsProvider = new ru_rt_video_app_reminders_api_di_IRemindersDependencies_getReminderPrefs(dependencies);
        this.networkPrefsProvider = new ru_rt_video_app_reminders_api_di_IRemindersDependencies_getNetworkPrefs(dependencies);
        this.sessionIdInterceptorProvider = new ru_rt_video_app_reminders_api_di_IRemindersDependencies_getSessionIdInterceptor(dependencies);
        // This step needs all seven providers assigned first, so it follows the adapters and the
        // alarm manager. The factory receives the cached alarm manager provider, not a fresh
        // factory, so it draws from the single per-component alarm manager instance.
        this.remindersInteractorProvider = DoubleCheck.provider(new RemindersModule_ProvideRemindersInteractorFactory(module, this.remoteApiProvider, this.memoryPolicyHelperProvider, this.cacheManagerProvider, this.remindersAlarmManagerProvider, this.reminderPrefsProvider, this.networkPrefsProvider, this.sessionIdInterceptorProvider));
        this.resourceResolverProvider = new ru_rt_video_app_reminders_api_di_IRemindersDependencies_getResourceResolver(dependencies);
        // The notification time helper depends only on the resource resolver, so it is wired last,
        // independently of the interactor chain.
        this.notificationTimeHelperProvider = DoubleCheck.provider(new RemindersModule_ProvideNotificationTimeHelper$reminders_userReleaseFactory(module, this.resourceResolverProvider));
    }

    public IRemindersInteractor getRemindersInteractor() {
        // The first call runs the whole chain: DoubleCheck, then the interactor factory, then each
        // provider it uses, then the dependency getters. Later calls return the cached interactor.
        // If any getter returns null, a NullPointerException carrying the check's message surfaces
        // here.
        return this.remindersInteractorProvider.get();
    }

    /**
     * Adapter from IRemindersDependencies to a Provider; get() asks the dependencies each time.
     */
    public static class ru_rt_video_app_reminders_api_di_IRemindersDependencies_getSessionIdInterceptor
            implements Provider<SessionIdInterceptor> {
        /**
         * The source that every get() queries; nothing is cached in this adapter.
         */
        public final IRemindersDependencies dependencies;

        public ru_rt_video_app_reminders_api_di_IRemindersDependencies_getSessionIdInterceptor(IRemindersDependencies dependencies) {
            super();
            this.dependencies = dependencies;
        }

        @Override
        public SessionIdInterceptor get() {
            // The dependency is fetched again on every call, so whether the same instance comes
            // back depends on the IRemindersDependencies implementation.
            SessionIdInterceptor interceptor = this.dependencies.getSessionIdInterceptor();
            // Preconditions.checkNotNull throws NullPointerException with this message when the
            // dependency returns null, so a missing interceptor fails at construction of its
            // consumer rather than later.
            Preconditions.checkNotNull(interceptor, "Cannot return null from a non-@Nullable component method");
            Preconditions.checkNotNull(interceptor, "Cannot return null from a non-@Nullable component method");
            return interceptor;
        }
    }

    /**
     * Same pattern.
     */
    public static class ru_rt_video_app_reminders_api_di_IRemindersDependencies_getResourceResolver
            implements Provider<IResourceResolver> {
        public final IRemindersDependencies dependencies;

        public ru_rt_video_app_reminders_api_di_IRemindersDependencies_getResourceResolver(IRemindersDependencies dependencies) {
            super();
            this.dependencies = dependencies;
        }

        @Override
        public IResourceResolver get() {
            // Fetched fresh on each call; the notification helper's DoubleCheck means this
            // normally runs once per component.
            IResourceResolver resolver = this.dependencies.getResourceResolver();
            // A null resolver is rejected here with NullPointerException before it can reach the
            // module method.
            Preconditions.checkNotNull(resolver, "Cannot return null from a non-@Nullable component method");
            Preconditions.checkNotNull(resolver, "Cannot return null from a non-@Nullable component method");
            return resolver;
        }
    }

    /**
     * Same pattern.
     */
    public static class ru_rt_video_app_reminders_api_di_IRemindersDependencies_getNetworkPrefs
            implements Provider<INetworkPrefs> {
        public final IRemindersDependencies dependencies;

        public ru_rt_video_app_reminders_api_di_IRemindersDependencies_getNetworkPrefs(IRemindersDependencies dependencies) {
            super();
            this.dependencies = dependencies;
        }

        @Override
        public INetworkPrefs get() {
            // Queried on each get(). It reaches the interactor factory alongside the reminder
            // prefs.
            INetworkPrefs prefs = this.dependencies.getNetworkPrefs();
            // A null result throws NullPointerException with the component-method message.
            Preconditions.checkNotNull(prefs, "Cannot return null from a non-@Nullable component method");
            Preconditions.checkNotNull(prefs, "Cannot return null from a non-@Nullable component method");
            return prefs;
        }
    }

    /**
     * Same pattern.
     */
    public static class ru_rt_video_app_reminders_api_di_IRemindersDependencies_getReminderPrefs
            implements Provider<IReminderPrefs> {
        public final IRemindersDependencies dependencies;

        public ru_rt_video_app_reminders_api_di_IRemindersDependencies_getReminderPrefs(IRemindersDependencies dependencies) {
            super();
            this.dependencies = dependencies;
        }

        @Override
        public IReminderPrefs get() {
            // Each get() returns whatever getReminderPrefs yields at that moment; nothing is
            // stored here.
            IReminderPrefs prefs = this.dependencies.getReminderPrefs();
            // A null result throws NullPointerException rather than passing null into the
            // interactor factory.
            Preconditions.checkNotNull(prefs, "Cannot return null from a non-@Nullable component method");
            Preconditions.checkNotNull(prefs, "Cannot return null from a non-@Nullable component method");
            return prefs;
        }
    }

    /**
     * Same pattern.
     */
    public static class ru_rt_video_app_reminders_api_di_IRemindersDependencies_getAlarmManager
            implements Provider<AlarmManager> {
        public final IRemindersDependencies dependencies;

        public ru_rt_video_app_reminders_api_di_IRemindersDependencies_getAlarmManager(IRemindersDependencies dependencies) {
            super();
            this.dependencies = dependencies;
        }

        @Override
        public AlarmManager get() {
            // The system alarm service object comes from the dependencies. It is read when the
            // cached alarm manager is first built.
            AlarmManager manager = this.dependencies.getAlarmManager();
            // A null result stops the build with NullPointerException.
            Preconditions.checkNotNull(manager, "Cannot return null from a non-@Nullable component method");
            Preconditions.checkNotNull(manager, "Cannot return null from a non-@Nullable component method");
            return manager;
        }
    }

    /**
     * Same pattern.
     */
    public static class ru_rt_video_app_reminders_api_di_IRemindersDependencies_getContext
            implements Provider<Context> {
        public final IRemindersDependencies dependencies;

        public ru_rt_video_app_reminders_api_di_IRemindersDependencies_getContext(IRemindersDependencies dependencies) {
            super();
            this.dependencies = dependencies;
        }

        @Override
        public Context get() {
            // Read when the alarm manager factory runs, just before the AlarmManager is fetched.
            Context context = this.dependencies.getContext();
            // A null context throws NullPointerException with the component-method message.
            Preconditions.checkNotNull(context, "Cannot return null from a non-@Nullable component method");
            Preconditions.checkNotNull(context, "Cannot return null from a non-@Nullable component method");
            return context;
        }
    }

    /**
     * The cache manager and memory policy helper.
     */
    public static class ru_rt_video_app_reminders_api_di_IRemindersDependencies_getCacheManager
            implements Provider<CacheManager> {
        public final IRemindersDependencies dependencies;

        public ru_rt_video_app_reminders_api_di_IRemindersDependencies_getCacheManager(IRemindersDependencies dependencies) {
            super();
            this.dependencies = dependencies;
        }

        @Override
        public CacheManager get() {
            // Read only while the interactor is first built, because the interactor provider
            // caches its result.
            CacheManager manager = this.dependencies.getCacheManager();
            // A null result throws NullPointerException.
            Preconditions.checkNotNull(manager, "Cannot return null from a non-@Nullable component method");
            Preconditions.checkNotNull(manager, "Cannot return null from a non-@Nullable component method");
            return manager;
        }
    }

    /**
     * Adapter for getMemoryPolicyHelper, built the same way as the cache manager adapter and
     * passed into the interactor factory next to it.
     */
    public static class ru_rt_video_app_reminders_api_di_IRemindersDependencies_getMemoryPolicyHelper
            implements Provider<MemoryPolicyHelper> {
        public final IRemindersDependencies dependencies;

        public ru_rt_video_app_reminders_api_di_IRemindersDependencies_getMemoryPolicyHelper(IRemindersDependencies dependencies) {
            super();
            this.dependencies = dependencies;
        }

        @Override
        public MemoryPolicyHelper get() {
            // A fresh call to the dependencies on each get(), with no caching in this adapter.
            MemoryPolicyHelper helper = this.dependencies.getMemoryPolicyHelper();
            // A null helper throws NullPointerException with the component-method message.
            Preconditions.checkNotNull(helper, "Cannot return null from a non-@Nullable component method");
            Preconditions.checkNotNull(helper, "Cannot return null from a non-@Nullable component method");
            return helper;
        }
    }

    /**
     * The remote API and the session interceptor both feed the interactor factory.
     */
    public static class ru_rt_video_app_reminders_api_di_IRemindersDependencies_getRemoteApi
            implements Provider<IRemoteApi> {
        public final IRemindersDependencies dependencies;

        public ru_rt_video_app_reminders_api_di_IRemindersDependencies_getRemoteApi(IRemindersDependencies dependencies) {
            super();
            this.dependencies = dependencies;
        }

        @Override
        public IRemoteApi get() {
            // Fetched when the interactor is first built; it is the first provider the interactor
            // factory receives.
            IRemoteApi api = this.dependencies.getRemoteApi();
            // A null API throws NullPointerException before the interactor is created.
            Preconditions.checkNotNull(api, "Cannot return null from a non-@Nullable component method");
            Preconditions.checkNotNull(api, "Cannot return null from a non-@Nullable component method");
            return api;
        }
    }
}
