package com.tordaria.zabava.dagger.promo

/**
 * Declares no members, so it places no requirement on implementers.
 */
interface ActivatePromocodeComponent
