package com.tordaria.zabava.dagger.vod

/**
 * Declares no members, so it serves only as a type.
 */
interface VodComponent
