/*
 * Declares no members; it only inherits everything from IProfileDependencies.
 */
package com.tordaria.zabava.dagger.v2.aggregators

import ru.rt.video.app.profile.api.di.IProfileDependencies

interface ProfileDependenciesAggregator : IProfileDependencies
