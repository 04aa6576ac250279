/*
 * Moxy binds ChooseCardFragment's presenter through this class. The delegate reads
 * getPresenterFields and reuses a ChooseCardPresenter kept for this fragment under the tag
 * "presenter". It calls providePresenter only when none is kept yet, then hands the presenter to
 * bind.
 */
package com.tordaria.zabava.ui.purchase.card.view.choose

import com.arellomobile.mvp.MvpPresenter
import com.arellomobile.mvp.PresenterBinder
import com.arellomobile.mvp.presenter.PresenterField
import com.arellomobile.mvp.presenter.PresenterType
import com.tordaria.zabava.ui.purchase.card.presenter.choose.ChooseCardPresenter

class `ChooseCardFragment$$PresentersBinder` : PresenterBinder<ChooseCardFragment>() {

    inner class presenterBinder : PresenterField<ChooseCardFragment>("presenter", PresenterType.LOCAL, null, ChooseCardPresenter::class.java) {

        override fun bind(target: ChooseCardFragment, presenter: MvpPresenter<*>) {
            // The presenter passed in is the one providePresenter made for this field, so this
            // cast holds.
            target.presenter = presenter as ChooseCardPresenter
        }

        override fun providePresenter(delegated: ChooseCardFragment): MvpPresenter<*> = delegated.providePresenter()
    }

    override fun getPresenterFields(): List<PresenterField<ChooseCardFragment>> = listOf(presenterBinder())
}
