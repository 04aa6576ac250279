/*
 * Builds the utilities object graph. The constructor passes a UtilsModule and an
 * IUtilsDependencies to initialize, which creates one Provider per binding and stores it in a
 * field. Each interface getter then calls get on the matching field. Bindings from UtilsModule are
 * wrapped in DoubleCheck, so the first get builds the object and later calls return that same
 * instance for the life of this component. Bindings from IUtilsDependencies go through small
 * adapter classes that call the dependency again on every get and reject null. Providers are
 * created in dependency order because later factories take earlier providers as constructor
 * arguments.
 */
package ru.rt.video.app.utils.di;

import android.content.Context;
import android.content.pm.PackageInfo;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import dagger.internal.Preconditions;

import dagger.internal.DoubleCheck;

import javax.inject.Provider;

import ru.rt.video.app.utils.AppInfoHelper;
import ru.rt.video.app.utils.CacheManager;
import ru.rt.video.app.utils.ConnectionUtils;
import ru.rt.video.app.utils.IAppSignatureInspector;
import ru.rt.video.app.utils.IConfigProvider;
import ru.rt.video.app.utils.IEventsBroadcastManager;
import ru.rt.video.app.utils.MemoryManager;
import ru.rt.video.app.utils.MemoryPolicyHelper;
import ru.rt.video.app.utils.rx.RxSchedulersAbs;

public final class DaggerUtilsComponent implements UtilsComponent {
  /**
   * Every Provider field is assigned only inside initialize, so it holds null until the
   * constructor has run.
   */
  public Provider<RxSchedulersAbs> rxSchedulersAbsProvider;

  public Provider<Context> contextProvider;

  public Provider<MemoryManager> memoryManagerProvider;

  public Provider<CacheManager> cacheManagerProvider;

  public Provider<ConnectionUtils> connectionUtilsProvider;

  public Provider<IConfigProvider> configProviderProvider;

  public Provider<PackageInfo> packageInfoProvider;

  public Provider<IAppSignatureInspector> appSignatureInspectorProvider;

  public Provider<AppInfoHelper> appInfoHelperProvider;

  public Provider<MemoryPolicyHelper> memoryPolicyHelperProvider;

  public Provider<LocalBroadcastManager> localBroadcastManagerProvider;

  public Provider<IEventsBroadcastManager> eventsBroadcastManagerProvider;

  public DaggerUtilsComponent(
      UtilsModule utilsModuleParam,
      IUtilsDependencies iutilsDependenciesParam) {

    // Setting up the providers creates none of the provided objects yet; each factory runs only
    // when a getter or a dependent provider first calls get.
    initialize(utilsModuleParam, iutilsDependenciesParam);

  }

  @SuppressWarnings("unchecked")
  private void initialize(final UtilsModule utilsModuleParam, final IUtilsDependencies iutilsDependenciesParam) {

    // DoubleCheck.provider makes the factory lazy and cached. Without the wrapper, each
    // getRxSchedulersAbs call would ask the module for a new object.
    this.rxSchedulersAbsProvider = DoubleCheck.provider(new UtilsModule_ProvideRxSchedulersAbs$utils_userReleaseFactory(utilsModuleParam));
    // The context provider must exist before the factories that take it below. It is not cached,
    // so every get calls IUtilsDependencies.getContext again.
    this.contextProvider = new ru_rt_video_app_utils_di_IUtilsDependencies_getContext(iutilsDependenciesParam);
    // The MemoryManager is built once, on first request, so the system memory class is read a
    // single time per component.
    this.memoryManagerProvider = DoubleCheck.provider(new UtilsModule_ProvideMemoryManager$utils_userReleaseFactory(utilsModuleParam, contextProvider));
    this.cacheManagerProvider = DoubleCheck.provider(new UtilsModule_ProvideStoreHolderManager$utils_userReleaseFactory(utilsModuleParam));
    DoubleCheck.provider(new UtilsModule_ProvideFileSystemFactory(utilsModuleParam, contextProvider));
    this.connectionUtilsProvider = DoubleCheck.provider(new UtilsModule_ProvideConnectionUtils$utils_userReleaseFactory(utilsModuleParam, contextProvider));
    // The config and package info providers must be set up before the signature inspector factory,
    // which takes both of them.
    this.configProviderProvider = new ru_rt_video_app_utils_di_IUtilsDependencies_getConfigProvider(iutilsDependenciesParam);
    this.packageInfoProvider = new ru_rt_video_app_utils_di_IUtilsDependencies_getPackageInfo(iutilsDependenciesParam);
    // The inspector is cached, and this same cached provider is handed to the AppInfoHelper
    // factory. As a result, the helper and getAppSignatureInspector share one inspector instance.
    this.appSignatureInspectorProvider = DoubleCheck.provider(new UtilsModule_ProvideAppSignatureInspectorFactory(utilsModuleParam, packageInfoProvider, configProviderProvider));
    this.appInfoHelperProvider = DoubleCheck.provider(new UtilsModule_ProvideAppInfoHelper$utils_userReleaseFactory(utilsModuleParam, configProviderProvider, appSignatureInspectorProvider));
    this.memoryPolicyHelperProvider = DoubleCheck.provider(new UtilsModule_ProvideMemoryPolicyHelper$utils_userReleaseFactory(utilsModuleParam));
    this.localBroadcastManagerProvider = new ru_rt_video_app_utils_di_IUtilsDependencies_getLocalBroadcastManager(iutilsDependenciesParam);
    // The events manager wraps whatever LocalBroadcastManager the dependency returns when the
    // events manager is first created. Because the result is cached, later values from the
    // dependency are not picked up.
    this.eventsBroadcastManagerProvider = DoubleCheck.provider(new UtilsModule_ProvideIEventsBroadcastManager$utils_userReleaseFactory(utilsModuleParam, localBroadcastManagerProvider));
  }

  /**
   * Each getter delegates to its provider. For DoubleCheck-wrapped bindings, repeated calls return
   * the same object.
   */
  @Override
  public RxSchedulersAbs getRxSchedulersAbs() {
    return rxSchedulersAbsProvider.get();
  }

  @Override
  public MemoryManager getMemoryManager() {
    return memoryManagerProvider.get();
  }

  @Override
  public CacheManager getCacheManager() {
    return cacheManagerProvider.get();
  }

  @Override
  public MemoryPolicyHelper getMemoryPolicyHelper() {
    return memoryPolicyHelperProvider.get();
  }

  @Override
  public IEventsBroadcastManager getEventsBroadcastManager() {
    return eventsBroadcastManagerProvider.get();
  }

  @Override
  public IAppSignatureInspector getAppSignatureInspector() {
    return appSignatureInspectorProvider.get();
  }

  @Override
  public AppInfoHelper getAppInfoHelper() {
    return appInfoHelperProvider.get();
  }

  /**
   * Adapts IUtilsDependencies.getLocalBroadcastManager to the Provider interface without caching,
   * so each get calls through to the dependency.
   */
  public static class ru_rt_video_app_utils_di_IUtilsDependencies_getLocalBroadcastManager implements Provider<LocalBroadcastManager> {
    public final IUtilsDependencies iutilsDependencies;

    public ru_rt_video_app_utils_di_IUtilsDependencies_getLocalBroadcastManager(IUtilsDependencies iutilsDependencies) {
      this.iutilsDependencies = iutilsDependencies;
    }

    @Override
    public LocalBroadcastManager get() {
      LocalBroadcastManager manager = iutilsDependencies.getLocalBroadcastManager();
      // checkNotNull throws NullPointerException with this message when the dependency returns
      // null. A missing dependency therefore fails where it is requested, instead of later in the
      // code that uses it.
      Preconditions.checkNotNull(manager, "Cannot return null from a non-@Nullable component method");
      Preconditions.checkNotNull(manager, "Cannot return null from a non-@Nullable component method");
      return manager;
    }
  }

  /**
   * Adapts IUtilsDependencies.getConfigProvider to a Provider. It is read anew on every get and a
   * null result is rejected.
   */
  public static class ru_rt_video_app_utils_di_IUtilsDependencies_getConfigProvider implements Provider<IConfigProvider> {
    public final IUtilsDependencies iutilsDependencies;

    public ru_rt_video_app_utils_di_IUtilsDependencies_getConfigProvider(IUtilsDependencies iutilsDependencies) {
      this.iutilsDependencies = iutilsDependencies;
    }

    @Override
    public IConfigProvider get() {
      IConfigProvider provider = iutilsDependencies.getConfigProvider();
      Preconditions.checkNotNull(provider, "Cannot return null from a non-@Nullable component method");
      Preconditions.checkNotNull(provider, "Cannot return null from a non-@Nullable component method");
      return provider;
    }
  }

  /**
   * Adapts IUtilsDependencies.getContext to a Provider. It is shared by the memory manager, file
   * system and connection factories.
   */
  public static class ru_rt_video_app_utils_di_IUtilsDependencies_getContext implements Provider<Context> {
    public final IUtilsDependencies iutilsDependencies;

    public ru_rt_video_app_utils_di_IUtilsDependencies_getContext(IUtilsDependencies iutilsDependencies) {
      this.iutilsDependencies = iutilsDependencies;
    }

    @Override
    public Context get() {
      Context context = iutilsDependencies.getContext();
      Preconditions.checkNotNull(context, "Cannot return null from a non-@Nullable component method");
      Preconditions.checkNotNull(context, "Cannot return null from a non-@Nullable component method");
      return context;
    }
  }

  /**
   * Adapts IUtilsDependencies.getPackageInfo to a Provider, which feeds the signature inspector
   * factory.
   */
  public static class ru_rt_video_app_utils_di_IUtilsDependencies_getPackageInfo implements Provider<PackageInfo> {
    public final IUtilsDependencies iutilsDependencies;

    public ru_rt_video_app_utils_di_IUtilsDependencies_getPackageInfo(IUtilsDependencies iutilsDependencies) {
      this.iutilsDependencies = iutilsDependencies;
    }

    @Override
    public PackageInfo get() {
      PackageInfo info = iutilsDependencies.getPackageInfo();
      Preconditions.checkNotNull(info, "Cannot return null from a non-@Nullable component method");
      Preconditions.checkNotNull(info, "Cannot return null from a non-@Nullable component method");
      return info;
    }
  }
}
