package com.tordaria.zabava.interactors.offline

/**
 * The offline (downloads) interactor that InteractorsModule provides; OfflineInteractor is the
 * implementation.
 */
interface IOfflineInteractor
