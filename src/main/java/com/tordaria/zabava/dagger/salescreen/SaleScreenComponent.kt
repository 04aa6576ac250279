package com.tordaria.zabava.dagger.salescreen

/**
 * An empty interface: no members, so it constrains nothing by itself.
 */
interface SaleScreenComponent
