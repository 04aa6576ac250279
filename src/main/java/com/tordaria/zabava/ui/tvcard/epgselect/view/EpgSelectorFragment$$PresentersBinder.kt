/*
 * Tells the MVP library how to supply and reattach the fragment's presenter. It lists one LOCAL
 * field named "presenter" of type EpgSelectorPresenter. The field object hands over the presenter
 * already injected into the fragment after giving it the current channel id, and writes a
 * presenter back into the fragment when binding.
 */
package com.tordaria.zabava.ui.tvcard.epgselect.view

import com.arellomobile.mvp.MvpPresenter
import com.arellomobile.mvp.PresenterBinder
import com.arellomobile.mvp.presenter.PresenterField
import com.arellomobile.mvp.presenter.PresenterType
import com.tordaria.zabava.ui.tvcard.epgselect.presenter.EpgSelectorPresenter

import java.util.ArrayList

class `EpgSelectorFragment$$PresentersBinder` : PresenterBinder<EpgSelectorFragment>() {
    override fun getPresenterFields(): MutableList<PresenterField<EpgSelectorFragment>> {
        val presenterFields = ArrayList<PresenterField<EpgSelectorFragment>>(1)
        presenterFields.add(presenterBinder())
        return presenterFields
    }

    inner class presenterBinder : PresenterField<EpgSelectorFragment>("presenter", PresenterType.LOCAL, null, EpgSelectorPresenter::class.java) {
        override fun providePresenter(target: EpgSelectorFragment): MvpPresenter<*> {
            val presenter = target.presenter
            // currentChannel reads the fragment arguments, and presenter is a lateinit field, so
            // both arguments and injection must be in place before this runs.
            presenter.channelId = target.currentChannel.id
            return presenter
        }

        override fun bind(delegated: EpgSelectorFragment, presenter: MvpPresenter<*>) {
            delegated.presenter = (presenter as EpgSelectorPresenter)
        }
    }
}
