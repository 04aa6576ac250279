/*
 * Binds a Service search result into a SearchServiceCardView: its title, main image, icon and an
 * optional status line. The status text and status icon appear only for an active service with a
 * non-null endTime. The text comes from the first purchase option's purchaseInfo status. Every
 * bind sets both status views explicitly, so a recycled card never keeps the visibility of an
 * earlier item, and the background is reset to the default card color each time.
 */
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
import ru.rt.video.app.ext.view.makeGone
import ru.rt.video.app.ext.view.makeVisible
import ru.rt.video.app.utils.loadImage
import ru.rt.video.app.utils.loadImageWithoutPlaceholder
import ru.rt.video.app.utils.getColorCompat
import java.io.Serializable
import ru.devcm.livetv.R
import ru.rt.video.app.networkdata.data.Service

class SearchServiceCardPresenter(context: Context)
    : AbstractCardPresenter<BaseCardView, Serializable>(context, themeResId = R.style.CustomContentCardTheme) {

    override fun bindCardView(item: Serializable, cardView: BaseCardView) {
        // Only Service items are handled; any other Serializable fails this cast with a
        // ClassCastException.
        val service = item as Service
        val image = service.image
        (cardView as SearchServiceCardView).apply {
            findViewById<TextView>(TvR.id.serviceTitle).text = service.name
            // Image loading
            findViewById<ImageView>(TvR.id.serviceImage).loadImage(image)
            // The icon loads without a placeholder, unlike the main image above.
            findViewById<ImageView>(TvR.id.serviceIcon).loadImageWithoutPlaceholder(service.icon)

            // An active service with a null endTime hides both status views, as an inactive one does.
            if (service.active) {
                if (service.endTime != null) {
                    // A null anywhere in the chain (no purchase options, an empty list, or no
                    // purchaseInfo) makes statusText null, which leaves the text empty while both
                    // views are still made visible.
                    val statusText = service.purchaseOptions?.firstOrNull()?.purchaseInfo?.status
                    findViewById<TextView>(TvR.id.serviceActiveStatus).text = statusText
                    // Show the status views
                    findViewById<TextView>(TvR.id.serviceActiveStatus).makeVisible()
                    findViewById<ImageView>(TvR.id.serviceStatusIcon).makeVisible()
                } else {
                    findViewById<TextView>(TvR.id.serviceActiveStatus).makeGone()
                    findViewById<ImageView>(TvR.id.serviceStatusIcon).makeGone()
                }
            } else {
                // Hide the status views
                findViewById<TextView>(TvR.id.serviceActiveStatus).makeGone()
                findViewById<ImageView>(TvR.id.serviceStatusIcon).makeGone()
            }

            setBackgroundColor(context.getColorCompat(R.color.default_card_presenter_background))
        }
    }

    override fun createCardView(parent: ViewGroup): BaseCardView {
        // The card is built in code rather than inflated, so parent goes unused here.
        return SearchServiceCardView(context)
    }
}
