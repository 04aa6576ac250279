/*
 * Provides the LogSpyManager by passing the MemoryManager from its provider to the module's
 * createLogSpyManager, checking that the module did not return null.
 */
package ru.rt.video.app.analytic.di;

import dagger.internal.Preconditions;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.rt.video.app.analytic.log.LogSpyManager;
import ru.rt.video.app.utils.MemoryManager;

public final class AnalyticsModule_ProvideSpyLogManager$analytic_userReleaseFactory implements Factory<LogSpyManager> {
    public final Provider<MemoryManager> memoryManagerProvider;

    public final AnalyticsModule module;

    public AnalyticsModule_ProvideSpyLogManager$analytic_userReleaseFactory(AnalyticsModule module, Provider<MemoryManager> memoryManagerProvider) {
        this.module = module;
        this.memoryManagerProvider = memoryManagerProvider;
    }

    @Override
    public LogSpyManager get() {
        // The MemoryManager is resolved at each get(); this factory keeps neither it nor the
        // manager.
        LogSpyManager logSpyManager = this.module.createLogSpyManager(this.memoryManagerProvider.get());
        // Null results fail with NullPointerException and this message.
        Preconditions.checkNotNull(logSpyManager, "Cannot return null from a non-@Nullable @Provides method");
        return logSpyManager;
    }
}
