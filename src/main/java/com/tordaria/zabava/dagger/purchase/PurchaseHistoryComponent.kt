package com.tordaria.zabava.dagger.purchase

/**
 * Declares no members, so it places no requirement on implementers.
 */
interface PurchaseHistoryComponent
