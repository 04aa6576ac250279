/*
 * Binds LogoutConfirmationFragment's presenter field for Moxy. getPresenterFields lists one field
 * description. Its providePresenter asks the fragment for an instance, and its bind writes the
 * resulting presenter back into the fragment.
 */
package com.tordaria.zabava.ui.logout.view

import com.arellomobile.mvp.MvpPresenter
import com.arellomobile.mvp.PresenterBinder
import com.arellomobile.mvp.presenter.PresenterField
import com.arellomobile.mvp.presenter.PresenterType
import com.tordaria.zabava.ui.logout.presenter.LogoutConfirmationPresenter

class LogoutConfirmationFragmentPresentersBinder : PresenterBinder<LogoutConfirmationFragment>() {

    override fun getPresenterFields(): MutableList<PresenterField<LogoutConfirmationFragment>> =
        ArrayList<PresenterField<LogoutConfirmationFragment>>(1).apply {
            add(PresenterFieldBinder())
        }

    /**
     * Describes the field named presenter as a LOCAL presenter of type
     * LogoutConfirmationPresenter, with no tag given.
     */
    inner class PresenterFieldBinder : PresenterField<LogoutConfirmationFragment>("presenter", PresenterType.LOCAL, null, LogoutConfirmationPresenter::class.java) {
        override fun bind(delegated: LogoutConfirmationFragment, presenter: MvpPresenter<*>) {
            // Casts back to the concrete type so the fragment's typed field can hold it.
            delegated.presenter = presenter as LogoutConfirmationPresenter
        }

        override fun providePresenter(delegated: LogoutConfirmationFragment): MvpPresenter<*> =
            delegated.providePresenter()
    }
}
