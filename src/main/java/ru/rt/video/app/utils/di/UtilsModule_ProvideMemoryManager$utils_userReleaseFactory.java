/*
 * Builds a MemoryManager from the current Context through UtilsModule.createMemoryManager, and
 * rejects null with a NullPointerException. Each get creates a fresh object unless it is wrapped;
 * the component wraps it in DoubleCheck.
 */
package ru.rt.video.app.utils.di;

import android.content.Context;

import dagger.internal.Preconditions;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.rt.video.app.utils.MemoryManager;

public final class UtilsModule_ProvideMemoryManager$utils_userReleaseFactory implements Factory<MemoryManager> {
  public final UtilsModule module;

  public final Provider<Context> contextSource;

  public UtilsModule_ProvideMemoryManager$utils_userReleaseFactory(
      UtilsModule module, 
      Provider<Context> contextSource) {
    this.module = module;
    this.contextSource = contextSource;
  }

  @Override
  public MemoryManager get() {
    // The context is requested only here, so the Context dependency is not touched until a
    // MemoryManager is needed.
    MemoryManager provided = module.createMemoryManager(contextSource.get());
    Preconditions.checkNotNull(provided, "Cannot return null from a non-@Nullable @Provides method");
    return provided;
  }
}
