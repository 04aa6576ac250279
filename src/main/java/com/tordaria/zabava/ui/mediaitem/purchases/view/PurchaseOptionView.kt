/*
 * Callbacks that PurchasePresenter uses to fill the purchase screen, plus navigate from
 * NavigableView; PurchaseOptionView$$State implements each one to record it and replay it to
 * attached views.
 */
package com.tordaria.zabava.ui.mediaitem.purchases.view

import com.tordaria.zabava.ui.common.moxy.leanback.NavigableView
import ru.rt.video.app.networkdata.data.PurchaseOption

interface PurchaseOptionView : NavigableView {

    fun setupViews(title: String, imageBackground: String, options: List<PurchaseOption>?)

    fun setServiceDescription(description: String?)

    fun setServiceCompositionButtonVisibility(visible: Boolean)

    fun showError(error: String)
}
