/*
 * Declares an empty marker interface with no members for payments dependencies.
 */
package com.tordaria.zabava.dagger.aggregators

interface PaymentsDependenciesAggregator
