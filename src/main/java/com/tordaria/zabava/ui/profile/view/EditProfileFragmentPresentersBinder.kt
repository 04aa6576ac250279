/*
 * Tells Moxy how to reach the fragment's presenter through one LOCAL field named
 * editProfilePresenter with no tag. The presenter is taken from the fragment's injected field and
 * written back into that field on bind.
 */
package com.tordaria.zabava.ui.profile.view

import com.arellomobile.mvp.MvpPresenter
import com.arellomobile.mvp.PresenterBinder
import com.arellomobile.mvp.presenter.PresenterField
import com.arellomobile.mvp.presenter.PresenterType
import com.tordaria.zabava.ui.profile.presenter.EditProfilePresenter

class EditProfileFragmentPresentersBinder : PresenterBinder<EditProfileFragment>() {

    override fun getPresenterFields(): List<PresenterField<EditProfileFragment>> {
        val presenters = ArrayList<PresenterField<EditProfileFragment>>(1)
        presenters.add(EditProfilePresenterBinder())
        return presenters
    }

    inner class EditProfilePresenterBinder : PresenterField<EditProfileFragment>(
        "editProfilePresenter", PresenterType.LOCAL,
        null,
        EditProfilePresenter::class.java
    ) {
        /**
         * Returns the already injected instance, so the fragment must be injected before Moxy asks
         * for it.
         */
        override fun providePresenter(delegated: EditProfileFragment): MvpPresenter<*> = delegated.editProfilePresenter

        override fun bind(container: EditProfileFragment, presenter: MvpPresenter<*>) {
            container.editProfilePresenter = presenter as EditProfilePresenter
        }
    }
}
