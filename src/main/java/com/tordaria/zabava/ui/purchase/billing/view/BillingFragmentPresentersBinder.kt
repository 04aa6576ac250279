/*
 * Tells Moxy which field of BillingFragment holds its presenter: a single local presenter field
 * named presenter, of type BillingPresenter, with no presenter id. When the presenter is created,
 * Moxy takes the fragment's injected instance through providePresenter, and bind writes the stored
 * instance back into the field.
 */
package com.tordaria.zabava.ui.purchase.billing.view

import com.arellomobile.mvp.MvpPresenter
import com.arellomobile.mvp.PresenterBinder
import com.arellomobile.mvp.presenter.PresenterField
import com.arellomobile.mvp.presenter.PresenterType
import com.tordaria.zabava.ui.purchase.billing.presenter.BillingPresenter

import java.util.ArrayList

class `BillingFragment$$PresentersBinder` : PresenterBinder<BillingFragment>() {
    override fun getPresenterFields(): List<PresenterField<BillingFragment>> =
            ArrayList<PresenterField<BillingFragment>>(1).apply {
                add(presenterBinder())
            }


    inner class presenterBinder : PresenterField<BillingFragment>("presenter", PresenterType.LOCAL, null, BillingPresenter::class.java) {
        override fun providePresenter(target: BillingFragment): BillingPresenter = target.presenter

        override fun bind(target: BillingFragment, presenter: MvpPresenter<*>) { target.presenter = presenter as BillingPresenter }
    }
}
