package com.tordaria.zabava.dagger.aggregators;

import com.tordaria.zabava.dagger.v2.application.IAndroidComponent;
import com.tordaria.zabava.dagger.v2.application.IUtilitiesProvider;

import ru.rt.video.app.di.INetworkProvider;
import ru.rt.video.app.payment.api.di.IPaymentsApiProvider;
import ru.rt.video.app.utils.di.IUtilsProvider;

public final class DaggerPaymentsDependenciesAggregator implements PaymentsDependenciesAggregator {
  /**
   * The constructor takes five providers but keeps none of them. This aggregator holds no state
   * beyond what its interface declares.
   */
  public DaggerPaymentsDependenciesAggregator(IUtilitiesProvider utilitiesProvider,
      IUtilsProvider utilsProvider, IAndroidComponent androidComponent,
      INetworkProvider networkProvider, IPaymentsApiProvider paymentsApiProvider) {
  }
}
