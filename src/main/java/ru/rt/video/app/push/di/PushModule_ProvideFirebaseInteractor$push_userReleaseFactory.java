/*
 * Supplies the Firebase cloud messaging interactor as a Dagger Factory: get() takes a remote API
 * and push prefs from its two providers and passes them to
 * PushModule.provideFirebaseCloudMessagingInteractor, refusing a null result. It caches nothing;
 * DaggerPushComponent wraps it in DoubleCheck, so there the module method runs once per component.
 */
package ru.rt.video.app.push.di;

import dagger.internal.Preconditions;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.rt.video.app.api.IRemoteApi;
import ru.rt.video.app.push.api.IPushPrefs;
import ru.rt.video.app.push.api.fcm.IFirebaseCloudMessagingInteractor;

/**
 * @see ru.rt.video.app.push.di.PushModule#provideFirebaseCloudMessagingInteractor(ru.rt.video.app.api.IRemoteApi, ru.rt.video.app.push.api.IPushPrefs)
 */
public final class PushModule_ProvideFirebaseInteractor$push_userReleaseFactory implements Factory<IFirebaseCloudMessagingInteractor> {
  public final PushModule module;

  public final Provider<IRemoteApi> remoteApiProvider;

  public final Provider<IPushPrefs> pushPrefsProvider;

  public PushModule_ProvideFirebaseInteractor$push_userReleaseFactory(
      PushModule module,
      Provider<IRemoteApi> remoteApiProvider,
      Provider<IPushPrefs> pushPrefsProvider) {
    this.module = module;
    this.remoteApiProvider = remoteApiProvider;
    this.pushPrefsProvider = pushPrefsProvider;
  }

  @Override
  public IFirebaseCloudMessagingInteractor get() {
    // Both providers are read on every call before the module method runs; a failing provider
    // stops construction.
    IFirebaseCloudMessagingInteractor interactor = module.provideFirebaseCloudMessagingInteractor(remoteApiProvider.get(), pushPrefsProvider.get());
    Preconditions.checkNotNull(interactor, "Cannot return null from a non-@Nullable @Provides method");
    return interactor;
  }
}
