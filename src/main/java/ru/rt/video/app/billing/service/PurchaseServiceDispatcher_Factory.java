/*
 * Builds PurchaseServiceDispatcher instances for Dagger, taking a Context from the held provider
 * each time get() is called.
 */
package ru.rt.video.app.billing.service;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PurchaseServiceDispatcher_Factory implements Factory<PurchaseServiceDispatcher> {
  public final Provider<Context> contextProvider;

  public PurchaseServiceDispatcher_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public PurchaseServiceDispatcher get() {
    // Each call constructs a new dispatcher, and nothing is cached here.
    return new PurchaseServiceDispatcher(contextProvider.get());
  }
}
