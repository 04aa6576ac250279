/*
 * Supplies Moxy with the fragment's single presenter field. It registers it as a LOCAL field of
 * type KaraokePlayerPresenter. Instead of creating a new presenter, it hands Moxy the
 * Dagger-injected instance after setting that instance's item id from the hosting activity's
 * intent.
 */
package com.tordaria.zabava.ui.playback.karaoke.view

import com.arellomobile.mvp.MvpPresenter
import com.arellomobile.mvp.PresenterBinder
import com.arellomobile.mvp.presenter.PresenterField
import com.arellomobile.mvp.presenter.PresenterType
import com.tordaria.zabava.ui.playback.karaoke.presenter.KaraokePlayerPresenter

class `KaraokePlayerFragment$$PresentersBinder` : PresenterBinder<KaraokePlayerFragment>() {

    override fun getPresenterFields(): List<PresenterField<KaraokePlayerFragment>> = arrayListOf(presenterBinder())

    inner class presenterBinder :
            PresenterField<KaraokePlayerFragment>("presenter", PresenterType.LOCAL, null, KaraokePlayerPresenter::class.java) {

        override fun providePresenter(delegated: KaraokePlayerFragment): MvpPresenter<*> =
                delegated.presenter.apply {
                    // If the intent lacks this extra, the id defaults to 0.
                    itemId = delegated.requireActivity().intent.getIntExtra("KARAOKE_ITEM_ID_ARG", 0)
                }

        override fun bind(delegated: KaraokePlayerFragment, presenter: MvpPresenter<*>) {
            // Stores the instance Moxy resolved back into the fragment's presenter field.
            delegated.presenter = presenter as KaraokePlayerPresenter
        }
    }
}
