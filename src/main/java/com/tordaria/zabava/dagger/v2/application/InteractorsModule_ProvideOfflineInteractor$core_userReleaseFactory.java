/*
 * A Dagger factory that supplies an IOfflineInteractor by calling
 * InteractorsModule.offlineInteractor with one value from each of nine providers, taken in that
 * method's parameter order. Each get() reads every provider again. A null result becomes a
 * NullPointerException with the message shown, so callers receive either an interactor or an
 * exception.
 */
package com.tordaria.zabava.dagger.v2.application;

import com.tordaria.zabava.download.OfflineAssetSizeCalculator;
import com.tordaria.zabava.interactors.offline.IOfflineInteractor;
import com.tordaria.zabava.interactors.offline.download.DownloadController;
import com.tordaria.zabava.interactors.offline.download.DownloadErrorHandler;
import com.tordaria.zabava.interactors.offline.download.interfaces.DownloadNotificationManager;
import com.tordaria.zabava.utils.Toaster;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import ru.rt.video.app.database.download.repository.IDownloadRepository;
import ru.rt.video.app.database.download.utils.OfflineAssetsHelper;
import ru.rt.video.app.utils.FileUtils;
import ru.rt.video.app.utils.rx.RxSchedulersAbs;

public final class InteractorsModule_ProvideOfflineInteractor$core_userReleaseFactory implements Factory<IOfflineInteractor> {
  /**
   * The module whose offlineInteractor method builds the result on each get().
   */
  public final InteractorsModule module;

  public final Provider<FileUtils> fileUtilsProvider;

  public final Provider<IDownloadRepository> downloadRepositoryProvider;

  public final Provider<RxSchedulersAbs> rxSchedulersAbsProvider;

  public final Provider<DownloadController> downloadControllerProvider;

  public final Provider<DownloadNotificationManager> notificationManagerProvider;

  public final Provider<OfflineAssetsHelper> offlineAssetsHelperProvider;

  public final Provider<DownloadErrorHandler> downloadErrorHandlerProvider;

  public final Provider<OfflineAssetSizeCalculator> offlineAssetSizeCalculatorProvider;

  public final Provider<Toaster> toasterProvider;

  /**
   * The constructor stores the providers without calling them; resolution is deferred to get(), so
   * building this factory needs none of the download dependencies to exist yet.
   */
  public InteractorsModule_ProvideOfflineInteractor$core_userReleaseFactory(InteractorsModule module,
      Provider<FileUtils> fileUtilsProvider,
      Provider<IDownloadRepository> downloadRepositoryProvider,
      Provider<RxSchedulersAbs> rxSchedulersAbsProvider,
      Provider<DownloadController> downloadControllerProvider,
      Provider<DownloadNotificationManager> notificationManagerProvider,
      Provider<OfflineAssetsHelper> offlineAssetsHelperProvider,
      Provider<DownloadErrorHandler> downloadErrorHandlerProvider,
      Provider<OfflineAssetSizeCalculator> offlineAssetSizeCalculatorProvider,
      Provider<Toaster> toasterProvider) {
    this.module = module;
    this.fileUtilsProvider = fileUtilsProvider;
    this.downloadRepositoryProvider = downloadRepositoryProvider;
    this.rxSchedulersAbsProvider = rxSchedulersAbsProvider;
    this.downloadControllerProvider = downloadControllerProvider;
    this.notificationManagerProvider = notificationManagerProvider;
    this.offlineAssetsHelperProvider = offlineAssetsHelperProvider;
    this.downloadErrorHandlerProvider = downloadErrorHandlerProvider;
    this.offlineAssetSizeCalculatorProvider = offlineAssetSizeCalculatorProvider;
    this.toasterProvider = toasterProvider;
  }

  @Override
  public IOfflineInteractor get() {
    // All nine providers, from file utilities through the toaster, are read before
    // offlineInteractor runs, so an exception from any of them prevents the call. Whether calls
    // share one interactor depends on the module method and on any scoping around this factory.
    return Preconditions.checkNotNull(module.offlineInteractor(fileUtilsProvider.get(), downloadRepositoryProvider.get(), rxSchedulersAbsProvider.get(), downloadControllerProvider.get(), notificationManagerProvider.get(), offlineAssetsHelperProvider.get(), downloadErrorHandlerProvider.get(), offlineAssetSizeCalculatorProvider.get(), toasterProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }
}
