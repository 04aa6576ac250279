/*
 * Inflates a fixed watch-all services card for each Target; binding writes nothing, so every item
 * looks the same.
 */
package com.tordaria.zabava.ui.mediaview.cardpresenters

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.leanback.widget.BaseCardView
import com.tordaria.zabava.ui.common.AbstractCardPresenter
import ru.devcm.livetv.R
import ru.rt.video.app.networkdata.data.mediaview.Target

class WatchAllServicesPresenter(context: Context) : AbstractCardPresenter<BaseCardView, Target<*>>(context) {

    override fun bindCardView(item: Target<*>, cardView: BaseCardView) {
        // Nothing to bind.
    }

    override fun createCardView(parent: ViewGroup): BaseCardView {
        // The layout's root view must be a BaseCardView, or this cast throws.
        return LayoutInflater.from(context).inflate(R.layout.watch_all_services_card_view, parent, false) as BaseCardView
    }
}
