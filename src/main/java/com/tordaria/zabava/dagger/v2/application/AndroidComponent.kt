package com.tordaria.zabava.dagger.v2.application

/**
 * The Android component: framework services from AndroidModule.
 */
interface AndroidComponent : IAndroidComponent
