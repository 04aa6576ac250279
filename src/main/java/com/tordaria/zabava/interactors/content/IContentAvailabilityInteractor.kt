package com.tordaria.zabava.interactors.content

/**
 * Declares no methods; the availability checks exist only on ContentAvailabilityInteractor.
 */
interface IContentAvailabilityInteractor {
}
