/*
 * Supplies ISpyAnalyticsInteractor for injection. get() reads the six providers, including a plain
 * Scheduler alongside RxSchedulersAbs, and passes their values to
 * module.createSpyAnalyticsInteractor. No result is cached, so each get() calls the module once
 * more.
 */
package ru.rt.video.app.analytic.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.reactivex.Scheduler;

import javax.inject.Provider;

import ru.rt.video.app.analytic.api.ISpyApi;
import ru.rt.video.app.analytic.helpers.ISpyAnalyticsDispatcher;
import ru.rt.video.app.analytic.interactor.ISpyAnalyticsInteractor;
import ru.rt.video.app.analytic.prefs.IAnalyticPrefs;
import ru.rt.video.app.analytic.repository.IAnalyticsRepository;
import ru.rt.video.app.utils.rx.RxSchedulersAbs;

public final class AnalyticsModule_ProvideSpyAnalyticsInteractor$analytic_userReleaseFactory implements Factory<ISpyAnalyticsInteractor> {
    public final AnalyticsModule module;
    public final Provider<IAnalyticsRepository> analyticsRepositoryProvider;
    public final Provider<IAnalyticPrefs> analyticPrefsProvider;
    public final Provider<RxSchedulersAbs> rxSchedulersProvider;
    public final Provider<ISpyApi> spyApiProvider;
    public final Provider<ISpyAnalyticsDispatcher> spyAnalyticsDispatcherProvider;
    /**
     * Which Scheduler arrives here depends on the binding that supplies this provider, not on
     * RxSchedulersAbs.
     */
    public final Provider<Scheduler> spySchedulerProvider;

    /**
     * Stores the providers only, and nothing is created until get().
     */
    public AnalyticsModule_ProvideSpyAnalyticsInteractor$analytic_userReleaseFactory(AnalyticsModule module, Provider<IAnalyticsRepository> analyticsRepositoryProvider, Provider<IAnalyticPrefs> analyticPrefsProvider, Provider<RxSchedulersAbs> rxSchedulersProvider, Provider<ISpyApi> spyApiProvider, Provider<ISpyAnalyticsDispatcher> spyAnalyticsDispatcherProvider, Provider<Scheduler> spySchedulerProvider) {
        this.module = module;
        this.analyticsRepositoryProvider = analyticsRepositoryProvider;
        this.analyticPrefsProvider = analyticPrefsProvider;
        this.rxSchedulersProvider = rxSchedulersProvider;
        this.spyApiProvider = spyApiProvider;
        this.spyAnalyticsDispatcherProvider = spyAnalyticsDispatcherProvider;
        this.spySchedulerProvider = spySchedulerProvider;
    }

    @Override
    public ISpyAnalyticsInteractor get() {
        // Providers are read left to right, in createSpyAnalyticsInteractor's parameter order. Any
        // exception from one of them ends the call before the module runs.
        ISpyAnalyticsInteractor interactor = this.module.createSpyAnalyticsInteractor(this.analyticsRepositoryProvider.get(), this.analyticPrefsProvider.get(), this.rxSchedulersProvider.get(), this.spyApiProvider.get(), this.spyAnalyticsDispatcherProvider.get(), this.spySchedulerProvider.get());
        // A null interactor stops here with a NullPointerException and this message.
        Preconditions.checkNotNull(interactor, "Cannot return null from a non-@Nullable @Provides method");
        return interactor;
    }
}
