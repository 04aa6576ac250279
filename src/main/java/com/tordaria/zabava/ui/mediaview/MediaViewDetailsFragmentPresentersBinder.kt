/*
 * Registers with Moxy the fragment's single LOCAL presenter field, named presenter, of type
 * MediaViewPresenter. Moxy gets the instance from the fragment's providePresenter and then binds
 * it back into the field.
 */
package com.tordaria.zabava.ui.mediaview

import com.arellomobile.mvp.MvpPresenter
import com.arellomobile.mvp.presenter.PresenterType
import com.arellomobile.mvp.PresenterBinder
import com.arellomobile.mvp.presenter.PresenterField
import com.tordaria.zabava.ui.mediaview.presenter.MediaViewPresenter

class MediaViewDetailsFragmentPresentersBinder : PresenterBinder<MediaViewDetailsFragment>() {

    override fun getPresenterFields(): MutableList<PresenterField<MediaViewDetailsFragment>> = arrayListOf(
        PresenterBinderField()
    )

    inner class PresenterBinderField : PresenterField<MediaViewDetailsFragment>("presenter", PresenterType.LOCAL, null, MediaViewPresenter::class.java) {
        override fun providePresenter(delegated: MediaViewDetailsFragment): MvpPresenter<*> = delegated.providePresenter()

        override fun bind(delegated: MediaViewDetailsFragment, presenter: MvpPresenter<*>) {
            // Stores the presenter Moxy hands back in the fragment's field; any type other than
            // MediaViewPresenter makes the cast throw.
            delegated.presenter = presenter as MediaViewPresenter
        }
    }

}
