/*
 * Tells Moxy how to reach the fragment's presenter: a single LOCAL PresenterField named
 * "presenter" reads the fragment's field in providePresenter and writes the presenter Moxy hands
 * back into it in bind.
 */
package com.tordaria.zabava.ui.otttv.view

import com.arellomobile.mvp.MvpPresenter
import com.arellomobile.mvp.PresenterBinder
import com.arellomobile.mvp.presenter.PresenterField
import com.arellomobile.mvp.presenter.PresenterType
import com.tordaria.zabava.ui.otttv.presenter.ActivateOttTvPresenter

class `ActivateOttTvFragment$$PresentersBinder` : PresenterBinder<ActivateOttTvFragment>() {

    inner class presenterBinder : PresenterField<ActivateOttTvFragment>("presenter", PresenterType.LOCAL, null, ActivateOttTvPresenter::class.java) {

        override fun providePresenter(`object`: ActivateOttTvFragment) = `object`.presenter

        override fun bind(`object`: ActivateOttTvFragment, presenter: MvpPresenter<*>) {
            // The cast relies on Moxy passing an instance of the ActivateOttTvPresenter class
            // declared in the field's constructor.
            `object`.presenter = presenter as ActivateOttTvPresenter
        }
    }

    override fun getPresenterFields(): List<PresenterField<ActivateOttTvFragment>> {
        return arrayListOf(presenterBinder())
    }
}
