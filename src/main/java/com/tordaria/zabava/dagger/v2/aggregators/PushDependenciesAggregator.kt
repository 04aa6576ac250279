/*
 * Declares no members; it only inherits everything from IPushDependencies.
 */
package com.tordaria.zabava.dagger.v2.aggregators

import ru.rt.video.app.push.api.di.IPushDependencies

interface PushDependenciesAggregator : IPushDependencies
