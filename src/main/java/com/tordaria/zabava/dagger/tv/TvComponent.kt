package com.tordaria.zabava.dagger.tv

/**
 * Contains no members; only the type itself is available to users.
 */
interface TvComponent
