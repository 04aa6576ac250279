/*
 * Holds a remote API reference as a public property and declares no behavior.
 */
package com.tordaria.zabava.interactors.offer

import ru.rt.video.app.api.IRemoteApi

class OfferInteractor(val api: IRemoteApi)
