package com.tordaria.zabava.dagger.refill

import com.tordaria.zabava.ui.purchase.refill.RefillActivity
import com.tordaria.zabava.ui.purchase.refill.view.RefillAccountFragment

/**
 * Injects the refill screen and the refill payment step.
 */
interface RefillComponent {
    fun inject(activity: RefillActivity)
    fun inject(fragment: RefillAccountFragment)
}
