/*
 * Builds ConnectionUtils by passing the current Context to UtilsModule.createConnectionUtils. The
 * factory keeps no instance of its own, so the component's DoubleCheck wrapper is what makes the
 * result a single shared object.
 */
package ru.rt.video.app.utils.di;

import android.content.Context;

import dagger.internal.Preconditions;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.rt.video.app.utils.ConnectionUtils;

public final class UtilsModule_ProvideConnectionUtils$utils_userReleaseFactory implements Factory<ConnectionUtils> {
  public final UtilsModule module;

  public final Provider<Context> contextSource;

  public UtilsModule_ProvideConnectionUtils$utils_userReleaseFactory(
      UtilsModule module, 
      Provider<Context> contextSource) {
    this.module = module;
    this.contextSource = contextSource;
  }

  @Override
  public ConnectionUtils get() {
    ConnectionUtils provided = module.createConnectionUtils(contextSource.get());
    // A null result throws NullPointerException with this message.
    Preconditions.checkNotNull(provided, "Cannot return null from a non-@Nullable @Provides method");
    return provided;
  }
}
