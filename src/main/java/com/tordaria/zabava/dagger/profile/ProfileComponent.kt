package com.tordaria.zabava.dagger.profile

/**
 * Declares no members, so it places no requirement on any type that implements it.
 */
interface ProfileComponent
