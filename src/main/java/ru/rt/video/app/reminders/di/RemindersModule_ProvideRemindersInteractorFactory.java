/*
 * Builds the reminders interactor for Dagger. The constructor keeps the module and seven
 * providers: remote API, memory policy helper, cache manager, alarm manager, reminder prefs,
 * network prefs and the session-id interceptor. Each get() resolves them in that order and passes
 * them to RemindersModule.remindersInteractor. The factory caches nothing, so every get() calls
 * the module again.
 */
package ru.rt.video.app.reminders.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import ru.rt.video.app.api.IRemoteApi;
import ru.rt.video.app.api.interceptor.SessionIdInterceptor;
import ru.rt.video.app.prefs.INetworkPrefs;
import ru.rt.video.app.reminders.api.IRemindersAlarmManager;
import ru.rt.video.app.reminders.api.IRemindersInteractor;
import ru.rt.video.app.reminders.api.preference.IReminderPrefs;
import ru.rt.video.app.utils.CacheManager;
import ru.rt.video.app.utils.MemoryPolicyHelper;

/**
 * Typed as Factory<IRemindersInteractor>, so get() returns the interface directly without a cast.
 */
public final class RemindersModule_ProvideRemindersInteractorFactory implements Factory<IRemindersInteractor> {
    public final RemindersModule module;
    public final Provider<IRemoteApi> apiProvider;
    public final Provider<MemoryPolicyHelper> memoryPolicyHelperProvider;
    public final Provider<CacheManager> cacheManagerProvider;
    public final Provider<IRemindersAlarmManager> alarmManagerProvider;
    public final Provider<IReminderPrefs> preferenceProvider;
    public final Provider<INetworkPrefs> networkPrefsProvider;
    public final Provider<SessionIdInterceptor> sessionIdInterceptorProvider;

    public RemindersModule_ProvideRemindersInteractorFactory(RemindersModule module, Provider<IRemoteApi> apiProvider, Provider<MemoryPolicyHelper> memoryPolicyHelperProvider, Provider<CacheManager> cacheManagerProvider, Provider<IRemindersAlarmManager> alarmManagerProvider, Provider<IReminderPrefs> preferenceProvider, Provider<INetworkPrefs> networkPrefsProvider, Provider<SessionIdInterceptor> sessionIdInterceptorProvider) {
        this.module = module;
        this.apiProvider = apiProvider;
        this.memoryPolicyHelperProvider = memoryPolicyHelperProvider;
        this.cacheManagerProvider = cacheManagerProvider;
        this.alarmManagerProvider = alarmManagerProvider;
        this.preferenceProvider = preferenceProvider;
        this.networkPrefsProvider = networkPrefsProvider;
        this.sessionIdInterceptorProvider = sessionIdInterceptorProvider;
    }

    @Override
    public IRemindersInteractor get() {
        // The values must line up with remindersInteractor's parameters, and every provider is
        // asked again on each call.
        IRemindersInteractor interactor = this.module.remindersInteractor(this.apiProvider.get(), this.memoryPolicyHelperProvider.get(), this.cacheManagerProvider.get(), this.alarmManagerProvider.get(), this.preferenceProvider.get(), this.networkPrefsProvider.get(), this.sessionIdInterceptorProvider.get());
        // A null from remindersInteractor throws here with this message, because the binding is
        // not @Nullable.
        Preconditions.checkNotNull(interactor, "Cannot return null from a non-@Nullable @Provides method");
        return interactor;
    }
}
