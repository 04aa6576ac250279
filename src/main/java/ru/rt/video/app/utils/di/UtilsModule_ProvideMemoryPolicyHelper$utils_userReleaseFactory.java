/*
 * Builds a MemoryPolicyHelper through UtilsModule.createMemoryPolicyHelper, which needs no inputs.
 * A null result throws NullPointerException, and caching is left to the component's DoubleCheck
 * wrapper.
 */
package ru.rt.video.app.utils.di;

import dagger.internal.Preconditions;

import dagger.internal.Factory;

import ru.rt.video.app.utils.MemoryPolicyHelper;

public final class UtilsModule_ProvideMemoryPolicyHelper$utils_userReleaseFactory implements Factory<MemoryPolicyHelper> {
  public final UtilsModule module;

  public UtilsModule_ProvideMemoryPolicyHelper$utils_userReleaseFactory(UtilsModule module) {
    this.module = module;
  }

  @Override
  public MemoryPolicyHelper get() {
    MemoryPolicyHelper provided = module.createMemoryPolicyHelper();
    Preconditions.checkNotNull(provided, "Cannot return null from a non-@Nullable @Provides method");
    return provided;
  }
}
