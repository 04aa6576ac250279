/*
 * Tells the MVP library how to supply and attach the fragment's presenter through one LOCAL field
 * with no tag. The instance it hands out is the fragment's injected PurchaseInfoPresenter, and
 * bind writes the resolved instance back into the fragment.
 */
package com.tordaria.zabava.ui.purchase.info.view

import com.arellomobile.mvp.MvpPresenter
import com.arellomobile.mvp.PresenterBinder
import com.arellomobile.mvp.presenter.PresenterField
import com.arellomobile.mvp.presenter.PresenterType
import com.tordaria.zabava.ui.purchase.info.presenter.PurchaseInfoPresenter

class `PurchaseInfoFragment$$PresentersBinder` : PresenterBinder<PurchaseInfoFragment>() {
    override fun getPresenterFields(): MutableList<PresenterField<PurchaseInfoFragment>> {
        return mutableListOf<PresenterField<PurchaseInfoFragment>>().also {
            it.add(presenterBinder())
        }
    }

    inner class presenterBinder : PresenterField<PurchaseInfoFragment>(
        "presenter", PresenterType.LOCAL,
        null,
        PurchaseInfoPresenter::class.java
    ) {
        override fun providePresenter(delegated: PurchaseInfoFragment): MvpPresenter<*> {
            // Copies the fragment's purchase onto the presenter before returning it, so the
            // presenter has its data from the start. Reading `purchase` triggers the fragment's
            // lazy argument lookup.
            delegated.presenter.purchase = delegated.purchase
            return delegated.presenter
        }

        override fun bind(delegated: PurchaseInfoFragment, presenter: MvpPresenter<*>) {
            delegated.presenter = presenter as PurchaseInfoPresenter
        }
    }
}
