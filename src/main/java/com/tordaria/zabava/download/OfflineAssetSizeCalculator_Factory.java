package com.tordaria.zabava.download;

import android.content.Context;
import dagger.internal.Factory;
import javax.inject.Provider;
import okhttp3.OkHttpClient;

/**
 * Builds a new OfflineAssetSizeCalculator on every get(), reading the client, the playlist parser
 * and the context from their providers in constructor order.
 */
public final class OfflineAssetSizeCalculator_Factory implements Factory<OfflineAssetSizeCalculator> {
  private final Provider<OkHttpClient> okHttpClientProvider;
  private final Provider<HlsPlaylistParser> playlistParserProvider;
  private final Provider<Context> contextProvider;

  public OfflineAssetSizeCalculator_Factory(Provider<OkHttpClient> okHttpClientProvider,
      Provider<HlsPlaylistParser> playlistParserProvider, Provider<Context> contextProvider) {
    this.okHttpClientProvider = okHttpClientProvider;
    this.playlistParserProvider = playlistParserProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public OfflineAssetSizeCalculator get() {
    return new OfflineAssetSizeCalculator(okHttpClientProvider.get(), playlistParserProvider.get(), contextProvider.get());
  }
}
