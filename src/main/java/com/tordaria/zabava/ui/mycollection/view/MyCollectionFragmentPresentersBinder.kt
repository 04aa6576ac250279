/*
 * Binds MyCollectionFragment into Moxy's presenter mechanism through one LOCAL presenter field
 * named "presenter". The instance is obtained from the fragment's providePresenter and written
 * back into its presenter property.
 */
package com.tordaria.zabava.ui.mycollection.view

import com.arellomobile.mvp.MvpPresenter
import com.arellomobile.mvp.PresenterBinder
import com.arellomobile.mvp.presenter.PresenterField
import com.arellomobile.mvp.presenter.PresenterType
import com.tordaria.zabava.ui.mycollection.presenter.MyCollectionPresenter

class `MyCollectionFragment$$PresentersBinder` : PresenterBinder<MyCollectionFragment>() {
    inner class presenterBinder : PresenterField<MyCollectionFragment>(
            "presenter", PresenterType.LOCAL, null, MyCollectionPresenter::class.java) {
        override fun providePresenter(delegated: MyCollectionFragment): MvpPresenter<*> {
            return delegated.providePresenter()
        }

        override fun bind(container: MyCollectionFragment, presenter: MvpPresenter<*>) {
            // The cast expects the MyCollectionPresenter declared for this field.
            container.presenter = presenter as MyCollectionPresenter
        }

    }

    override fun getPresenterFields(): List<PresenterField<MyCollectionFragment>> {
        // The list holds exactly one field, matching the fragment's single presenter.
        val presenters = ArrayList<PresenterField<MyCollectionFragment>>(1)
        presenters.add(presenterBinder())
        return presenters
    }
}
