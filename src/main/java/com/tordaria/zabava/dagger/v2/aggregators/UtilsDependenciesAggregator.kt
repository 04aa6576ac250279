/*
 * Declares no members; it only inherits everything from IUtilsDependencies.
 */
package com.tordaria.zabava.dagger.v2.aggregators

import ru.rt.video.app.utils.di.IUtilsDependencies

interface UtilsDependenciesAggregator : IUtilsDependencies
