/*
 * Supplies the offline DownloadDatabase to Dagger by resolving a Context and passing it to
 * OfflineLoadingModule.provideDatabase. The module and Context provider are fixed at construction,
 * and get() repeats the whole call each time because this factory keeps no result.
 */
package ru.rt.video.app.database.download.di;

import android.content.Context;

import dagger.internal.Preconditions;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.rt.video.app.database.download.DownloadDatabase;

public final class OfflineLoadingModule_ProvideOfflineDatabase$database_userReleaseFactory implements Factory {
    public final OfflineLoadingModule module;
    public final Provider<Context> contextProvider;

    public OfflineLoadingModule_ProvideOfflineDatabase$database_userReleaseFactory(OfflineLoadingModule module, Provider<Context> contextProvider) {
        this.module = module;
        this.contextProvider = contextProvider;
    }

    @Override
    public Object get() {
        DownloadDatabase result = module.provideDatabase(contextProvider.get());
        // A null database throws NullPointerException with this message instead of being returned.
        Preconditions.checkNotNull(result, "Cannot return null from a non-@Nullable @Provides method");
        return result;
    }
}
