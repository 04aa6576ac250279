/*
 * Supplies an OfflineAssetsHelper built by the module's offlineAssetsHelper method from a Context
 * and a FileUtils, each taken from its own provider when get() runs.
 */
package com.tordaria.zabava.dagger.v2.application;

import android.content.Context;

import dagger.internal.Preconditions;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.rt.video.app.database.download.utils.OfflineAssetsHelper;
import ru.rt.video.app.utils.FileUtils;

public final class UtilitiesModule_ProvideOfflineAssetsHelperFactory implements Factory {
    public final UtilitiesModule module;
    public final Provider<Context> contextProvider;
    public final Provider<FileUtils> fileUtilsProvider;

    public UtilitiesModule_ProvideOfflineAssetsHelperFactory(UtilitiesModule module, Provider<Context> contextProvider, Provider<FileUtils> fileUtilsProvider) {
        this.module = module;
        this.contextProvider = contextProvider;
        this.fileUtilsProvider = fileUtilsProvider;
    }

    @Override
    public Object get() {
        // Java's left-to-right argument order means the Context is fetched before the FileUtils,
        // and both providers are queried again on every call.
        OfflineAssetsHelper helper = this.module.offlineAssetsHelper(contextProvider.get(),
                fileUtilsProvider.get());
        // Throws NullPointerException if the module returned null.
        Preconditions.checkNotNull(helper, "Cannot return null from a non-@Nullable @Provides method");
        return helper;
    }
}
