package com.tordaria.zabava.ui.purchase.billing.view

import com.arellomobile.mvp.MvpPresenter
import com.arellomobile.mvp.PresenterBinder
import com.arellomobile.mvp.presenter.PresenterField
import com.tordaria.zabava.ui.purchase.billing.presenter.BillingPresenter

import java.util.ArrayList

/**
 * Lists the one presenter field so Moxy can read and replace BillingFragment.presenter.
 */
class `BillingFragment$$PresentersBinder` : PresenterBinder<BillingFragment>() {
    override fun a(): List<PresenterField<BillingFragment>> =
            ArrayList<PresenterField<BillingFragment>>(1).apply {
                add(presenterBinder())
            }


    inner class presenterBinder : PresenterField<BillingFragment>("presenter", null, BillingPresenter::class.java) {
        override fun a(target: BillingFragment): BillingPresenter = target.presenter

        /**
         * Any presenter other than a BillingPresenter fails this cast.
         */
        override fun a(target: BillingFragment, presenter: MvpPresenter<*>) { target.presenter = presenter as BillingPresenter }
    }
}
