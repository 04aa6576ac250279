/*
 * Adds to the inherited progress calls what the promo code screen must do: show an error, report
 * success with an optional push message, and close.
 */
package com.tordaria.zabava.ui.promo.view

import com.arellomobile.mvp.MvpView
import com.tordaria.zabava.ui.common.moxy.leanback.MvpProgressView
import ru.rt.video.app.networkdata.data.push.PushMessage

interface IActivatePromocodeView : MvpView, MvpProgressView {

    fun showError(error: String)

    fun showPromocodeActivatedMessageAndRestart(message: PushMessage?)

    fun closeScreen()
}
