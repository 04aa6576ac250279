/*
 * Lets Moxy create and attach the fragment's only presenter field: the fragment builds the
 * presenter, and the binder writes it back into the fragment.
 */
package com.tordaria.zabava.ui.error.player.view

import com.arellomobile.mvp.MvpPresenter
import com.arellomobile.mvp.PresenterBinder
import com.arellomobile.mvp.presenter.PresenterField
import com.arellomobile.mvp.presenter.PresenterType
import com.tordaria.zabava.ui.error.player.presenter.PlayerErrorPresenter
import java.util.ArrayList

class `PlayerErrorFragment$$PresentersBinder` : PresenterBinder<PlayerErrorFragment>() {

    override fun getPresenterFields(): List<PresenterField<PlayerErrorFragment>> {
        val presenters = ArrayList<PresenterField<PlayerErrorFragment>>(1)
        presenters.add(presenterBinder())
        return presenters
    }

    /**
     * The field is keyed by the name "presenter" and is LOCAL with no tag; the cast in bind holds
     * because the fragment's providePresenter returns a PlayerErrorPresenter.
     */
    inner class presenterBinder : PresenterField<PlayerErrorFragment>("presenter", PresenterType.LOCAL, null, PlayerErrorPresenter::class.java) {
        override fun providePresenter(delegate: PlayerErrorFragment): MvpPresenter<*> {
            return delegate.providePresenter()
        }

        override fun bind(delegate: PlayerErrorFragment, presenter: MvpPresenter<*>) {
            delegate.presenter = presenter as PlayerErrorPresenter
        }
    }

}
