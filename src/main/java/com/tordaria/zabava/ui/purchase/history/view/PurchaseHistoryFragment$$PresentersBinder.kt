/*
 * Gives Moxy PurchaseHistoryFragment's presenter field. The delegate looks for a
 * PurchaseHistoryPresenter kept for this fragment under the tag "presenter" and asks
 * providePresenter for one only if none is kept. bind then writes the presenter into the fragment.
 */
package com.tordaria.zabava.ui.purchase.history.view

import com.arellomobile.mvp.MvpPresenter
import com.arellomobile.mvp.PresenterBinder
import com.arellomobile.mvp.presenter.PresenterField
import com.arellomobile.mvp.presenter.PresenterType
import com.tordaria.zabava.ui.purchase.history.presenter.PurchaseHistoryPresenter

class `PurchaseHistoryFragment$$PresentersBinder` : PresenterBinder<PurchaseHistoryFragment>() {

    inner class presenterBinder : PresenterField<PurchaseHistoryFragment>("presenter", PresenterType.LOCAL, null, PurchaseHistoryPresenter::class.java) {

        override fun bind(target: PurchaseHistoryFragment, presenter: MvpPresenter<*>) {
            // The cast holds because the presenter handed here is the one providePresenter
            // returned for this field.
            target.presenter = presenter as PurchaseHistoryPresenter
        }

        override fun providePresenter(delegated: PurchaseHistoryFragment): MvpPresenter<*> = delegated.providePresenter()
    }

    override fun getPresenterFields(): List<PresenterField<PurchaseHistoryFragment>> = listOf(presenterBinder())
}
