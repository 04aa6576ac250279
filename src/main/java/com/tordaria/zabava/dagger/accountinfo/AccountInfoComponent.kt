package com.tordaria.zabava.dagger.accountinfo

/**
 * An empty interface that declares no injection targets or provision methods.
 */
interface AccountInfoComponent
