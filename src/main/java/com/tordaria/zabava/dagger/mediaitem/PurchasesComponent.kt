/*
 * Subcomponent over PurchasesModule whose single inject method fills PurchaseOptionFragment's
 * @Inject fields from the module and the graph.
 */
package com.tordaria.zabava.dagger.mediaitem

import dagger.Subcomponent
import com.tordaria.zabava.ui.mediaitem.purchases.view.PurchaseOptionFragment

/**
 * Обеспечивает PurchasePresenter зависимостью от IServiceInteractor, IBillingEventsManager
 */
@Subcomponent(modules = [PurchasesModule::class])
interface PurchasesComponent {
    fun inject(fragment: PurchaseOptionFragment)
}
