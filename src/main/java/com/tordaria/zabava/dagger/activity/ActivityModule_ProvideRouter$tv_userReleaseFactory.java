/*
 * A Dagger factory that supplies a Router by calling ActivityModule.router with one value from
 * each of nine providers. Each get() reads every provider afresh and passes the results straight
 * through in the order of router's parameters. Whether two calls share a Router depends on router
 * and on any scoping around this factory. A null from router becomes a NullPointerException that
 * carries the message shown, so callers never receive null.
 */
package com.tordaria.zabava.dagger.activity;

import android.content.Context;
import com.tordaria.zabava.utils.AuthorizationManager;
import com.tordaria.zabava.utils.Router;
import com.tordaria.zabava.utils.TvPreferences;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import ru.rt.video.app.analytic.AnalyticManager;
import ru.rt.video.app.api.interceptor.CountryNotSupportedInterceptor;
import ru.rt.video.app.api.interceptor.SessionIdInterceptor;
import ru.rt.video.app.profile.api.interactors.auth.ILoginInteractor;
import ru.rt.video.app.push.api.IPushNotificationManager;

public final class ActivityModule_ProvideRouter$tv_userReleaseFactory implements Factory<Router> {
  /**
   * The module instance whose router method runs, which is the one the component was built with.
   */
  public final ActivityModule module;

  public final Provider<Context> contextProvider;

  public final Provider<ActivityHolder> activityHolderProvider;

  public final Provider<AuthorizationManager> authorizationManagerProvider;

  public final Provider<ILoginInteractor> loginInteractorProvider;

  public final Provider<SessionIdInterceptor> sessionIdInterceptorProvider;

  public final Provider<CountryNotSupportedInterceptor> countryNotSupportedInterceptorProvider;

  public final Provider<AnalyticManager> analyticManagerProvider;

  public final Provider<IPushNotificationManager> pushNotificationManagerProvider;

  public final Provider<TvPreferences> tvPreferencesProvider;

  /**
   * The constructor only stores the providers; nothing is resolved until get(), so a dependency
   * that can't be built yet is not touched here.
   */
  public ActivityModule_ProvideRouter$tv_userReleaseFactory(ActivityModule module,
      Provider<Context> contextProvider,
      Provider<ActivityHolder> activityHolderProvider,
      Provider<AuthorizationManager> authorizationManagerProvider,
      Provider<ILoginInteractor> loginInteractorProvider,
      Provider<SessionIdInterceptor> sessionIdInterceptorProvider,
      Provider<CountryNotSupportedInterceptor> countryNotSupportedInterceptorProvider,
      Provider<AnalyticManager> analyticManagerProvider,
      Provider<IPushNotificationManager> pushNotificationManagerProvider,
      Provider<TvPreferences> tvPreferencesProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.activityHolderProvider = activityHolderProvider;
    this.authorizationManagerProvider = authorizationManagerProvider;
    this.loginInteractorProvider = loginInteractorProvider;
    this.sessionIdInterceptorProvider = sessionIdInterceptorProvider;
    this.countryNotSupportedInterceptorProvider = countryNotSupportedInterceptorProvider;
    this.analyticManagerProvider = analyticManagerProvider;
    this.pushNotificationManagerProvider = pushNotificationManagerProvider;
    this.tvPreferencesProvider = tvPreferencesProvider;
  }

  @Override
  public Router get() {
    // The arguments follow router's parameter order, one provider each. All nine get() calls run
    // before router is invoked, so a failure in any provider surfaces here and no Router is built.
    return Preconditions.checkNotNull(module.router(contextProvider.get(), activityHolderProvider.get(), authorizationManagerProvider.get(), loginInteractorProvider.get(), sessionIdInterceptorProvider.get(), countryNotSupportedInterceptorProvider.get(), analyticManagerProvider.get(), pushNotificationManagerProvider.get(), tvPreferencesProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }
}
