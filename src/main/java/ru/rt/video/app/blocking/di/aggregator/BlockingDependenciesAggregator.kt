/*
 * Gathers the blocking feature's dependencies under one interface and adds none of its own.
 */
package ru.rt.video.app.blocking.di.aggregator

import ru.rt.video.app.blocking.di.IBlockingDependencies

interface BlockingDependenciesAggregator : IBlockingDependencies
