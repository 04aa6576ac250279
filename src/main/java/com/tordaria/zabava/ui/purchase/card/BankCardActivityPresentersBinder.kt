/*
 * Tells Moxy that the activity has one local presenter field, presenter, of type
 * BankCardPresenter. Creation goes through provideBankCardPresenter rather than reading the field,
 * so the params from the intent are set on the injected presenter before Moxy keeps it. Bind then
 * writes the stored instance back into the field.
 */
package com.tordaria.zabava.ui.purchase.card

import com.arellomobile.mvp.MvpPresenter
import com.arellomobile.mvp.PresenterBinder
import com.arellomobile.mvp.presenter.PresenterField
import com.arellomobile.mvp.presenter.PresenterType
import com.tordaria.zabava.ui.purchase.card.presenter.BankCardPresenter

import java.util.ArrayList

class `BankCardActivity$$PresentersBinder` : PresenterBinder<BankCardActivity>() {
    override fun getPresenterFields(): List<PresenterField<BankCardActivity>> =
            ArrayList<PresenterField<BankCardActivity>>(1).apply {
                add(presenterBinder())
            }


    inner class presenterBinder : PresenterField<BankCardActivity>("presenter", PresenterType.LOCAL, null, BankCardPresenter::class.java) {
        override fun providePresenter(target: BankCardActivity): BankCardPresenter = target.provideBankCardPresenter()

        override fun bind(target: BankCardActivity, presenter: MvpPresenter<*>) { target.presenter = presenter as BankCardPresenter }
    }
}
