/*
 * Builds a CacheManager through UtilsModule.createCacheManager, which needs no inputs. A null
 * result throws NullPointerException; the component wraps this factory so that one instance is
 * reused.
 */
package ru.rt.video.app.utils.di;

import dagger.internal.Preconditions;

import dagger.internal.Factory;

import ru.rt.video.app.utils.CacheManager;

public final class UtilsModule_ProvideStoreHolderManager$utils_userReleaseFactory implements Factory<CacheManager> {
  public final UtilsModule module;

  public UtilsModule_ProvideStoreHolderManager$utils_userReleaseFactory(UtilsModule module) {
    this.module = module;
  }

  @Override
  public CacheManager get() {
    CacheManager provided = module.createCacheManager();
    Preconditions.checkNotNull(provided, "Cannot return null from a non-@Nullable @Provides method");
    return provided;
  }
}
