/*
 * Dagger factory that pulls a CacheManager from its provider and has the module build a
 * MenuIconsCache around it. A null result raises a NullPointerException.
 */
package com.tordaria.zabava.dagger.activity;

import dagger.internal.Preconditions;
import com.tordaria.zabava.ui.menu.view.MenuIconsCache;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.rt.video.app.utils.CacheManager;

public final class ActivityModule_ProvideMenuIconsCache$tv_userReleaseFactory implements Factory {
  public final ActivityModule module;

  public final Provider<CacheManager> cacheManagerProvider;

  public ActivityModule_ProvideMenuIconsCache$tv_userReleaseFactory(ActivityModule module,
      Provider<CacheManager> cacheManagerProvider) {
    this.module = module;
    this.cacheManagerProvider = cacheManagerProvider;
  }

  @Override
  public Object get() {
    // The provider is asked on each call, so every get may build a fresh cache over the same or a
    // new CacheManager.
    MenuIconsCache cache = module.menuIconsCache(cacheManagerProvider.get());
    Preconditions.checkNotNull(cache, "Cannot return null from a non-@Nullable @Provides method");
    return cache;
  }
}
