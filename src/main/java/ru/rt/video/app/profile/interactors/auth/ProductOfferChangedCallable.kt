package ru.rt.video.app.profile.interactors.auth

import java.util.concurrent.Callable
import ru.rt.video.app.profile.interactors.ServiceInteractor

/**
 * Resets the cached service data so that it is loaded again.
 */
class ProductOfferChangedCallable(private val interactor: SessionInteractor) : Callable<Any> {

    @Throws(Exception::class)
    override fun call() {
        // Requires serviceInteractor to be a ServiceInteractor, or the cast throws. Clearing both
        // stores forces a reload.
        val service = interactor.serviceInteractor as ServiceInteractor
        service.allServicesDictionaryStoreHolder.clear()
        service.serviceDictionaryStoreHolder.clear()
    }
}
