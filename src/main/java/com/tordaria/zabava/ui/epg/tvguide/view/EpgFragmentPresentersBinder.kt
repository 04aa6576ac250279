/*
 * Binds the fragment's two Moxy presenters. getPresenterFields returns one PresenterField per
 * presenter. Each field asks the fragment to create its presenter and then assigns the result to
 * the matching fragment property. Both fields use PresenterType.LOCAL with a null tag, and the
 * name each passes to PresenterField is the name of the property it sets.
 */
package com.tordaria.zabava.ui.epg.tvguide.view

import com.arellomobile.mvp.MvpPresenter
import com.arellomobile.mvp.PresenterBinder
import com.arellomobile.mvp.presenter.PresenterField
import com.arellomobile.mvp.presenter.PresenterType
import com.tordaria.zabava.ui.epg.tvguide.presenter.EpgPresenter
import com.tordaria.zabava.ui.epg.tvguide.presenter.TvGuideChannelDemoPresenter

class EpgFragmentPresentersBinder : PresenterBinder<EpgFragment>() {
    inner class PresenterFieldBinder : PresenterField<EpgFragment>("presenter", PresenterType.LOCAL, null, EpgPresenter::class.java
    ) {
        override fun providePresenter(fragment: EpgFragment): MvpPresenter<*> {
            return fragment.providePresenter()
        }

        override fun bind(fragment: EpgFragment, presenter: MvpPresenter<*>) {
            // The cast throws ClassCastException if the binder is handed a presenter of another
            // type.
            fragment.presenter = presenter as EpgPresenter
        }
    }

    public inner class ChannelDemoPresenterFieldBinder : PresenterField<EpgFragment>("channelDemoPresenter", PresenterType.LOCAL, null, TvGuideChannelDemoPresenter::class.java
    ) {
        override fun providePresenter(fragment: EpgFragment): MvpPresenter<*> {
            return fragment.provideChannelDemoPresenter()
        }

        override fun bind(fragment: EpgFragment, presenter: MvpPresenter<*>) {
            // Same unchecked cast as the main presenter, here to TvGuideChannelDemoPresenter.
            fragment.channelDemoPresenter = presenter as TvGuideChannelDemoPresenter
        }
    }

    override fun getPresenterFields(): List<PresenterField<EpgFragment>> {
        // Capacity 2 matches the two fields added below.
        val bindings = ArrayList<PresenterField<EpgFragment>>(2)
        bindings.add(PresenterFieldBinder())
        bindings.add(ChannelDemoPresenterFieldBinder())
        return bindings
    }
}
