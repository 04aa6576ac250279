package com.tordaria.zabava.dagger.mediaitem

import dagger.Subcomponent

/**
 * Обеспечивает PurchasePresenter зависимостью от IServiceInteractor, IBillingEventsManager
 */
@Subcomponent(modules = [PurchasesModule::class])
interface PurchasesComponent
