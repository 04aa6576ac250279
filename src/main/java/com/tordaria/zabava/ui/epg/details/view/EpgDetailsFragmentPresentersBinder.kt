/*
 * Moxy binder for EpgDetailsFragment that declares one presenter field, named presenter. It
 * creates that presenter by calling the fragment's createPresenter, then writes the result back
 * into the fragment's field.
 */
package com.tordaria.zabava.ui.epg.details.view

import com.arellomobile.mvp.MvpPresenter
import com.arellomobile.mvp.PresenterBinder
import com.arellomobile.mvp.presenter.PresenterField
import com.arellomobile.mvp.presenter.PresenterType
import com.tordaria.zabava.ui.epg.details.presenter.EpgDetailsPresenter

class EpgDetailsFragmentPresentersBinder : PresenterBinder<EpgDetailsFragment>() {
    override fun getPresenterFields(): List<PresenterField<EpgDetailsFragment>> {
        return mutableListOf<PresenterField<EpgDetailsFragment>>().apply {
            add(presenterBinder())
        }
    }

    inner class presenterBinder :
        PresenterField<EpgDetailsFragment>("presenter", PresenterType.LOCAL, null, EpgDetailsPresenter::class.java) {
        override fun providePresenter(delegated: EpgDetailsFragment): MvpPresenter<*> {
            return delegated.createPresenter()
        }

        override fun bind(delegated: EpgDetailsFragment, presenter_: MvpPresenter<*>) {
            // The cast holds because providePresenter always returns an EpgDetailsPresenter.
            delegated.presenter = presenter_ as EpgDetailsPresenter
        }

    }
}
