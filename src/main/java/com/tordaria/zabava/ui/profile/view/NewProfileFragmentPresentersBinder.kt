/*
 * Tells Moxy how to reach the fragment's presenter field. The single PresenterField describes a
 * local presenter. providePresenter supplies the injected instance for Moxy to hold, and bind
 * writes back whichever instance Moxy keeps, so the field and Moxy's copy stay the same object.
 */
package com.tordaria.zabava.ui.profile.view

import com.arellomobile.mvp.MvpPresenter
import com.arellomobile.mvp.PresenterBinder
import com.arellomobile.mvp.presenter.PresenterField
import com.arellomobile.mvp.presenter.PresenterType
import com.tordaria.zabava.ui.profile.presenter.NewProfilePresenter

import java.util.ArrayList

class NewProfileFragmentPresentersBinder : PresenterBinder<NewProfileFragment>() {
    override fun getPresenterFields(): List<PresenterField<NewProfileFragment>> {
        // Capacity 1 matches the one presenter field.
        val presenters = ArrayList<PresenterField<NewProfileFragment>>(1)
        presenters.add(PresenterFieldBinder())
        return presenters
    }

    inner class PresenterFieldBinder : PresenterField<NewProfileFragment>(
        "presenter", PresenterType.LOCAL,
        null,
        NewProfilePresenter::class.java
    ) {
        override fun providePresenter(view: NewProfileFragment): MvpPresenter<*> = view.presenter
        override fun bind(view: NewProfileFragment, presenterInstance: MvpPresenter<*>) {
            view.presenter = presenterInstance as NewProfilePresenter
        }
    }
}
