/*
 * Builds the notification time helper by fetching a resource resolver from its provider and
 * passing it to the module's notificationTimeHelper method. It caches nothing itself, so each
 * get() makes a new call. DaggerRemindersComponent wraps it in DoubleCheck, so that call normally
 * happens once per component.
 */
package ru.rt.video.app.reminders.di;

import dagger.internal.Preconditions;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.rt.video.app.reminders.api.INotificationTimeHelper;
import ru.rt.video.app.utils.IResourceResolver;

public final class RemindersModule_ProvideNotificationTimeHelper$reminders_userReleaseFactory implements Factory<INotificationTimeHelper> {
    public final RemindersModule module;
    public final Provider<IResourceResolver> resolverProvider;


    public RemindersModule_ProvideNotificationTimeHelper$reminders_userReleaseFactory(
            RemindersModule module, Provider<IResourceResolver> resolverProvider) {
        super();
        this.module = module;
        this.resolverProvider = resolverProvider;
    }

    @Override
    public INotificationTimeHelper get() {
        // The resolver is fetched from its provider at this moment, not at construction, so a
        // failing resolver surfaces only when a helper is requested.
        INotificationTimeHelper helper = this.module.notificationTimeHelper(this.resolverProvider.get());
        // A null return from the module method throws NullPointerException with this message.
        Preconditions.checkNotNull(helper, "Cannot return null from a non-@Nullable @Provides method");
        return helper;
    }
}
