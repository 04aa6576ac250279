/*
 * Declares no members; it only inherits everything from IDomainDependencies.
 */
package com.tordaria.zabava.dagger.v2.aggregators

import ru.rt.video.app.domain.api.di.IDomainDependencies

interface DomainDependenciesAggregator : IDomainDependencies
