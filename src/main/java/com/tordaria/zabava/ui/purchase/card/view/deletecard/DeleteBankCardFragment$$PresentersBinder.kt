/*
 * Gives Moxy DeleteBankCardFragment's single presenter field. The delegate reuses a
 * DeleteBankCardPresenter kept for this fragment under the tag "presenter", and calls the
 * fragment's providePresenter only when none is kept. bind then writes the presenter into the
 * fragment's presenter property.
 */
package com.tordaria.zabava.ui.purchase.card.view.deletecard

import com.arellomobile.mvp.MvpPresenter
import com.arellomobile.mvp.PresenterBinder
import com.arellomobile.mvp.presenter.PresenterField
import com.arellomobile.mvp.presenter.PresenterType
import com.tordaria.zabava.ui.purchase.card.presenter.deletecard.DeleteBankCardPresenter

class `DeleteBankCardFragment$$PresentersBinder` : PresenterBinder<DeleteBankCardFragment>() {

    inner class presenterBinder : PresenterField<DeleteBankCardFragment>("presenter", PresenterType.LOCAL, null, DeleteBankCardPresenter::class.java) {

        override fun bind(target: DeleteBankCardFragment, presenter: MvpPresenter<*>) {
            target.presenter = presenter as DeleteBankCardPresenter
        }

        override fun providePresenter(delegated: DeleteBankCardFragment): MvpPresenter<*> = delegated.providePresenter()
    }

    /**
     * Builds a new field object on each call; the field holds no state of its own.
     */
    override fun getPresenterFields(): List<PresenterField<DeleteBankCardFragment>> = listOf(presenterBinder())
}
