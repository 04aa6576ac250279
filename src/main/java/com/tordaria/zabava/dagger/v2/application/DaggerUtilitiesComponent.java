/*
 * Assembles the utilities object graph from a UtilitiesModule and a parent IAndroidComponent that
 * supplies the Context. Construction only wires providers: each module binding is wrapped so its
 * value is made once, on first request, and reused, and the getters hand out those cached values.
 * The single Context source is an adapter that asks the parent component on every get(). Instances
 * come from builder(), which fills in a default module and requires the parent component. The
 * wiring order matters because each factory captures the provider fields as they stand when it is
 * built.
 */
package com.tordaria.zabava.dagger.v2.application;

import android.app.AlarmManager;
import android.content.Context;

import com.appsflyer.AFVersionDeclaration;
import dagger.internal.Preconditions;
import com.tordaria.zabava.log.FileLogger;
import com.tordaria.zabava.utils.CorePreferences;
import com.tordaria.zabava.utils.ErrorMessageResolver;
import com.tordaria.zabava.utils.fabric.FabricInitializer;

import dagger.internal.DoubleCheck;

import javax.inject.Provider;

import ru.rt.video.app.analytic.prefs.IAnalyticPrefs;
import ru.rt.video.app.billing.api.preferences.IBillingPrefs;
import ru.rt.video.app.database.download.utils.OfflineAssetsHelper;
import ru.rt.video.app.domain.api.preference.IAppRatingPrefs;
import ru.rt.video.app.glide.preference.IGlidePrefs;
import ru.rt.video.app.pincode.api.preferences.IPinPrefs;
import ru.rt.video.app.prefs.INetworkPrefs;
import ru.rt.video.app.profile.api.preferences.IProfilePrefs;
import ru.rt.video.app.push.api.IPushPrefs;
import ru.rt.video.app.reminders.api.preference.IReminderPrefs;
import ru.rt.video.app.utils.FileUtils;
import ru.rt.video.app.utils.IResourceResolver;

public final class DaggerUtilitiesComponent implements UtilitiesComponent {
  public Provider<IAnalyticPrefs> analyticPrefsProvider;

  public Provider<CorePreferences> corePreferencesProvider;

  public Provider<INetworkPrefs> networkPrefsProvider;

  public Provider<IGlidePrefs> glidePrefsProvider;

  public Provider<IAppRatingPrefs> ratingPrefsProvider;

  public Provider<IBillingPrefs> billingPrefsProvider;

  public Provider<IPushPrefs> pushPrefsProvider;

  public Provider<IReminderPrefs> reminderPrefsProvider;

  public Provider<IPinPrefs> pinPrefsProvider;

  public Provider<IProfilePrefs> profilePrefsProvider;

  /**
   * Not wrapped for caching: each get() goes to the parent component, whose own behaviour decides
   * whether the same Context comes back.
   */
  public Provider<Context> contextProvider;

  public Provider<IResourceResolver> resourceResolverProvider;

  public Provider<ErrorMessageResolver> errorMessageResolverProvider;

  public Provider<FileUtils> fileUtilsProvider;

  public Provider<OfflineAssetsHelper> offlineAssetsHelperProvider;

  public Provider<FabricInitializer> fabricInitializerProvider;

  public Provider<AlarmManager> alarmManagerProvider;

  public Provider<FileLogger> fileLoggerProvider;

  /**
   * Passes both arguments straight to initialize with no null checks; the Builder is the path that
   * validates them.
   */
  public DaggerUtilitiesComponent(UtilitiesModule utilitiesModuleParam,
      IAndroidComponent iAndroidComponentParam) {

    initialize(utilitiesModuleParam, iAndroidComponentParam);
  }

  @SuppressWarnings("unchecked")
  private void initialize(final UtilitiesModule utilitiesModuleParam,
      final IAndroidComponent iAndroidComponentParam) {

    // These module-only bindings have no dependencies, so their order among themselves does not
    // matter, but networkPrefsProvider must exist before the error message resolver is wired.
    this.analyticPrefsProvider = DoubleCheck.provider(new UtilitiesModule_ProvideAnalyticPrefs$core_userReleaseFactory(utilitiesModuleParam));

    this.corePreferencesProvider = DoubleCheck.provider(new UtilitiesModule_ProvideCorePreferences$core_userReleaseFactory(utilitiesModuleParam));

    this.networkPrefsProvider = DoubleCheck.provider(new UtilitiesModule_ProvideNetworkPrefs$core_userReleaseFactory(utilitiesModuleParam));

    this.glidePrefsProvider = DoubleCheck.provider(new UtilitiesModule_ProvideGlidePrefs$core_userReleaseFactory(utilitiesModuleParam));

    this.ratingPrefsProvider = DoubleCheck.provider(new UtilitiesModule_ProvideRatingPrefsFactory(utilitiesModuleParam));

    DoubleCheck.provider(new UtilitiesModule_ProvideDomainPrefs$core_userReleaseFactory(utilitiesModuleParam));

    this.billingPrefsProvider = DoubleCheck.provider(new UtilitiesModule_ProvideBillingPrefs$core_userReleaseFactory(utilitiesModuleParam));

    this.pushPrefsProvider = DoubleCheck.provider(new UtilitiesModule_ProvidePushPrefs$core_userReleaseFactory(utilitiesModuleParam));

    this.reminderPrefsProvider = DoubleCheck.provider(new UtilitiesModule_ProvideReminderPrefs$core_userReleaseFactory(utilitiesModuleParam));

    this.pinPrefsProvider = DoubleCheck.provider(new UtilitiesModule_ProvidePinPrefs$core_userReleaseFactory(utilitiesModuleParam));

    this.profilePrefsProvider = DoubleCheck.provider(new UtilitiesModule_ProvideProfilePrefs$core_userReleaseFactory(utilitiesModuleParam));

    DoubleCheck.provider(new UtilitiesModule_ProvideSystemInfoRepository$core_userReleaseFactory(utilitiesModuleParam));

    // Must be assigned before the factories below that take contextProvider; a factory built
    // earlier would capture null and throw on its first get().
    this.contextProvider = new com_tordaria_zabava_dagger_v2_application_IAndroidComponent_provideContext(iAndroidComponentParam);

    this.resourceResolverProvider = DoubleCheck.provider(new UtilitiesModule_ProvideResourceResolver$core_userReleaseFactory(utilitiesModuleParam, contextProvider));

    // Both inputs were wired above and are cached providers, so this resolver receives the same
    // resource resolver and network prefs instances that the getters return.
    this.errorMessageResolverProvider = DoubleCheck.provider(new UtilitiesModule_ProvideErrorMessageResolver$core_userReleaseFactory(utilitiesModuleParam, resourceResolverProvider, networkPrefsProvider));

    this.fileUtilsProvider = DoubleCheck.provider(new UtilitiesModule_ProvideLogFileUtils$core_userReleaseFactory(utilitiesModuleParam, contextProvider));

    // Placed after fileUtilsProvider because it captures that provider, so it draws on the same
    // cached FileUtils that getFileUtils returns.
    this.offlineAssetsHelperProvider = DoubleCheck.provider(new UtilitiesModule_ProvideOfflineAssetsHelperFactory(utilitiesModuleParam, contextProvider, fileUtilsProvider));

    this.fabricInitializerProvider = DoubleCheck.provider(new UtilitiesModule_ProvideFabricInitializer$core_userReleaseFactory(utilitiesModuleParam, contextProvider));

    this.alarmManagerProvider = DoubleCheck.provider(new UtilitiesModule_ProvideAlarmManager$core_userReleaseFactory(utilitiesModuleParam, contextProvider));

    this.fileLoggerProvider = DoubleCheck.provider(new UtilitiesModule_ProvideFileLog$core_userReleaseFactory(utilitiesModuleParam, contextProvider));
  }

  @Override
  public CorePreferences getCorePreferences() {
    // Each getter returns the cached value, creating it on the first call; later calls return the
    // same instance.
    return corePreferencesProvider.get();
  }

  @Override
  public ErrorMessageResolver getErrorMessageResolver() {
    return errorMessageResolverProvider.get();
  }

  @Override
  public FileLogger getFileLogger() {
    return fileLoggerProvider.get();
  }

  @Override
  public FileUtils getFileUtils() {
    return fileUtilsProvider.get();
  }

  @Override
  public INetworkPrefs getNetworkPrefs() {
    return networkPrefsProvider.get();
  }

  @Override
  public IProfilePrefs getProfilePrefs() {
    return profilePrefsProvider.get();
  }

  @Override
  public IPushPrefs getPushPrefs() {
    return pushPrefsProvider.get();
  }

  @Override
  public IResourceResolver getResourceResolver() {
    return resourceResolverProvider.get();
  }

  @Override
  public IReminderPrefs getReminderPrefs() {
    return reminderPrefsProvider.get();
  }

  @Override
  public AlarmManager getAlarmManager() {
    return alarmManagerProvider.get();
  }

  @Override
  public IGlidePrefs getGlidePrefs() {
    return glidePrefsProvider.get();
  }

  /**
   * Entry point for making this component; the Builder decides which inputs are optional and which
   * are required.
   */
  public static Builder builder() {
    return new Builder();
  }

  /**
   * Collects the two inputs before construction; passing null to either setter fails at once with
   * NullPointerException instead of at build().
   */
  public static final class Builder {
    private UtilitiesModule utilitiesModule;

    private IAndroidComponent iAndroidComponent;

    private Builder() {
    }

    public Builder utilitiesModule(UtilitiesModule utilitiesModule) {
      this.utilitiesModule = Preconditions.checkNotNull(utilitiesModule);
      return this;
    }

    public Builder iAndroidComponent(IAndroidComponent iAndroidComponent) {
      this.iAndroidComponent = Preconditions.checkNotNull(iAndroidComponent);
      return this;
    }

    /**
     * For example, builder().iAndroidComponent(c).build() creates a fresh UtilitiesModule, while
     * omitting iAndroidComponent makes build() throw IllegalStateException.
     */
    public UtilitiesComponent build() {
      if (utilitiesModule == null) {
        this.utilitiesModule = new UtilitiesModule();
      }
      Preconditions.checkBuilderRequirement(iAndroidComponent, IAndroidComponent.class);
      return new DaggerUtilitiesComponent(utilitiesModule, iAndroidComponent);
    }
  }

  /**
   * Adapts the parent component's provideContext() into a Provider so module factories can take
   * the Context like any other dependency; it holds no state besides the component reference.
   */
  public static class com_tordaria_zabava_dagger_v2_application_IAndroidComponent_provideContext implements Provider<Context> {
    public final IAndroidComponent iAndroidComponent;

    public com_tordaria_zabava_dagger_v2_application_IAndroidComponent_provideContext(
        IAndroidComponent iAndroidComponent) {
      this.iAndroidComponent = iAndroidComponent;
    }

    @Override
    public Context get() {
      Context provided = iAndroidComponent.provideContext();
      // A null Context from the parent becomes an immediate NullPointerException here instead of
      // failing later inside a module method.
      Preconditions.checkNotNull(provided, "Cannot return null from a non-@Nullable component method");
      return provided;
    }
  }
}
