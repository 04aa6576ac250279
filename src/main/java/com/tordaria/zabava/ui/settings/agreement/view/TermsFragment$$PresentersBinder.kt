/*
 * Tells Moxy which field of TermsFragment holds its presenter and how to read and write it;
 * getPresenterFields returns a single entry.
 */
package com.tordaria.zabava.ui.settings.agreement.view

import com.arellomobile.mvp.MvpPresenter
import com.arellomobile.mvp.PresenterBinder
import com.arellomobile.mvp.presenter.PresenterField
import com.arellomobile.mvp.presenter.PresenterType
import com.tordaria.zabava.ui.settings.agreement.presenter.TermsPresenter
import java.util.ArrayList

class `TermsFragment$$PresentersBinder` : PresenterBinder<TermsFragment>() {
    public override fun getPresenterFields(): List<PresenterField<TermsFragment>> {
        val presenterFields =
                ArrayList<PresenterField<TermsFragment>>(1)
        presenterFields.add(presenterBinder())
        return presenterFields
    }

    /**
     * The field is local with a null tag. providePresenter hands over the injected instance, and
     * bind writes back the presenter Moxy settles on, cast to TermsPresenter, which throws
     * ClassCastException for any other type.
     */
    inner class presenterBinder : PresenterField<TermsFragment>("presenter", PresenterType.LOCAL, null, TermsPresenter::class.java) {

        public override fun providePresenter(`object`: TermsFragment): MvpPresenter<*> {
            return `object`.presenter
        }

        public override fun bind(`object`: TermsFragment, presenter: MvpPresenter<*>) {
            `object`.presenter = presenter as TermsPresenter
        }
    }
}
