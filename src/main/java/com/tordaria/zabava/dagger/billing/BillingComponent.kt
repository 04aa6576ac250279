/*
 * Exposes one inject call that fills BillingFragment's injected members.
 */
package com.tordaria.zabava.dagger.billing

import com.tordaria.zabava.ui.purchase.billing.view.BillingFragment

/**
 * Injects the billing screen.
 */
interface BillingComponent {
    fun inject(fragment: BillingFragment)
}
