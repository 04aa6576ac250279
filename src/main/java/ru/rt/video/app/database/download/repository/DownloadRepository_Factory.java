/*
 * Builds a DownloadRepository from a DownloadDatabase and an OfflineAssetsHelper on every get()
 * call, pulling both from providers given at construction. The repository is constructed directly,
 * with no module method and no null check.
 */
package ru.rt.video.app.database.download.repository;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.rt.video.app.database.download.DownloadDatabase;
import ru.rt.video.app.database.download.utils.OfflineAssetsHelper;

public final class DownloadRepository_Factory implements Factory {
    public final Provider<DownloadDatabase> databaseProvider;
    public final Provider<OfflineAssetsHelper> offlineAssetsHelperProvider;

    public DownloadRepository_Factory(Provider<DownloadDatabase> databaseProvider, Provider<OfflineAssetsHelper> offlineAssetsHelperProvider) {
        this.databaseProvider = databaseProvider;
        this.offlineAssetsHelperProvider = offlineAssetsHelperProvider;
    }

    @Override
    public Object get() {
        // Arguments must stay in the order of the DownloadRepository constructor: database first,
        // assets helper second.
        return new DownloadRepository(databaseProvider.get(), offlineAssetsHelperProvider.get());
    }
}
