/*
 * Declares no members; it only inherits everything from IPinCodeDependencies.
 */
package com.tordaria.zabava.dagger.v2.aggregators

import ru.rt.video.app.pincode.api.di.IPinCodeDependencies

interface PinCodeDependenciesAggregator : IPinCodeDependencies
