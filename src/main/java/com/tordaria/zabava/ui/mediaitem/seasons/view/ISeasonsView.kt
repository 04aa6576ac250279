/*
 * Declares what the seasons screen can be asked to do: show the seasons list with its selected
 * season, fill in one season's details, drive the purchase button and status label, open billing
 * or purchase-option screens, report a load error, and return a chosen season while closing.
 * Progress display comes from the extended progress contract.
 */
package com.tordaria.zabava.ui.mediaitem.seasons.view

import com.tordaria.zabava.ui.common.moxy.leanback.MvpProgressView
import com.tordaria.zabava.utils.PurchaseHelper
import ru.rt.video.app.networkdata.data.PurchaseOption
import ru.rt.video.app.networkdata.data.PurchaseParam
import ru.rt.video.app.networkdata.data.Season

interface ISeasonsView : MvpProgressView {
    fun showScreenData(seasons: List<Season>, selectedSeason: Season?, title: String)
    fun showSeasonData(title: String, subtitle: CharSequence, badge: String)
    fun updatePurchaseButton(text: String, enabled: Boolean, visibleButton: Boolean)
    fun showBillingScreen(billingId: Int, serviceId: Int, purchaseOption: PurchaseOption)
    fun showSeasonsLoadError()
    fun setPurchaseOptionsVisibility(visible: Boolean)
    fun updateStatusLabel(statusLabel: PurchaseHelper.StatusLabel)
    fun showPurchaseOptionsScreen(purchaseParam: PurchaseParam)
    fun setResultAndClose(season: Season)
}
