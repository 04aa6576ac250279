/*
 * Builds an AppInfoHelper by passing the current config provider and signature inspector to
 * UtilsModule.createAppInfoHelper, and fails on a null result. It caches nothing itself, so every
 * get calls the module again; the component wraps it in DoubleCheck to keep a single instance.
 */
package ru.rt.video.app.utils.di;

import dagger.internal.Preconditions;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.rt.video.app.utils.AppInfoHelper;
import ru.rt.video.app.utils.IAppSignatureInspector;
import ru.rt.video.app.utils.IConfigProvider;

public final class UtilsModule_ProvideAppInfoHelper$utils_userReleaseFactory implements Factory<AppInfoHelper> {
  public final UtilsModule module;

  public final Provider<IConfigProvider> configProviderSource;

  public final Provider<IAppSignatureInspector> appSignatureInspectorSource;

  public UtilsModule_ProvideAppInfoHelper$utils_userReleaseFactory(
      UtilsModule module, 
      Provider<IConfigProvider> configProviderSource,
      Provider<IAppSignatureInspector> appSignatureInspectorSource) {
    this.module = module;
    this.configProviderSource = configProviderSource;
    this.appSignatureInspectorSource = appSignatureInspectorSource;
  }

  @Override
  public AppInfoHelper get() {
    // Both sources are resolved on each call. In the component the inspector source is cached,
    // while the config source is not.
    AppInfoHelper provided = module.createAppInfoHelper(configProviderSource.get(), appSignatureInspectorSource.get());
    Preconditions.checkNotNull(provided, "Cannot return null from a non-@Nullable @Provides method");
    return provided;
  }
}
