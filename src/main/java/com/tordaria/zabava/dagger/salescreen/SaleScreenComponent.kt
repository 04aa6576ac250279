/*
 * Declares one injection entry point, for the sale screen fragment.
 */
package com.tordaria.zabava.dagger.salescreen

import com.tordaria.zabava.ui.salescreen.view.SaleScreenFragment

/**
 * Injects the sale screen.
 */
interface SaleScreenComponent {
    fun inject(fragment: SaleScreenFragment)
}
