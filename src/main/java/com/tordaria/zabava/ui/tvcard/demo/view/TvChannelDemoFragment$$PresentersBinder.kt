/*
 * Binds the fragment's presenter field for the MVP library. The library asks providePresenter for
 * the instance, and bind writes it back into the field. The presenter is local to this fragment.
 */
package com.tordaria.zabava.ui.tvcard.demo.view

import com.arellomobile.mvp.MvpPresenter
import com.arellomobile.mvp.PresenterBinder
import com.arellomobile.mvp.presenter.PresenterField
import com.arellomobile.mvp.presenter.PresenterType
import com.tordaria.zabava.ui.tvcard.demo.presenter.TvChannelDemoPresenter

open class `TvChannelDemoFragment$$PresentersBinder` : PresenterBinder<TvChannelDemoFragment>() {
    override fun getPresenterFields(): MutableList<PresenterField<TvChannelDemoFragment>> {
        val result = ArrayList<PresenterField<TvChannelDemoFragment>>(1)
        result.add(presenterBinder())
        return result
    }


    inner class presenterBinder : PresenterField<TvChannelDemoFragment>("presenter", PresenterType.LOCAL, null, TvChannelDemoPresenter::class.java) {
        override fun providePresenter(delegated: TvChannelDemoFragment): MvpPresenter<out TvChannelDemoView?> {
            // The channel id comes from the arguments set by newInstance. `!!` throws if the
            // fragment was created without arguments. If the key is missing, getInt returns 0.
            delegated.presenter.channelId = delegated.arguments!!.getInt(TvChannelDemoFragment.CHANNEL_ID_ARG_KEY)
            return delegated.presenter
        }

        override fun bind(delegated: TvChannelDemoFragment, presenter: MvpPresenter<*>) {
            delegated.presenter = presenter as TvChannelDemoPresenter
        }
    }
}
