/*
 * Renders each purchase option as a leanback card. bindCardView casts the item to PurchaseOption,
 * runs it through a PurchaseHelper to learn whether its purchase action is available, then fills
 * the card's price colour, title, price text and icon. When a card is unbound, its icon's Glide
 * request is cleared.
 */
package com.tordaria.zabava.ui.mediaitem.purchases.view

import android.content.Context
import android.view.ViewGroup
import androidx.leanback.widget.BaseCardView
import com.bumptech.glide.Glide
import com.tordaria.zabava.ui.common.AbstractCardPresenter
import com.tordaria.zabava.ui.mediaitem.purchases.widget.PurchaseOptionCardView
import com.tordaria.zabava.utils.CorePreferences
import com.tordaria.zabava.utils.PurchaseHelper
import io.reactivex.internal.operators.single.SingleInternalHelper
import ru.devcm.livetv.R
import ru.rt.video.app.networkdata.data.PurchaseOption
import java.io.Serializable
import ru.rt.video.app.utils.getColorCompat
import ru.rt.video.app.utils.loadImage

class PurchaseItemCardPresenter(context: Context, private val corePreferences: CorePreferences) :
    AbstractCardPresenter<PurchaseOptionCardView, Serializable>(context, themeResId = R.style.PurchasesOptionsCardTheme) {

    override fun onCardViewUnbound(cardView: PurchaseOptionCardView) = Glide.with(cardView.context).clear(cardView.icon)

    override fun bindCardView(item: Serializable, cardView: PurchaseOptionCardView) {
        (item as PurchaseOption).let {
            val purchaseHelper = PurchaseHelper(null)
            // actionAvailable, read for the price colour below, comes from this update, so it must
            // run before the card is filled.
            purchaseHelper.updateFromOption(it, false)
            with(cardView) {
                // The price color is resolved with the presenter's context, not the card's
                price.setTextColor(this@PurchaseItemCardPresenter.context.getColorCompat(if (purchaseHelper.actionAvailable) R.color.white else R.color.white_40))
                title.text = it.purchaseInfo.title
                // The amount text from corePreferences is inserted into the purchases_option_price
                // string, so the formatting lives in that resource.
                price.text = context.getString(R.string.purchases_option_price, corePreferences.getPurchaseAmountText(it))
                icon.loadImage(it.icon)
            }
        }
    }

    /**
     * parent is not used; every card is built from the presenter's own context.
     */
    override fun createCardView(parent: ViewGroup): PurchaseOptionCardView = PurchaseOptionCardView(context)
}
