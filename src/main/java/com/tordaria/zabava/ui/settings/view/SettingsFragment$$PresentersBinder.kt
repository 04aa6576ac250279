/*
 * Lets Moxy fill SettingsFragment's presenter. getPresenterFields lists a single field, and the
 * delegate reuses a SettingsPresenter kept for this fragment under the tag "presenter" or gets one
 * from providePresenter. bind then assigns it.
 */
package com.tordaria.zabava.ui.settings.view

import com.arellomobile.mvp.MvpPresenter
import com.arellomobile.mvp.PresenterBinder
import com.arellomobile.mvp.presenter.PresenterField
import com.arellomobile.mvp.presenter.PresenterType
import com.tordaria.zabava.ui.settings.presenter.SettingsPresenter

class `SettingsFragment$$PresentersBinder` : PresenterBinder<SettingsFragment>() {

    override fun getPresenterFields(): List<PresenterField<SettingsFragment>> {
        // The list is sized for the one field added below.
        val presenters = ArrayList<PresenterField<SettingsFragment>>(1)
        presenters.add(presenterBinder())
        return presenters
    }

    inner class presenterBinder : PresenterField<SettingsFragment>("presenter", PresenterType.LOCAL, null, SettingsPresenter::class.java) {
        override fun bind(target: SettingsFragment, presenter: MvpPresenter<*>) {
            // The cast holds because this presenter came from providePresenter.
            target.presenter = presenter as SettingsPresenter
        }

        override fun providePresenter(delegated: SettingsFragment): MvpPresenter<*> = delegated.providePresenter()
    }
}
