package com.tordaria.zabava.dagger.application

import com.tordaria.zabava.dagger.v2.CoreAppComponent

/**
 * Adds no members beyond those inherited from CoreAppComponent.
 */
interface TvAppComponent : CoreAppComponent
