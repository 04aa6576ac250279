package ru.rt.video.app.glide.di;

/**
 * Dagger GlideComponent implementation.
 */
public final class DaggerGlideComponent implements GlideComponent {

  public final IGlideDependencies dependencies;

  /**
   * Stored as given; no null check is made here.
   */
  public DaggerGlideComponent(IGlideDependencies dependencies) {
    this.dependencies = dependencies;
  }
}
