/*
 * Exposes the module's local Context as a binding and rejects null, so every Context-based factory
 * has a single source to depend on.
 */
package com.tordaria.zabava.dagger.v2.application;

import android.content.Context;

import dagger.internal.Preconditions;

import dagger.internal.Factory;

public final class AndroidModule_ProvideContext$core_userReleaseFactory implements Factory<Context> {
  public final AndroidModule module;

  public AndroidModule_ProvideContext$core_userReleaseFactory(AndroidModule module) {
    this.module = module;
  }

  @Override
  public Context get() {
    // Each call asks the module again; a null here throws NullPointerException at once with the
    // message below.
    Context provided = module.localContext();
    Preconditions.checkNotNull(provided, "Cannot return null from a non-@Nullable @Provides method");
    return provided;
  }
}
