/*
 * Runnable that, when run, trims the presenter's epg description to the lines that fit.
 */
package com.tordaria.zabava.ui.epg.tvguide.presenter

class DescriptionUpdateRunnable(
        private val presenter: EpgDetailsViewPresenter,
        description: String?
) : Runnable {
    override fun run() {
        presenter.limitDescriptionLines()
    }
}
