/*
 * Tells Moxy how to reach PinFragment's presenter field. getPresenterFields returns one
 * PresenterField of LOCAL type with no tag, for PinPresenter. providePresenter returns whatever
 * the fragment field currently holds, and bind writes the presenter Moxy supplies back into that
 * field.
 */
package com.tordaria.zabava.ui.pin.view

import com.arellomobile.mvp.MvpPresenter
import com.arellomobile.mvp.PresenterBinder
import com.arellomobile.mvp.presenter.PresenterField
import com.arellomobile.mvp.presenter.PresenterType
import com.tordaria.zabava.ui.pin.presenter.PinPresenter

class PinFragmentPresentersBinder : PresenterBinder<PinFragment>() {

    override fun getPresenterFields(): List<PresenterField<PinFragment>> {
        val presenterBinders = ArrayList<PresenterField<PinFragment>>(1)
        presenterBinders.add(presenterBinder())
        return presenterBinders
    }

    inner class presenterBinder : PresenterField<PinFragment>("presenter", PresenterType.LOCAL, null, PinPresenter::class.java) {

        override fun providePresenter(delegated: PinFragment): MvpPresenter<*> =
            delegated.presenter

        override fun bind(delegated: PinFragment, presenter: MvpPresenter<*>) {
            // The cast fails if Moxy passes a presenter that is not a PinPresenter.
            delegated.presenter = presenter as PinPresenter
        }

    }
}
