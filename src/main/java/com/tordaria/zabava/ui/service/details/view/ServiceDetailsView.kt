/*
 * Declares the operations of the service details screen on top of the inherited progress and
 * navigation contracts, with nullable filter, preview and date arguments.
 * ServiceDetailsView$$State implements every one of them by queuing a command and forwarding the
 * call to attached views.
 */
package com.tordaria.zabava.ui.service.details.view

import androidx.leanback.widget.Action
import com.tordaria.zabava.ui.common.moxy.leanback.MvpProgressView
import com.tordaria.zabava.ui.common.moxy.leanback.NavigableView
import com.tordaria.zabava.ui.service.details.FilterData
import com.tordaria.zabava.utils.PurchaseHelper
import ru.rt.video.app.networkdata.data.BaseContentItem

/**
 * Any method added here also needs an override and a command class in ServiceDetailsView$$State,
 * because that open class implements this interface and will not compile without them.
 */
interface ServiceDetailsView : MvpProgressView, NavigableView {

    fun addAction(action: Action)

    fun addItemsToCompositionList(items: List<BaseContentItem>)

    fun clearActions()

    fun clearCompositionList()

    fun hideStatus()

    fun showActions(actions: List<Action>)

    fun showActionsProgress(actionId: Long)

    fun showCompositionListTitle(title: String)

    fun showErrorMessage(message: String)

    fun showErrorView()

    fun showFiltering(firstData: FilterData?, secondData: FilterData?)

    fun showFullDescription(description: String)

    fun showServiceIcon(iconUrl: String)

    fun showServiceImage(imagePosterUrl: String, imagePreviewUrls: List<String>?)

    fun showServiceMotto(motto: String)

    fun showServiceName(name: String)

    fun showStatus(status: String)

    fun toggleCanBeCancelledNote(canBeCancelled: Boolean, dateFormatted: String?)

    fun updateStatusText(statusLabel: PurchaseHelper.StatusLabel)
}
