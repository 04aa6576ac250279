package com.tordaria.zabava.ui.purchase.card

import com.arellomobile.mvp.MvpPresenter
import com.arellomobile.mvp.PresenterBinder
import com.arellomobile.mvp.presenter.PresenterField
import com.tordaria.zabava.ui.purchase.card.presenter.BankCardPresenter

import java.util.ArrayList

class `BankCardActivity$$PresentersBinder` : PresenterBinder<BankCardActivity>() {
    override fun a(): List<PresenterField<BankCardActivity>> =
            ArrayList<PresenterField<BankCardActivity>>(1).apply {
                add(presenterBinder())
            }


    inner class presenterBinder : PresenterField<BankCardActivity>("presenter", null, BankCardPresenter::class.java) {
        /**
         * Goes through provideBankCardPresenter, not the field, so params are assigned every time
         * Moxy fetches the presenter.
         */
        override fun a(target: BankCardActivity): BankCardPresenter = target.provideBankCardPresenter()

        /**
         * Any presenter other than a BankCardPresenter fails this cast.
         */
        override fun a(target: BankCardActivity, presenter: MvpPresenter<*>) { target.presenter = presenter as BankCardPresenter }
    }
}
