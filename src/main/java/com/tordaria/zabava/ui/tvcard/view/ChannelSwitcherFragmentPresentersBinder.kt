/*
 * Binds the fragment's Dagger-injected presenter into Moxy's presenter machinery. It declares one
 * LOCAL presenter field named "presenter". providePresenter returns the instance that is already
 * injected, so Moxy does not build its own, and bind writes the instance Moxy settles on back into
 * the field.
 */
package com.tordaria.zabava.ui.tvcard.view

import com.arellomobile.mvp.MvpPresenter
import com.arellomobile.mvp.PresenterBinder
import com.arellomobile.mvp.presenter.PresenterField
import com.arellomobile.mvp.presenter.PresenterType
import com.tordaria.zabava.ui.tvcard.presenter.ChannelSwitcherPresenter

class `ChannelSwitcherFragment$$PresentersBinder` : PresenterBinder<ChannelSwitcherFragment>() {

    override fun getPresenterFields(): MutableList<PresenterField<ChannelSwitcherFragment>> {
        // The capacity is 1 because the fragment has a single presenter field.
        val presenters = ArrayList<PresenterField<ChannelSwitcherFragment>>(1)
        presenters.add(presenterBinder())
        return presenters
    }

    inner class presenterBinder : PresenterField<ChannelSwitcherFragment>("presenter", PresenterType.LOCAL, null, ChannelSwitcherPresenter::class.java) {

        override fun providePresenter(delegated: ChannelSwitcherFragment): MvpPresenter<*> {
            return delegated.presenter
        }

        override fun bind(container: ChannelSwitcherFragment, presenter: MvpPresenter<*>) {
            container.presenter = presenter as ChannelSwitcherPresenter
        }
    }
}
