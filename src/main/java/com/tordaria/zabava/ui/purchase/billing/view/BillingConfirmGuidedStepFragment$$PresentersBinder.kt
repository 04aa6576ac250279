/*
 * Binds the fragment's presenter field for Moxy through one LOCAL PresenterField. providePresenter
 * copies the fragment's notification and purchase option into the fragment's existing presenter
 * and returns it. bind then stores whichever presenter Moxy hands back into the fragment.
 */
package com.tordaria.zabava.ui.purchase.billing.view

import com.arellomobile.mvp.MvpPresenter
import com.arellomobile.mvp.PresenterBinder
import com.arellomobile.mvp.presenter.PresenterField
import com.arellomobile.mvp.presenter.PresenterType
import com.tordaria.zabava.ui.purchase.billing.presenter.BillingConfirmPresenter

open class `BillingConfirmGuidedStepFragment$$PresentersBinder` : PresenterBinder<BillingConfirmGuidedStepFragment>() {

    inner class presenterBinder : PresenterField<BillingConfirmGuidedStepFragment>("presenter", PresenterType.LOCAL, null, BillingConfirmPresenter::class.java) {
        override fun providePresenter(delegated: BillingConfirmGuidedStepFragment): MvpPresenter<*> {
            // Reads the fragment's lateinit presenter without creating a new one, so onCreate must
            // have assigned it first, or this throws UninitializedPropertyAccessException.
            delegated.presenter.pushMessage = delegated.notification
            delegated.presenter.purchaseOption = delegated.purchaseOption
            return delegated.presenter
        }

        override fun bind(delegated: BillingConfirmGuidedStepFragment, presenter: MvpPresenter<*>) {
            delegated.presenter = presenter as BillingConfirmPresenter
        }
    }

    override fun getPresenterFields(): MutableList<PresenterField<BillingConfirmGuidedStepFragment>> {
        val presenterFields = ArrayList<PresenterField<BillingConfirmGuidedStepFragment>>(1)
        presenterFields.add(presenterBinder())
        return presenterFields
    }
}
