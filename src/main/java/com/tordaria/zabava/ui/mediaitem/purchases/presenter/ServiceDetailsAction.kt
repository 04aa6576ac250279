/*
 * Navigation action that asks the given Router to open the details screen for the service it
 * holds.
 */
package com.tordaria.zabava.ui.mediaitem.purchases.presenter

import com.tordaria.zabava.utils.Router
import ru.rt.video.app.networkdata.data.Service

class ServiceDetailsAction(private val service: Service) : (Router) -> Unit {
    override fun invoke(router: Router) {
        router.showServiceDetails(service)
    }
}
