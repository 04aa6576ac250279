/*
 * Declares what SaleScreenPresenter can ask of its screen: action buttons, media details, a
 * recommendation row, a header image, and closing with a purchase result. Navigation comes from
 * NavigableView.
 */
package com.tordaria.zabava.ui.salescreen.view

import androidx.leanback.widget.Action
import com.arellomobile.mvp.MvpView
import com.tordaria.zabava.ui.common.moxy.leanback.NavigableView
import ru.rt.video.app.networkdata.data.MediaItem
import ru.rt.video.app.networkdata.data.MediaItemFullInfo

interface SaleScreenView : MvpView, NavigableView {
    fun showActions(actions: List<Action>)
    fun showMediaInfo(mediaItemFullInfo: MediaItemFullInfo)
    fun showRecommendation(title: String, items: List<MediaItem>?)
    fun showMediaImage(logo: String, color: String?)
    /**
     * The flag is returned to the launching activity before the screen closes.
     */
    fun setResultAndClose(isHasPurchases: Boolean)
}
