/*
 * Provides the RxJava Scheduler from the module's provideScheduler; unlike the other factories it
 * needs no dependencies, only the module given at construction.
 */
package ru.rt.video.app.analytic.di;

import dagger.internal.Preconditions;

import dagger.internal.Factory;

import io.reactivex.Scheduler;

public final class AnalyticsModule_ProvideSpyScheduler$analytic_userReleaseFactory implements Factory<Scheduler> {

    public final AnalyticsModule module;

    public AnalyticsModule_ProvideSpyScheduler$analytic_userReleaseFactory(AnalyticsModule module) {
        this.module = module;
    }

    @Override
    public Scheduler get() {
        Scheduler provideScheduler = this.module.provideScheduler();
        // A null scheduler throws NullPointerException instead of being returned.
        Preconditions.checkNotNull(provideScheduler, "Cannot return null from a non-@Nullable @Provides method");
        return provideScheduler;
    }
}
