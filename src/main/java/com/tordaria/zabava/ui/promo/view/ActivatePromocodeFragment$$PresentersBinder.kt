/*
 * Lets Moxy find and set the fragment's single presenter. getPresenterFields returns one
 * descriptor. Moxy gets an instance from providePresenter, which hands back the fragment's
 * injected presenter, and then passes the instance it keeps to bind, which stores it in the same
 * property.
 */
package com.tordaria.zabava.ui.promo.view

import com.arellomobile.mvp.MvpPresenter
import com.arellomobile.mvp.PresenterBinder
import com.arellomobile.mvp.presenter.PresenterField
import com.arellomobile.mvp.presenter.PresenterType
import com.tordaria.zabava.ui.accountsettings.change.presenter.promo.ActivatePromocodePresenter

class `ActivatePromocodeFragment$$PresentersBinder` : PresenterBinder<ActivatePromocodeFragment>() {

    inner class presenterBinder : PresenterField<ActivatePromocodeFragment>("presenter", PresenterType.LOCAL, null, ActivatePromocodePresenter::class.java) {

        override fun providePresenter(delegated: ActivatePromocodeFragment): MvpPresenter<*> {
            return delegated.presenter
        }

        override fun bind(delegated: ActivatePromocodeFragment, presenter: MvpPresenter<*>) {
            // The cast fails if Moxy binds a presenter of another type.
            delegated.presenter = (presenter as ActivatePromocodePresenter)
        }


    }

    override fun getPresenterFields(): MutableList<PresenterField<ActivatePromocodeFragment>> {
        val listFields = ArrayList<PresenterField<ActivatePromocodeFragment>>(1)
        listFields.add(presenterBinder())
        return listFields

    }

}
