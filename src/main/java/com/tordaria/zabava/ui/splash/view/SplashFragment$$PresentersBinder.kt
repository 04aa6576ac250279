/*
 * Tells Moxy how to supply and attach the SplashPresenter of a SplashFragment. getPresenterFields
 * returns a single field descriptor. Its providePresenter asks the fragment's initPresenter for
 * the instance, and its bind writes that instance back into the fragment's presenter property.
 */
package com.tordaria.zabava.ui.splash.view

import com.arellomobile.mvp.MvpPresenter
import com.arellomobile.mvp.PresenterBinder
import com.arellomobile.mvp.presenter.PresenterField
import com.arellomobile.mvp.presenter.PresenterType
import com.tordaria.zabava.ui.splash.presenter.SplashPresenter

class `SplashFragment$$PresentersBinder` : PresenterBinder<SplashFragment>() {

    override fun getPresenterFields(): List<PresenterField<SplashFragment>> {
        val list = ArrayList<PresenterField<SplashFragment>>(1)
        list.add(presenterBinder())
        return list
    }

    inner class presenterBinder : PresenterField<SplashFragment>("presenter", PresenterType.LOCAL, null, SplashPresenter::class.java) {

        override fun providePresenter(delegateSplashFragment: SplashFragment): MvpPresenter<*> {
            return delegateSplashFragment.initPresenter()
        }

        override fun bind(delegateSplashFragment: SplashFragment, presenter: MvpPresenter<*>) {
            // The cast holds because providePresenter hands out the SplashPresenter returned by
            // initPresenter.
            delegateSplashFragment.presenter = presenter as SplashPresenter
        }
    }
}
