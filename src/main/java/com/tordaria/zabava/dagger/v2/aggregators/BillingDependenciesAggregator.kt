/*
 * Declares no members; it only inherits everything from IBillingFeatureDependencies.
 */
package com.tordaria.zabava.dagger.v2.aggregators

import ru.rt.video.app.billing.api.di.IBillingFeatureDependencies

interface BillingDependenciesAggregator : IBillingFeatureDependencies
