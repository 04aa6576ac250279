/*
 * Refill screen contract: progress, refill navigation, closing itself and showing an error.
 */
package com.tordaria.zabava.ui.purchase.refill.view

import com.tordaria.zabava.ui.common.moxy.leanback.MvpProgressView

interface RefillView : MvpProgressView, RefillFlowView {
    fun closeSelf()
    fun showError(message: String)
}
