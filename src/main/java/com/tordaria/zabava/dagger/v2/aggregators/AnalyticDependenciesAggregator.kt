/*
 * Declares no members; it only inherits everything from IAnalyticsDependencies.
 */
package com.tordaria.zabava.dagger.v2.aggregators

import ru.rt.video.app.analytic.di.IAnalyticsDependencies

interface AnalyticDependenciesAggregator : IAnalyticsDependencies
