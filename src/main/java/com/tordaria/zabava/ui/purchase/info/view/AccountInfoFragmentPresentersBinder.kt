/*
 * Connects AccountInfoFragment's presenter field to the MVP framework. It exposes one local
 * presenter field named "presenter" with no tag. The framework reads the fragment's injected
 * instance through providePresenter and writes the chosen presenter back through bind.
 */
package com.tordaria.zabava.ui.purchase.info.view

import com.arellomobile.mvp.MvpPresenter
import com.arellomobile.mvp.PresenterBinder
import com.arellomobile.mvp.presenter.PresenterField
import com.arellomobile.mvp.presenter.PresenterType
import com.tordaria.zabava.ui.purchase.info.presenter.AccountInfoPresenter

class `AccountInfoFragment$$PresentersBinder` : PresenterBinder<AccountInfoFragment>() {

    inner class presenterBinder : PresenterField<AccountInfoFragment>("presenter", PresenterType.LOCAL, null,
            AccountInfoPresenter::class.java) {

        override fun providePresenter(delegated: AccountInfoFragment): MvpPresenter<*> {
            return delegated.presenter
        }

        override fun bind(delegated: AccountInfoFragment, presenter: MvpPresenter<*>) {
            // The cast fails with ClassCastException if the framework passes any presenter other
            // than an AccountInfoPresenter.
            delegated.presenter = presenter as AccountInfoPresenter
        }
    }

    /**
     * A new one-element list holding a fresh field descriptor is built on each call.
     */
    override fun getPresenterFields(): List<PresenterField<AccountInfoFragment>> {
        val originalList = ArrayList<PresenterField<AccountInfoFragment>>(1)
        originalList.add(presenterBinder())
        return originalList
    }
}
