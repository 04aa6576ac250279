/*
 * Tells Moxy that ServiceListFragment has one presenter field, named presenter, local and with no
 * tag. Moxy gets the instance from the fragment's providePresenter and writes it back into the
 * field through bind.
 */
package com.tordaria.zabava.ui.service.list.view

import com.arellomobile.mvp.MvpPresenter
import com.arellomobile.mvp.PresenterBinder
import com.arellomobile.mvp.presenter.PresenterField
import com.arellomobile.mvp.presenter.PresenterType
import com.tordaria.zabava.ui.service.list.presenter.ServiceListPresenter

class `ServiceListFragment$$PresentersBinder` : PresenterBinder<ServiceListFragment>() {
    internal inner class presenterBinder : PresenterField<ServiceListFragment>(
            "presenter", PresenterType.LOCAL, null, ServiceListPresenter::class.java) {

        /**
         * The cast holds because providePresenter only returns a ServiceListPresenter.
         */
        override fun bind(`object`: ServiceListFragment, presenter: MvpPresenter<*>) {
            `object`.presenter = presenter as ServiceListPresenter
        }

        override fun providePresenter(`object`: ServiceListFragment): MvpPresenter<*> {
            return `object`.providePresenter()
        }
    }

    override fun getPresenterFields(): List<PresenterField<ServiceListFragment>> {
        // The list has one entry, matching the fragment's one @InjectPresenter field.
        return ArrayList<PresenterField<ServiceListFragment>>(1).apply {
            add(presenterBinder())
        }
    }
}
