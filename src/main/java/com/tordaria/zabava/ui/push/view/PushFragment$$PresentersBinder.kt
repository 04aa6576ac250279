/*
 * Tells Moxy that PushFragment has one local presenter field: Moxy reads the presenter the
 * fragment created itself and writes back the instance it keeps.
 */
package com.tordaria.zabava.ui.push.view

import com.arellomobile.mvp.MvpPresenter
import com.arellomobile.mvp.PresenterBinder
import com.arellomobile.mvp.presenter.PresenterField
import com.arellomobile.mvp.presenter.PresenterType
import com.tordaria.zabava.ui.push.presenter.PushPresenter
import java.util.ArrayList

open class `PushFragment$$PresentersBinder` : PresenterBinder<PushFragment>() {

    open inner class presenterBinder : PresenterField<PushFragment>("presenter", PresenterType.LOCAL, null, PushPresenter::class.java) {
        override fun providePresenter(delegated: PushFragment?): MvpPresenter<*> {
            // Throws if Moxy passes a null fragment, and throws if the lateinit presenter has not
            // been assigned yet.
            return delegated!!.presenter
        }

        override fun bind(delegated: PushFragment?, presenter: MvpPresenter<*>?) {
            delegated!!.presenter = presenter as PushPresenter
        }
    }

    override fun getPresenterFields(): MutableList<PresenterField<PushFragment>> {
        val presenters: MutableList<PresenterField<PushFragment>> = ArrayList(1)
        presenters.add(presenterBinder())
        return presenters
    }
}
