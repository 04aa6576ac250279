/*
 * Tells Moxy that ProfilesListFragment has one LOCAL presenter field. Moxy creates the
 * ProfilesListPresenter through the fragment's providePresenter, and bind then assigns it to the
 * presenter property.
 */
package com.tordaria.zabava.ui.profile.view

import com.arellomobile.mvp.MvpPresenter
import com.arellomobile.mvp.PresenterBinder
import com.arellomobile.mvp.presenter.PresenterField
import com.arellomobile.mvp.presenter.PresenterType
import com.tordaria.zabava.ui.profile.presenter.ProfilesListPresenter

class `ProfilesListFragment$$PresentersBinder` : PresenterBinder<ProfilesListFragment>() {

    inner class presenterBinder : PresenterField<ProfilesListFragment>("presenter", PresenterType.LOCAL, null, ProfilesListPresenter::class.java) {

        override fun bind(target: ProfilesListFragment, presenter: MvpPresenter<*>) {
            // The cast assumes the ProfilesListPresenter class declared above; any other class
            // throws ClassCastException.
            target.presenter = presenter as ProfilesListPresenter
        }

        override fun providePresenter(delegated: ProfilesListFragment): MvpPresenter<*> = delegated.providePresenter()
    }

    /**
     * Each call builds a new read-only list holding one binding.
     */
    override fun getPresenterFields(): List<PresenterField<ProfilesListFragment>> = listOf(presenterBinder())
}
