/*
 * Connects the fragment's presenter field to Moxy as a single local presenter with no tag.
 * providePresenter returns the instance Dagger has already injected, so Moxy uses that object and
 * does not create its own, and bind writes the presenter back into the fragment field.
 */
package com.tordaria.zabava.ui.myscreen.view

import com.arellomobile.mvp.MvpPresenter
import com.arellomobile.mvp.presenter.PresenterType
import com.arellomobile.mvp.PresenterBinder
import com.arellomobile.mvp.presenter.PresenterField
import com.tordaria.zabava.ui.myscreen.presenter.MyScreenPresenter

class `MyScreenFragment$$PresentersBinder` : PresenterBinder<MyScreenFragment>() {
    override fun getPresenterFields(): MutableList<PresenterField<MyScreenFragment>> = mutableListOf(
        presenterBinder()
    )

    inner class presenterBinder : PresenterField<MyScreenFragment>(
        "presenter",
        PresenterType.LOCAL,
        null,
        MyScreenPresenter::class.java
    ) {
        override fun providePresenter(delegated: MyScreenFragment): MvpPresenter<*> {
            return delegated.presenter
        }

        override fun bind(container: MyScreenFragment, presenter: MvpPresenter<*>) {
            container.presenter = presenter as MyScreenPresenter
        }
    }
}
