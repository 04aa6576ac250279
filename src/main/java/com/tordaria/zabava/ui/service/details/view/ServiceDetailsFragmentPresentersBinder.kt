/*
 * Binds ServiceDetailsFragment's presenter for Moxy. It declares one LOCAL field, "presenter", of
 * type ServiceDetailsPresenter, gets the instance from the fragment's providePresenter, and writes
 * the bound instance back into that field.
 */
package com.tordaria.zabava.ui.service.details.view

import com.arellomobile.mvp.MvpPresenter
import com.arellomobile.mvp.PresenterBinder
import com.arellomobile.mvp.presenter.PresenterField
import com.arellomobile.mvp.presenter.PresenterType
import com.tordaria.zabava.ui.service.details.presenter.ServiceDetailsPresenter

class ServiceDetailsFragmentPresentersBinder : PresenterBinder<ServiceDetailsFragment>() {

    override fun getPresenterFields(): MutableList<PresenterField<ServiceDetailsFragment>> = ArrayList<PresenterField<ServiceDetailsFragment>>(1).apply {
        add(PresenterFieldBinder())
    }

    inner class PresenterFieldBinder()
        : PresenterField<ServiceDetailsFragment>("presenter", PresenterType.LOCAL, null, ServiceDetailsPresenter::class.java) {
        override fun providePresenter(target: ServiceDetailsFragment): MvpPresenter<*> {
            return target.providePresenter()
        }

        override fun bind(target: ServiceDetailsFragment, presenter: MvpPresenter<*>) {
            // The cast holds because Moxy passes back the presenter this field provided.
            target.presenter = presenter as ServiceDetailsPresenter
        }
    }
}
