/*
 * View contract for the confirmation dialog: navigation plus setting the dialog's title and
 * description text.
 */
package com.tordaria.zabava.ui.purchase.billing.view

import com.tordaria.zabava.ui.common.moxy.leanback.NavigableView

interface BillingConfirmView : NavigableView {

    fun updateDialog(title: String, description: String)
}
