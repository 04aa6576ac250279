/*
 * Gives Moxy RefillAccountFragment's presenter field, typed RefillAccountPresenter. A presenter
 * already kept for this fragment under the tag "presenter" is reused; otherwise providePresenter
 * makes one. bind stores it in the fragment.
 */
package com.tordaria.zabava.ui.purchase.refill.view

import com.arellomobile.mvp.MvpPresenter
import com.arellomobile.mvp.PresenterBinder
import com.arellomobile.mvp.presenter.PresenterField
import com.arellomobile.mvp.presenter.PresenterType
import com.tordaria.zabava.ui.purchase.refill.presenter.RefillAccountPresenter

class `RefillAccountFragment$$PresentersBinder` : PresenterBinder<RefillAccountFragment>() {

    inner class presenterBinder : PresenterField<RefillAccountFragment>("presenter", PresenterType.LOCAL, null, RefillAccountPresenter::class.java) {

        override fun bind(target: RefillAccountFragment, presenter: MvpPresenter<*>) {
            target.presenter = presenter as RefillAccountPresenter
        }

        override fun providePresenter(delegated: RefillAccountFragment): MvpPresenter<*> = delegated.providePresenter()
    }

    /**
     * One field means one presenter per fragment; a new field object is built on each call.
     */
    override fun getPresenterFields(): List<PresenterField<RefillAccountFragment>> = listOf(presenterBinder())
}
