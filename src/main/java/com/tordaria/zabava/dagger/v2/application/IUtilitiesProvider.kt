package com.tordaria.zabava.dagger.v2.application

/**
 * Declares no members. It is used only as a type.
 */
interface IUtilitiesProvider
