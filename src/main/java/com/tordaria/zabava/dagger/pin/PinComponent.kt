package com.tordaria.zabava.dagger.pin

/**
 * Declares no members and carries no Dagger annotation, so nothing is built or injected through
 * this type as it stands.
 */
interface PinComponent
