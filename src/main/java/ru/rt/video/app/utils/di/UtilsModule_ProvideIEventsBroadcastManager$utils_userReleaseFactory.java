/*
 * Builds an IEventsBroadcastManager by passing a LocalBroadcastManager to
 * UtilsModule.createEventsBroadcastManager. Each get reads the source and calls the module again,
 * and a null result throws NullPointerException; the component keeps one instance by wrapping this
 * factory in DoubleCheck.
 */
package ru.rt.video.app.utils.di;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import dagger.internal.Preconditions;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.rt.video.app.utils.IEventsBroadcastManager;

public final class UtilsModule_ProvideIEventsBroadcastManager$utils_userReleaseFactory implements Factory<IEventsBroadcastManager> {
  public final UtilsModule module;

  public final Provider<LocalBroadcastManager> localBroadcastManagerSource;

  public UtilsModule_ProvideIEventsBroadcastManager$utils_userReleaseFactory(
      UtilsModule module, 
      Provider<LocalBroadcastManager> localBroadcastManagerSource) {
    this.module = module;
    this.localBroadcastManagerSource = localBroadcastManagerSource;
  }

  @Override
  public IEventsBroadcastManager get() {
    // The LocalBroadcastManager source does no caching of its own in the component, so it is
    // fetched from the dependency on every call.
    IEventsBroadcastManager provided = module.createEventsBroadcastManager(localBroadcastManagerSource.get());
    Preconditions.checkNotNull(provided, "Cannot return null from a non-@Nullable @Provides method");
    return provided;
  }
}
