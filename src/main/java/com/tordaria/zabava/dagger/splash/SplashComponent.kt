package com.tordaria.zabava.dagger.splash

/**
 * Empty marker-style interface; it has no methods or properties to implement.
 */
interface SplashComponent
