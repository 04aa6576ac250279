/*
 * Moxy binder that exposes the fragment's single local presenter field. The presenter it provides
 * is the injected property, and binding casts the presenter back to TvChannelPresenter and writes
 * it into that property.
 */
package com.tordaria.zabava.ui.tvcard.view

import com.arellomobile.mvp.MvpPresenter
import com.arellomobile.mvp.PresenterBinder
import com.arellomobile.mvp.presenter.PresenterField
import com.arellomobile.mvp.presenter.PresenterType
import com.tordaria.zabava.ui.tvcard.presenter.TvChannelPresenter

class TvChannelFragmentPresentersBinder : PresenterBinder<TvChannelFragment>() {
    override fun getPresenterFields(): List<PresenterField<TvChannelFragment>> {
        val list = mutableListOf<PresenterField<TvChannelFragment>>()
        list.add(PresenterBinding())
        return list
    }

    inner class PresenterBinding : PresenterField<TvChannelFragment>("presenter", PresenterType.LOCAL, null, TvChannelPresenter::class.java) {

        /**
         * Reads the lateinit property, so injection must have run before this is called, or the
         * read throws.
         */
        override fun providePresenter(delegated: TvChannelFragment): MvpPresenter<*> = delegated.presenter

        override fun bind(container: TvChannelFragment, presenter: MvpPresenter<*>) { container.presenter = presenter as TvChannelPresenter }
    }
}
