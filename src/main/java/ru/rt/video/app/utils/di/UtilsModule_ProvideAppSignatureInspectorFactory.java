/*
 * Builds an IAppSignatureInspector from the current PackageInfo and IConfigProvider through
 * UtilsModule.createAppSignatureInspector, and rejects a null result. Each get calls the module
 * again; the component wraps this factory in DoubleCheck to keep one instance.
 */
package ru.rt.video.app.utils.di;

import android.content.pm.PackageInfo;

import dagger.internal.Preconditions;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.rt.video.app.utils.IAppSignatureInspector;
import ru.rt.video.app.utils.IConfigProvider;

public final class UtilsModule_ProvideAppSignatureInspectorFactory implements Factory<IAppSignatureInspector> {
  public final UtilsModule module;

  public final Provider<PackageInfo> packageInfoSource;

  public final Provider<IConfigProvider> configProviderSource;

  public UtilsModule_ProvideAppSignatureInspectorFactory(
      UtilsModule module, 
      Provider<PackageInfo> packageInfoSource,
      Provider<IConfigProvider> configProviderSource) {
    this.module = module;
    this.packageInfoSource = packageInfoSource;
    this.configProviderSource = configProviderSource;
  }

  @Override
  public IAppSignatureInspector get() {
    IAppSignatureInspector provided = module.createAppSignatureInspector(packageInfoSource.get(), configProviderSource.get());
    // A null from the module throws NullPointerException with this message instead of being handed
    // to callers.
    Preconditions.checkNotNull(provided, "Cannot return null from a non-@Nullable @Provides method");
    return provided;
  }
}
