/*
 * Binds BuyChannelFragment's presenter. Moxy reads the one field from getPresenterFields and takes
 * a BuyChannelPresenter kept for this fragment under the tag "presenter", or asks providePresenter
 * for a new one. It then calls bind with that presenter.
 */
package com.tordaria.zabava.ui.tvcard.demo.view

import com.arellomobile.mvp.MvpPresenter
import com.arellomobile.mvp.PresenterBinder
import com.arellomobile.mvp.presenter.PresenterField
import com.arellomobile.mvp.presenter.PresenterType
import com.tordaria.zabava.ui.tvcard.demo.presenter.BuyChannelPresenter

/**
 * Moxy binder for the fragment's presenter field.
 */
class `BuyChannelFragment$$PresentersBinder` : PresenterBinder<BuyChannelFragment>() {
    override fun getPresenterFields(): List<PresenterField<BuyChannelFragment>> {
        val presenters = ArrayList<PresenterField<BuyChannelFragment>>(1)
        presenters.add(presenterBinder())
        return presenters
    }

    /**
     * LOCAL means the kept presenter belongs to this fragment's delegate and is not shared with
     * other fragments.
     */
    inner class presenterBinder : PresenterField<BuyChannelFragment>("presenter", PresenterType.LOCAL, null, BuyChannelPresenter::class.java) {
        override fun providePresenter(delegated: BuyChannelFragment): MvpPresenter<*> = delegated.providePresenter()

        override fun bind(delegated: BuyChannelFragment, presenter: MvpPresenter<*>) {
            delegated.presenter = presenter as BuyChannelPresenter
        }
    }
}
