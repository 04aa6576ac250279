/*
 * Tells Moxy that TestBillingFragment has one presenter field, named presenter, of LOCAL type with
 * no tag. providePresenter asks the fragment's binderPresenter for the instance, and bind writes
 * the instance Moxy hands back into the fragment's field.
 */
package com.tordaria.zabava.ui.developer.purchase.view

import com.arellomobile.mvp.MvpPresenter
import com.arellomobile.mvp.PresenterBinder
import com.arellomobile.mvp.presenter.PresenterField
import com.arellomobile.mvp.presenter.PresenterType
import com.tordaria.zabava.ui.developer.purchase.presenter.TestBillingPresenter

class TestBillingFragmentPresentersBinder : PresenterBinder<TestBillingFragment>() {

    override fun getPresenterFields() = ArrayList<PresenterField<TestBillingFragment>>(1).apply {
        add(
            object : PresenterField<TestBillingFragment>("presenter", PresenterType.LOCAL, null, TestBillingPresenter::class.java) {
                override fun providePresenter(delegated: TestBillingFragment): MvpPresenter<*> {
                    return delegated.binderPresenter()
                }

                override fun bind(delegated: TestBillingFragment, presenter: MvpPresenter<*>) {
                    // The cast throws ClassCastException if a presenter of another type is passed.
                    delegated.presenter = presenter as TestBillingPresenter
                }
            })
    }
}
