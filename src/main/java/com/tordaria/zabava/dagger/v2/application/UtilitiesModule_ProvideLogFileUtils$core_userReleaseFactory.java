/*
 * Supplies a FileUtils by passing the Context from its provider to the module's fileUtils method.
 */
package com.tordaria.zabava.dagger.v2.application;

import android.content.Context;

import dagger.internal.Preconditions;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.rt.video.app.utils.FileUtils;

public final class UtilitiesModule_ProvideLogFileUtils$core_userReleaseFactory implements Factory {
    public final UtilitiesModule module;
    public final Provider<Context> contextProvider;

    /**
     * Only stores references; the Context is fetched later, inside get().
     */
    public UtilitiesModule_ProvideLogFileUtils$core_userReleaseFactory(UtilitiesModule module, Provider<Context> contextProvider) {
        this.module = module;
        this.contextProvider = contextProvider;
    }

    @Override
    public Object get() {
        FileUtils utils = this.module.fileUtils(contextProvider.get());
        // A null from the module throws NullPointerException with this message, so callers never
        // receive null.
        Preconditions.checkNotNull(utils, "Cannot return null from a non-@Nullable @Provides method");
        return utils;
    }
}
