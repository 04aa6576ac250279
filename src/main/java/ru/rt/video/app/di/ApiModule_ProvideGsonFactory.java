package ru.rt.video.app.di;

import dagger.internal.Preconditions;
import com.google.gson.Gson;

import dagger.internal.Factory;

/**
 * Returns the Gson from ApiModule.createGson, which takes no dependencies, so only the module is
 * needed at construction.
 */
public final class ApiModule_ProvideGsonFactory implements Factory {
    public final ApiModule module;

    public ApiModule_ProvideGsonFactory(ApiModule module) {
        this.module = module;
    }

    @Override
    public Object get() {
        Gson result = module.createGson();
        // A null Gson throws NullPointerException.
        Preconditions.checkNotNull(result, "Cannot return null from a non-@Nullable @Provides method");
        return result;
    }
}
