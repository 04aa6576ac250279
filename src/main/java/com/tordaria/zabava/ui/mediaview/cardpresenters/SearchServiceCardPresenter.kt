package com.tordaria.zabava.ui.mediaview.cardpresenters

import android.content.Context
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.leanback.widget.BaseCardView
import com.bumptech.glide.load.Transformation
import com.tordaria.zabava.tv.R as TvR
import com.tordaria.zabava.ui.common.AbstractCardPresenter
import com.tordaria.zabava.ui.mediaview.widget.SearchServiceCardView
import io.reactivex.internal.operators.single.SingleInternalHelper
import java.io.Serializable
import ru.devcm.livetv.R
import ru.rt.video.app.networkdata.data.Service

class SearchServiceCardPresenter(context: Context)
    : AbstractCardPresenter<BaseCardView, Serializable>(context, R.style.CustomContentCardTheme) {

    override fun onBindViewHolder(item: Serializable, cardView: BaseCardView) {
        val service = item as Service
        val image = service.image
        (cardView as SearchServiceCardView).apply {
            findViewById<TextView>(TvR.id.serviceTitle).text = service.name
            // Image loading
            SingleInternalHelper.a(findViewById<ImageView>(TvR.id.serviceImage), image, 0, 0, null, null,
                    false, false, false, false, null, null, arrayOf<Transformation<*>>(), 2046)
            SingleInternalHelper.a(findViewById<ImageView>(TvR.id.serviceIcon), service.icon,
                    arrayOf<Transformation<*>>(), false, false, false, false, null, 124)

            // An active service with a null endTime leaves both status views as they are, so their
            // visibility then follows whatever this reused view last showed.
            if (service.active) {
                if (service.endTime != null) {
                    // Only the first purchase option is read. A null at any step sets null text.
                    val statusText = service.purchaseOptions?.firstOrNull()?.purchaseInfo?.status
                    findViewById<TextView>(TvR.id.serviceActiveStatus).text = statusText
                    // Show the status views
                    SingleInternalHelper.e(findViewById<TextView>(TvR.id.serviceActiveStatus))
                    SingleInternalHelper.e(findViewById<ImageView>(TvR.id.serviceStatusIcon))
                }
            } else {
                // Hide the status views
                SingleInternalHelper.c(findViewById<TextView>(TvR.id.serviceActiveStatus))
                SingleInternalHelper.c(findViewById<ImageView>(TvR.id.serviceStatusIcon))
            }

            // The background is reset on every bind, regardless of service state.
            setBackgroundColor(SingleInternalHelper.a(context, R.color.default_card_presenter_background))
        }
    }

    override fun createCardView(parent: ViewGroup): BaseCardView {
        // Built in code rather than inflated, so no layout resource is involved.
        return SearchServiceCardView(context)
    }
}
