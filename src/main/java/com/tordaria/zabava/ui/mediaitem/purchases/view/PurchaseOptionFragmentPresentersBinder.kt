/*
 * Tells Moxy about the fragment's single presenter field: a LOCAL PurchasePresenter with a null
 * tag. It is created through the fragment's initPresenter and written back into the fragment's
 * presenter field by bind.
 */
package com.tordaria.zabava.ui.mediaitem.purchases.view

import com.arellomobile.mvp.MvpPresenter
import com.arellomobile.mvp.PresenterBinder
import com.arellomobile.mvp.presenter.PresenterField
import com.arellomobile.mvp.presenter.PresenterType
import com.tordaria.zabava.ui.mediaitem.purchases.presenter.PurchasePresenter

class `PurchaseOptionFragment$$PresentersBinder` : PresenterBinder<PurchaseOptionFragment>() {

    override fun getPresenterFields(): List<PresenterField<PurchaseOptionFragment>> {
        val presenterFields = ArrayList<PresenterField<PurchaseOptionFragment>>(1)
        presenterFields.add(presenterBinder())
        return presenterFields
    }

    inner class presenterBinder : PresenterField<PurchaseOptionFragment>("presenter", PresenterType.LOCAL, null, PurchasePresenter::class.java) {

        override fun providePresenter(delegated: PurchaseOptionFragment): MvpPresenter<*> = delegated.initPresenter()

        override fun bind(target: PurchaseOptionFragment, presenter: MvpPresenter<*>) {
            // The cast relies on Moxy passing back the presenter that providePresenter produced.
            target.presenter = presenter as PurchasePresenter
        }
    }
}
