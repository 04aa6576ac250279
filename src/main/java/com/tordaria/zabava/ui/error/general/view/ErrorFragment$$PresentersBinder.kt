/*
 * Connects ErrorFragment to its presenter for Moxy. The single LOCAL field hands over the
 * presenter that Dagger injected, loads the fragment arguments into it first, and then writes the
 * instance Moxy keeps back onto the fragment.
 */
package com.tordaria.zabava.ui.error.general.view

import com.arellomobile.mvp.MvpPresenter
import com.arellomobile.mvp.PresenterBinder
import com.arellomobile.mvp.presenter.PresenterField
import com.arellomobile.mvp.presenter.PresenterType
import com.tordaria.zabava.ui.error.general.presenter.ErrorViewPresenter

class `ErrorFragment$$PresentersBinder` : PresenterBinder<ErrorFragment>() {

    override fun getPresenterFields(): List<PresenterField<ErrorFragment>> {
        val list = mutableListOf<PresenterField<ErrorFragment>>()
        list.add(presenterBinder())
        return list
    }

    inner class presenterBinder : PresenterField<ErrorFragment>(
            "presenter", PresenterType.LOCAL, null, ErrorViewPresenter::class.java) {
        /**
         * Returns the injected presenter instead of building one, so injection has to finish
         * before this runs. Arguments are parsed here, before the first view attach, and this step
         * is skipped when the fragment has no arguments.
         */
        public override fun providePresenter(delegated: ErrorFragment): MvpPresenter<*> {
            val fragment = delegated
            val presenter = fragment.presenter
            val bundle = fragment.arguments
            if (bundle != null) {
                presenter.parseArguments(bundle)
            }
            return presenter
        }

        public override fun bind(delegated: ErrorFragment, presenter: MvpPresenter<*>) {
            val fragment = delegated
            fragment.presenter = presenter as ErrorViewPresenter
        }
    }
}
