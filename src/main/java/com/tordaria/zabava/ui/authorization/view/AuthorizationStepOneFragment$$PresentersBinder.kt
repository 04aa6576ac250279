/*
 * Tells the MVP library how to fill the step-one fragment's presenter field, which is a single
 * local presenter with no tag. bind stores the instance the library hands over. When the library
 * needs a new instance, providePresenter returns the one the fragment already holds from
 * injection.
 */
package com.tordaria.zabava.ui.authorization.view

import com.arellomobile.mvp.MvpPresenter
import com.arellomobile.mvp.PresenterBinder
import com.arellomobile.mvp.presenter.PresenterField
import com.arellomobile.mvp.presenter.PresenterType
import com.tordaria.zabava.ui.authorization.presenter.AuthorizationStepOnePresenter

class `AuthorizationStepOneFragment$$PresentersBinder` : PresenterBinder<AuthorizationStepOneFragment>() {
    override fun getPresenterFields(): MutableList<PresenterField<AuthorizationStepOneFragment>> {
        return (arrayListOf<PresenterField<AuthorizationStepOneFragment>>(
            presenterBinder()
        ))
    }

    inner class presenterBinder : PresenterField<AuthorizationStepOneFragment>("presenter", PresenterType.LOCAL, null, AuthorizationStepOnePresenter::class.java
    ) {
        override fun bind(target: AuthorizationStepOneFragment, presenter: MvpPresenter<*>) {
            // The cast throws if the library passes any other presenter type.
            target.presenter = presenter as AuthorizationStepOnePresenter
        }

        override fun providePresenter(delegated: AuthorizationStepOneFragment): MvpPresenter<*> {
            return delegated.presenter
        }
    }
}
