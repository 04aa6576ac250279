/*
 * Lists the commands that the player-error screen accepts from its presenter: retry, close, and
 * report results.
 */
package com.tordaria.zabava.ui.error.player.view

import com.arellomobile.mvp.MvpView

interface PlayerErrorView : MvpView {

    fun retryPlayback()

    fun onReportSuccessfullySent(message: String)

    fun onReportFailSent(e: Throwable, message: String)

    fun close()
}
