/*
 * Dagger component for payment dependencies, created only through its Builder. The Builder
 * collects five provider interfaces, rejecting null as each is set. build() refuses to proceed
 * until all five are present, then passes them to the constructor. Setters may be called in any
 * order, and calling one again replaces the earlier value.
 */
package com.tordaria.zabava.dagger.aggregators;

import com.tordaria.zabava.dagger.v2.application.IAndroidComponent;
import com.tordaria.zabava.dagger.v2.application.IUtilitiesProvider;

import dagger.internal.Preconditions;

import ru.rt.video.app.di.INetworkProvider;
import ru.rt.video.app.payment.api.di.IPaymentsApiProvider;
import ru.rt.video.app.utils.di.IUtilsProvider;

public final class DaggerPaymentsDependenciesAggregator implements PaymentsDependenciesAggregator {
  /**
   * The five arguments arrive already checked by the Builder as present and non-null.
   */
  public DaggerPaymentsDependenciesAggregator(IUtilitiesProvider utilitiesProvider,
      IUtilsProvider utilsProvider, IAndroidComponent androidComponent,
      INetworkProvider networkProvider, IPaymentsApiProvider paymentsApiProvider) {
  }

  /**
   * Returns a fresh, empty Builder each call, so builders never share collected values.
   */
  public static Builder builder() {
    return new Builder();
  }

  /**
   * Holds the dependencies between setter calls and build; the private constructor forces creation
   * through builder().
   */
  public static final class Builder {
    private IUtilitiesProvider iUtilitiesProvider;

    private IUtilsProvider iUtilsProvider;

    private IAndroidComponent iAndroidComponent;

    private INetworkProvider iNetworkProvider;

    private IPaymentsApiProvider iPaymentsApiProvider;

    private Builder() {
    }

    /**
     * Every setter follows this pattern: checkNotNull throws a NullPointerException at once on
     * null, and returning this allows chained calls.
     */
    public Builder iUtilitiesProvider(IUtilitiesProvider iUtilitiesProvider) {
      this.iUtilitiesProvider = Preconditions.checkNotNull(iUtilitiesProvider);
      return this;
    }

    public Builder iUtilsProvider(IUtilsProvider iUtilsProvider) {
      this.iUtilsProvider = Preconditions.checkNotNull(iUtilsProvider);
      return this;
    }

    public Builder iAndroidComponent(IAndroidComponent iAndroidComponent) {
      this.iAndroidComponent = Preconditions.checkNotNull(iAndroidComponent);
      return this;
    }

    public Builder iNetworkProvider(INetworkProvider iNetworkProvider) {
      this.iNetworkProvider = Preconditions.checkNotNull(iNetworkProvider);
      return this;
    }

    public Builder iPaymentsApiProvider(IPaymentsApiProvider iPaymentsApiProvider) {
      this.iPaymentsApiProvider = Preconditions.checkNotNull(iPaymentsApiProvider);
      return this;
    }

    public PaymentsDependenciesAggregator build() {
      // Checks run in this order, so when several dependencies are missing, the
      // IllegalStateException names the first unset one, here IUtilitiesProvider.
      Preconditions.checkBuilderRequirement(iUtilitiesProvider, IUtilitiesProvider.class);
      Preconditions.checkBuilderRequirement(iUtilsProvider, IUtilsProvider.class);
      Preconditions.checkBuilderRequirement(iAndroidComponent, IAndroidComponent.class);
      Preconditions.checkBuilderRequirement(iNetworkProvider, INetworkProvider.class);
      Preconditions.checkBuilderRequirement(iPaymentsApiProvider, IPaymentsApiProvider.class);
      return new DaggerPaymentsDependenciesAggregator(iUtilitiesProvider, iUtilsProvider, iAndroidComponent, iNetworkProvider, iPaymentsApiProvider);
    }
  }
}
