/*
 * Runnable whose run trims the presenter's description to its measured height.
 */
package com.tordaria.zabava.ui.epg.tvguide.presenter

class LiveDemoViewRunnable(
        private val presenter: EpgDetailsViewPresenter
) : Runnable {
    override fun run() {
        presenter.limitDescriptionLines()
    }
}
