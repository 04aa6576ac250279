/*
 * Hands out an AudioManager by giving the module a Context from the context provider, and rejects
 * null.
 */
package com.tordaria.zabava.dagger.v2.application;

import android.content.Context;
import android.media.AudioManager;

import dagger.internal.Preconditions;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AndroidModule_ProvideAudioManager$core_userReleaseFactory implements Factory<AudioManager> {
  public final AndroidModule module;

  public final Provider<Context> contextProvider;

  public AndroidModule_ProvideAudioManager$core_userReleaseFactory(AndroidModule module,
      Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public AudioManager get() {
    // Nothing is stored here: each get() reads the Context and asks the module again, so repeated
    // calls may yield different instances unless a wrapper caches them.
    AudioManager provided = module.audioManager(contextProvider.get());
    Preconditions.checkNotNull(provided, "Cannot return null from a non-@Nullable @Provides method");
    return provided;
  }
}
