/*
 * Lets Moxy manage HelpFragment's presenter field: getPresenterFields returns a one-element list
 * describing the field "presenter" as a LOCAL HelpPresenter with a null tag. providePresenter
 * hands Moxy the instance Dagger injected, and bind stores the presenter Moxy settles on back into
 * that field.
 */
package com.tordaria.zabava.ui.help.view

import com.arellomobile.mvp.MvpPresenter
import com.arellomobile.mvp.PresenterBinder
import com.arellomobile.mvp.presenter.PresenterField
import com.arellomobile.mvp.presenter.PresenterType
import com.tordaria.zabava.ui.help.presenter.HelpPresenter

class `HelpFragment$$PresentersBinder` : PresenterBinder<HelpFragment>() {
    override fun getPresenterFields(): List<PresenterField<HelpFragment>> {
        val presenterFields = ArrayList<PresenterField<HelpFragment>>(1)
        presenterFields.add(presenterBinder())
        return presenterFields
    }

    inner class presenterBinder : PresenterField<HelpFragment>(
        "presenter", PresenterType.LOCAL, null,
        HelpPresenter::class.java
    ) {

        override fun providePresenter(delegatedPresenter: HelpFragment): MvpPresenter<*> {
            return delegatedPresenter.presenter
        }

        override fun bind(delegatedPresenter: HelpFragment, presenter: MvpPresenter<*>
        ) {
            // The cast throws ClassCastException for any presenter that is not a HelpPresenter.
            delegatedPresenter.presenter = presenter as HelpPresenter
        }
    }
}
