/*
 * Holds a remote API reference as its only property, which is public.
 */
package com.tordaria.zabava.interactors.payments

import ru.rt.video.app.api.IRemoteApi

class PurchaseHistoryInteractor(val remoteApi: IRemoteApi)
