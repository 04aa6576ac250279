package com.tordaria.zabava.download;

import dagger.internal.Factory;

/**
 * Stateless, so the single INSTANCE is shared. Each get() builds a new HlsPlaylistParser.
 */
public final class HlsPlaylistParser_Factory implements Factory<HlsPlaylistParser> {
  public static final HlsPlaylistParser_Factory INSTANCE = new HlsPlaylistParser_Factory();

  @Override
  public HlsPlaylistParser get() {
    return new HlsPlaylistParser();
  }
}
