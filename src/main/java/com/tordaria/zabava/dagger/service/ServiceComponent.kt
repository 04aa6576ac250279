package com.tordaria.zabava.dagger.service

import com.tordaria.zabava.ui.service.details.view.ServiceDetailsFragment
import com.tordaria.zabava.ui.service.list.view.ServiceListFragment

/**
 * Injects the services list and the service details screen.
 */
interface ServiceComponent {
    fun inject(fragment: ServiceListFragment)
    fun inject(fragment: ServiceDetailsFragment)
}
