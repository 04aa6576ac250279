/*
 * Lets the MVP library set and read the fragment's presenter. getPresenterFields returns a single
 * field descriptor: it names the presenter field, marks it LOCAL with no tag, and gives the
 * ProfileActionsPresenter class.
 */
package com.tordaria.zabava.ui.profile.view

import com.arellomobile.mvp.MvpPresenter
import com.arellomobile.mvp.PresenterBinder
import com.arellomobile.mvp.presenter.PresenterField
import com.arellomobile.mvp.presenter.PresenterType
import com.tordaria.zabava.ui.profile.presenter.ProfileActionsPresenter

class `ProfileActionsStepFragment$$PresentersBinder` : PresenterBinder<ProfileActionsStepFragment>() {
    override fun getPresenterFields(): MutableList<PresenterField<ProfileActionsStepFragment>> {
        return mutableListOf(presenterBinder())
    }

    inner class presenterBinder : PresenterField<ProfileActionsStepFragment>(
            "presenter", PresenterType.LOCAL, null, ProfileActionsPresenter::class.java
    ) {
        override fun bind(delegate: ProfileActionsStepFragment, presenter: MvpPresenter<*>) {
            delegate.presenter = presenter as ProfileActionsPresenter
        }

        /**
         * Returns the instance Dagger injected. Injection in onCreate must come before this read,
         * or the lateinit access throws.
         */
        override fun providePresenter(delegate: ProfileActionsStepFragment): MvpPresenter<*> = delegate.presenter
    }
}
