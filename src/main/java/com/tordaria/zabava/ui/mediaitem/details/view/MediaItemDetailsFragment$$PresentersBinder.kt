/*
 * Moxy binder that registers one local presenter field of type MediaItemDetailsPresenter for
 * MediaItemDetailsFragment. Moxy asks the field to create the presenter through the fragment's
 * providePresenter. It then binds the result back to the fragment's presenter property.
 */
package com.tordaria.zabava.ui.mediaitem.details.view

import com.arellomobile.mvp.MvpPresenter
import com.arellomobile.mvp.PresenterBinder
import com.arellomobile.mvp.presenter.PresenterField
import com.arellomobile.mvp.presenter.PresenterType
import com.tordaria.zabava.ui.mediaitem.details.presenter.MediaItemDetailsPresenter

class `MediaItemDetailsFragment$$PresentersBinder` : PresenterBinder<MediaItemDetailsFragment>() {
    override fun getPresenterFields(): List<PresenterField<MediaItemDetailsFragment>> {
        val binders = ArrayList<PresenterField<MediaItemDetailsFragment>>(1)
        binders.add(presenterBinder())
        return binders
    }
    inner class presenterBinder : PresenterField<MediaItemDetailsFragment>(
            "presenter",
            PresenterType.LOCAL, null,
            MediaItemDetailsPresenter::class.java) {
        override fun providePresenter(view: MediaItemDetailsFragment): MvpPresenter<*> {
            return view.providePresenter()
        }
        override fun bind(view: MediaItemDetailsFragment, presenter: MvpPresenter<*>) {
            // The cast throws if providePresenter returned another presenter type.
            view.presenter = presenter as MediaItemDetailsPresenter
        }
    }
}
