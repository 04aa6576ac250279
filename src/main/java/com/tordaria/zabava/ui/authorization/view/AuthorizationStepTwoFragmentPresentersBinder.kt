/*
 * Connects the fragment's presenter field to the Moxy MVP library. It registers a single local
 * presenter field with no tag. providePresenter hands the library the instance already injected
 * into the fragment, and bind writes the instance the library holds back into that field.
 */
package com.tordaria.zabava.ui.authorization.view

import com.arellomobile.mvp.MvpPresenter
import com.arellomobile.mvp.PresenterBinder
import com.arellomobile.mvp.presenter.PresenterField
import com.arellomobile.mvp.presenter.PresenterType
import com.tordaria.zabava.ui.authorization.presenter.AuthorizationStepTwoPresenter

class AuthorizationStepTwoFragmentPresentersBinder : PresenterBinder<AuthorizationStepTwoFragment>() {
    class PresentersBinderField : PresenterField<AuthorizationStepTwoFragment>("presenter", PresenterType.LOCAL, null, AuthorizationStepTwoPresenter::class.java) {
        override fun providePresenter(delegateOwner: AuthorizationStepTwoFragment): MvpPresenter<*> = delegateOwner.presenter
        override fun bind(delegateOwner: AuthorizationStepTwoFragment, presenter: MvpPresenter<*>) {
            delegateOwner.presenter = presenter as AuthorizationStepTwoPresenter
        }
    }

    override fun getPresenterFields(): MutableList<PresenterField<AuthorizationStepTwoFragment>> = arrayListOf(PresentersBinderField())
}
