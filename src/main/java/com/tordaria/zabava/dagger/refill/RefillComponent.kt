package com.tordaria.zabava.dagger.refill

/**
 * Declares no members, so it places no requirement on implementers.
 */
interface RefillComponent
