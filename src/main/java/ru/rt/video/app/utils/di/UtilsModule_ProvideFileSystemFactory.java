/*
 * Builds a store FileSystem by passing the current Context to UtilsModule.createFileSystem. A null
 * result throws NullPointerException, and each get calls the module again.
 */
package ru.rt.video.app.utils.di;

import android.content.Context;

import dagger.internal.Preconditions;
import com.nytimes.android.external.fs3.filesystem.FileSystem;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * The Context is read from contextSource at get time, not at construction.
 */
public final class UtilsModule_ProvideFileSystemFactory implements Factory<FileSystem> {
  public final UtilsModule module;

  public final Provider<Context> contextSource;

  public UtilsModule_ProvideFileSystemFactory(
      UtilsModule module, 
      Provider<Context> contextSource) {
    this.module = module;
    this.contextSource = contextSource;
  }

  @Override
  public FileSystem get() {
    FileSystem provided = module.createFileSystem(contextSource.get());
    Preconditions.checkNotNull(provided, "Cannot return null from a non-@Nullable @Provides method");
    return provided;
  }
}
