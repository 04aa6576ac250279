/*
 * A Dagger component that hands out the Glide preferences taken from its dependency object.
 */
package ru.rt.video.app.glide.di;

import dagger.internal.Preconditions;
import ru.rt.video.app.glide.preference.IGlidePrefs;

/**
 * Dagger GlideComponent implementation.
 */
public final class DaggerGlideComponent implements GlideComponent {

  public final IGlideDependencies dependencies;

  public DaggerGlideComponent(IGlideDependencies dependencies) {
    this.dependencies = dependencies;
  }

  @Override
  public IGlidePrefs getGlidePrefs() {
    // If the dependency returns null, this throws a NullPointerException with this message instead
    // of returning null.
    return Preconditions.checkNotNull(dependencies.getGlidePrefs(), "Cannot return null from a non-@Nullable component method");
  }
}
