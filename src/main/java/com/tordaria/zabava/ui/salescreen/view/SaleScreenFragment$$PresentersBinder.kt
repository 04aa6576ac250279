/*
 * Connects SaleScreenFragment to its SaleScreenPresenter through a single local presenter field
 * with no tag, registered under the name "presenter". The fragment's createPresenter supplies the
 * instance, and bind stores it back into the fragment's presenter property.
 */
package com.tordaria.zabava.ui.salescreen.view

import com.arellomobile.mvp.MvpPresenter
import com.arellomobile.mvp.PresenterBinder
import com.arellomobile.mvp.presenter.PresenterField
import com.arellomobile.mvp.presenter.PresenterType
import com.tordaria.zabava.ui.salescreen.presenter.SaleScreenPresenter

class `SaleScreenFragment$$PresentersBinder` : PresenterBinder<SaleScreenFragment>() {
    override fun getPresenterFields(): MutableList<PresenterField<SaleScreenFragment>> {
        // Each call builds a new FragmentPresenterBinder, so callers get a fresh PresenterField
        // object every time.
        return mutableListOf(FragmentPresenterBinder().presenterBinder)
    }

    inner class FragmentPresenterBinder {
        val presenterBinder: PresenterField<SaleScreenFragment> =
                object : PresenterField<SaleScreenFragment>("presenter", PresenterType.LOCAL, null, SaleScreenPresenter::class.java) {

                    override fun bind(delegated: SaleScreenFragment, presenter: MvpPresenter<*>) {
                        // The cast throws ClassCastException if anything other than a
                        // SaleScreenPresenter is passed in.
                        delegated.presenter = presenter as SaleScreenPresenter
                    }

                    override fun providePresenter(delegated: SaleScreenFragment) : MvpPresenter<*> {
                        return delegated.createPresenter()
                    }
                }
    }
}
