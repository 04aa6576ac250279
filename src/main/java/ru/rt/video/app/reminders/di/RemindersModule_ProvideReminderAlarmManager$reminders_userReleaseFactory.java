/*
 * Builds the reminders alarm manager by fetching a Context and an AlarmManager from their
 * providers and passing both to the module's remindersAlarmManager method. Each get() repeats the
 * fetch and the module call. DaggerRemindersComponent wraps this factory in DoubleCheck, so it
 * usually runs once per component.
 */
package ru.rt.video.app.reminders.di;

import android.app.AlarmManager;
import android.content.Context;

import dagger.internal.Preconditions;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.rt.video.app.reminders.api.IRemindersAlarmManager;

public final class RemindersModule_ProvideReminderAlarmManager$reminders_userReleaseFactory implements Factory<IRemindersAlarmManager> {
    public final Provider<AlarmManager> alarmManagerProvider;
    public final Provider<Context> contextProvider;
    public final RemindersModule module;


    /**
     * Parameter order is module, context, alarm manager, which matches the call in
     * DaggerRemindersComponent. Swapping the two providers would not compile, because their types
     * differ.
     */
    public RemindersModule_ProvideReminderAlarmManager$reminders_userReleaseFactory(RemindersModule module,
                                                                                    Provider<Context> contextProvider, Provider<AlarmManager> alarmManagerProvider) {
        super();
        this.module = module;
        this.contextProvider = contextProvider;
        this.alarmManagerProvider = alarmManagerProvider;
    }

    @Override
    public IRemindersAlarmManager get() {
        // Java evaluates arguments left to right, so the context is fetched before the
        // AlarmManager. If either provider throws, the module method is not called.
        IRemindersAlarmManager manager = this.module.remindersAlarmManager(this.contextProvider.get(), this.alarmManagerProvider.get());
        // A null return from the module method throws NullPointerException with this message.
        Preconditions.checkNotNull(manager, "Cannot return null from a non-@Nullable @Provides method");
        return manager;
    }
}
