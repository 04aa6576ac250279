/*
 * Declares no members; it only inherits everything from INetworkDependencies.
 */
package com.tordaria.zabava.dagger.v2.aggregators

import ru.rt.video.app.di.INetworkDependencies

interface NetworkDependenciesAggregator : INetworkDependencies
