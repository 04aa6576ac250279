package com.tordaria.zabava.dagger.refillneeded

/**
 * Declares no members; only the type name itself carries meaning here.
 */
interface RefillNeededComponent
