/*
 * Yields a LogApiManager by fetching a MemoryManager and passing it to
 * ApiModule.createLogApiManager. Nothing is cached here, so each get() calls the module again.
 */
package ru.rt.video.app.di;

import dagger.internal.Preconditions;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.rt.video.app.utils.MemoryManager;
import ru.rt.video.app.utils.log.LogApiManager;

public final class ApiModule_ProvideApiLogManagerFactory implements Factory {
    public final ApiModule module;
    public final Provider<MemoryManager> memoryManagerProvider;

    public ApiModule_ProvideApiLogManagerFactory(ApiModule module, Provider<MemoryManager> memoryManagerProvider) {
        this.module = module;
        this.memoryManagerProvider = memoryManagerProvider;
    }

    @Override
    public Object get() {
        LogApiManager result = module.createLogApiManager(memoryManagerProvider.get());
        // A null manager is rejected with NullPointerException carrying this message.
        Preconditions.checkNotNull(result, "Cannot return null from a non-@Nullable @Provides method");
        return result;
    }
}
