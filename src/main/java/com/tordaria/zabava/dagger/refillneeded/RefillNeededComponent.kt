/*
 * Declares a single injection entry point, which takes the refill-needed activity.
 */
package com.tordaria.zabava.dagger.refillneeded

import com.tordaria.zabava.ui.purchase.refillneeded.RefillNeededActivity

/**
 * Injects the refill-needed screen.
 */
interface RefillNeededComponent {
    fun inject(activity: RefillNeededActivity)
}
