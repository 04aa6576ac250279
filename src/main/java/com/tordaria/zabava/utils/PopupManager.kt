/*
 * Declares a single operation for showing a popup message, with an optional target that is handed
 * back to the action callback.
 */
package com.tordaria.zabava.utils

import ru.rt.video.app.networkdata.data.mediaview.Target

/**
 * Делегат для отображения всплывающих окон
 */
interface PopupManager {
    fun showPopup(
        message: String,
        duration: Int,
        isCancellable: Boolean,
        target: Target<*>?,
        dismissAfterActionClicked: Boolean,
        finishAppAfterBackButtonClicked: Boolean,
        containerId: Int,
        actionClickedCallback: (Target<*>?) -> Unit
    )
}
