/*
 * Tells Moxy how to supply the fragment's single presenter field rather than building one: it
 * returns the already injected presenter after giving it the fragment's params, and on bind writes
 * the presenter back into the field.
 */
package com.tordaria.zabava.ui.purchase.card.view.buy

import com.arellomobile.mvp.MvpPresenter
import com.arellomobile.mvp.PresenterBinder
import com.arellomobile.mvp.presenter.PresenterField
import com.arellomobile.mvp.presenter.PresenterType
import com.tordaria.zabava.ui.purchase.card.presenter.buy.BuyConfirmationPresenter

class BuyConfirmationFragmentPresentersBinder : PresenterBinder<BuyConfirmationFragment>() {

    override fun getPresenterFields(): MutableList<PresenterField<BuyConfirmationFragment>> {
        val list = ArrayList<PresenterField<BuyConfirmationFragment>>(1)

        val presenterBinder = object : PresenterField<BuyConfirmationFragment>(
            "presenter", PresenterType.LOCAL,
            null,
            BuyConfirmationPresenter::class.java
        ) {
            override fun providePresenter(delegated: BuyConfirmationFragment): MvpPresenter<*> {
                val presenter = delegated.presenter

                val inputParams = delegated.inputParams
                // Set here so presenter.params is filled before a confirm click reads it.
                presenter.params = inputParams

                return presenter
            }

            override fun bind(delegated: BuyConfirmationFragment, presenter: MvpPresenter<*>) {
                delegated.presenter = presenter as BuyConfirmationPresenter
            }
        }

        list.add(presenterBinder)
        return list
    }
}
