/*
 * Binds a Purchase into the purchase_item layout of a leanback row. It sets the amount, an icon
 * chosen by payment method, the title, a line with the date and payment description, and styling
 * for rejected purchases. Unbinding clears the icon drawable, so a recycled view does not keep the
 * previous image.
 */
package com.tordaria.zabava.ui.purchase.history.widget

import android.view.View
import android.view.ViewGroup

import androidx.core.content.ContextCompat
import androidx.leanback.widget.Presenter

import ru.rt.video.app.utils.formatDate

import kotlinx.android.synthetic.main.purchase_item.view.*

import ru.devcm.livetv.R
import ru.rt.video.app.networkdata.data.PaymentName
import ru.rt.video.app.networkdata.data.Purchase
import ru.rt.video.app.networkdata.data.PurchaseStatus
import ru.rt.video.app.ext.view.inflate
import ru.rt.video.app.ext.view.makeGone
import ru.rt.video.app.ext.view.makeVisible

class PurchasePresenter : Presenter() {

    override fun onCreateViewHolder(parent: ViewGroup) = PurchaseViewHolder(
        parent.inflate(R.layout.purchase_item)
    )

    override fun onUnbindViewHolder(holder: ViewHolder?) {
        holder?.view?.purchaseIcon?.setImageDrawable(null)
    }

    override fun onBindViewHolder(viewHolder: ViewHolder, item: Any) {
        // Items must be Purchase objects; any other type throws ClassCastException here.
        val purchase = item as Purchase

        val view = viewHolder.view

        view.purchaseAmount.text = purchase.textAmount

        // For example, LINKED_CARD maps to bank_card and ACCOUNT_CREDIT to personal_account. Any
        // name not listed falls back to purchase_account.
        val res = when (purchase.paymentMethod.name) {
            PaymentName.PREPAID, PaymentName.ACCOUNT_CREDIT -> R.drawable.personal_account
            PaymentName.ANY_CARD, PaymentName.LINKED_CARD, PaymentName.RECURRENT_LINKED_CARD ->
                R.drawable.bank_card
            else -> R.drawable.purchase_account
        }
        view.purchaseIcon.setImageDrawable(view.context.getDrawable(res))

        view.purchaseTitle.text = purchase.description

        // The timestamp is formatted as day.month.year, two spaces, then 24-hour time, and
        // combined with the payment method description through a format string.
        val description = view.context.getString(R.string.purchases_description,
            formatDate(purchase.timestamp, "dd.MM.yyyy  HH:mm"),
            purchase.paymentMethod.description
        )
        view.purchaseDescription.text = description
        // Both branches set visibility and color because views are recycled. Without the else, a
        // reused view would keep the red amount and the status text from a rejected purchase.
        if (purchase.status == PurchaseStatus.REJECTED) {
            view.purchaseStatusText.makeVisible()
            view.purchaseAmount.setTextColor(ContextCompat.getColor(view.context, R.color.deep_carmine_pink))
        } else {
            view.purchaseStatusText.makeGone()
            view.purchaseAmount.setTextColor(ContextCompat.getColor(view.context, R.color.white))
        }
    }

    class PurchaseViewHolder(view: View) : ViewHolder(view)
}
