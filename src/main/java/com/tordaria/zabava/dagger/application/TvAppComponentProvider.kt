/*
 * Declares a TV-side provider interface that adds nothing to ICoreComponentProvider.
 */
package com.tordaria.zabava.dagger.application

import com.tordaria.zabava.dagger.v2.ICoreComponentProvider

interface TvAppComponentProvider : ICoreComponentProvider
