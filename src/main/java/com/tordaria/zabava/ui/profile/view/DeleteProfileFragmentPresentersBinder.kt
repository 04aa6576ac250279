/*
 * Tells Moxy that the fragment has one presenter field, of local type with no tag, and how to read
 * and set it.
 */
package com.tordaria.zabava.ui.profile.view

import com.arellomobile.mvp.MvpPresenter
import com.arellomobile.mvp.PresenterBinder
import com.arellomobile.mvp.presenter.PresenterField
import com.arellomobile.mvp.presenter.PresenterType
import com.tordaria.zabava.ui.profile.presenter.DeleteProfilePresenter

class `DeleteProfileFragment$$PresentersBinder` : PresenterBinder<DeleteProfileFragment>() {
    override fun getPresenterFields(): List<PresenterField<DeleteProfileFragment>> = ArrayList<PresenterField<DeleteProfileFragment>> (1).apply {
        add(presenterBinder())
    }

    inner class presenterBinder : PresenterField<DeleteProfileFragment>("presenter", PresenterType.LOCAL, null, DeleteProfilePresenter::class.java) {
        /**
         * Moxy receives the instance the fragment already holds from injection.
         */
        override fun providePresenter(delegated: DeleteProfileFragment): MvpPresenter<*> = delegated.presenter

        override fun bind(delegated: DeleteProfileFragment, presenter: MvpPresenter<*>) {
            // Writes back whichever instance Moxy keeps, so the fragment and Moxy share one
            // presenter.
            delegated.presenter = presenter as DeleteProfilePresenter
        }
    }
}
