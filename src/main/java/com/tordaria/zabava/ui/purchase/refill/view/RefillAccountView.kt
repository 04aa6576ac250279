/*
 * Refill-account screen contract: progress display, refill-button state, errors, and a success
 * callback whose push message may be null.
 */
package com.tordaria.zabava.ui.purchase.refill.view

import com.tordaria.zabava.ui.common.moxy.leanback.MvpProgressView

import ru.rt.video.app.networkdata.data.push.PushMessage

interface RefillAccountView : MvpProgressView {
    fun setRefillButtonEnableState(isEnabled: Boolean)
    fun showError(message: String)
    fun onRefillSuccess(pushMessage: PushMessage?)
}
