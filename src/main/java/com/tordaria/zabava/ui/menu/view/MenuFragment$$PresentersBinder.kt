/*
 * Tells the Moxy presenter machinery how to supply and attach the single MenuPresenter of a
 * MenuFragment. getPresenterFields returns one field descriptor. Its providePresenter gets the
 * instance from the fragment's getPresenter, and its bind writes the presenter it is given back
 * into the fragment's presenter property.
 */
package com.tordaria.zabava.ui.menu.view

import com.arellomobile.mvp.MvpPresenter
import com.arellomobile.mvp.PresenterBinder
import com.arellomobile.mvp.presenter.PresenterField
import com.arellomobile.mvp.presenter.PresenterType
import com.tordaria.zabava.ui.menu.presenter.MenuPresenter

class `MenuFragment$$PresentersBinder` : PresenterBinder<MenuFragment>() {

    override fun getPresenterFields(): MutableList<PresenterField<MenuFragment>> {
        val presenterFields = ArrayList<PresenterField<MenuFragment>>(1)
        presenterFields.add(presenterBinder())
        return presenterFields
    }

    inner class presenterBinder : PresenterField<MenuFragment>("presenter", PresenterType.LOCAL, null, MenuPresenter::class.java) {

        override fun bind(delegated: MenuFragment, presenter: MvpPresenter<*>) {
            // The cast throws ClassCastException if the presenter passed in is not a
            // MenuPresenter.
            delegated.presenter = presenter as MenuPresenter
        }

        override fun providePresenter(delegated: MenuFragment): MvpPresenter<*> = delegated.getPresenter()
    }
}
