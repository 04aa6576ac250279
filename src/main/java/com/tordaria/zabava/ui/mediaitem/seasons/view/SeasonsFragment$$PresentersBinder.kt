/*
 * Lists SeasonsFragment's presenter fields for Moxy. There is one, a LOCAL SeasonsPresenter, and
 * each getPresenterFields call builds a new PresenterBinding for it.
 */
package com.tordaria.zabava.ui.mediaitem.seasons.view

import com.arellomobile.mvp.MvpPresenter
import com.arellomobile.mvp.PresenterBinder
import com.arellomobile.mvp.presenter.PresenterField
import com.arellomobile.mvp.presenter.PresenterType
import com.tordaria.zabava.ui.mediaitem.seasons.presenter.SeasonsPresenter

/**
 * Binds the "presenter" field; the instance comes from the fragment's providePresenter.
 */
class `SeasonsFragment$$PresentersBinder` : PresenterBinder<SeasonsFragment>() {
    inner class PresenterBinding : PresenterField<SeasonsFragment>("presenter", PresenterType.LOCAL, null, SeasonsPresenter::class.java) {
        override fun providePresenter(delegated: SeasonsFragment): MvpPresenter<*> = delegated.providePresenter()

        override fun bind(container: SeasonsFragment, presenter: MvpPresenter<*>) {
            // The cast expects the SeasonsPresenter class given to the field; another type throws
            // ClassCastException.
            container.presenter = presenter as SeasonsPresenter
        }
    }

    /**
     * listOf returns a read-only list holding the single binding.
     */
    override fun getPresenterFields(): List<PresenterField<SeasonsFragment>> = listOf(PresenterBinding())
}
