package com.tordaria.zabava.dagger.promo

import com.tordaria.zabava.ui.promo.view.ActivatePromocodeFragment

/**
 * Injects the promo code screen.
 */
interface ActivatePromocodeComponent {
    fun inject(fragment: ActivatePromocodeFragment)
}
