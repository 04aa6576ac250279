/*
 * Supplies the Moxy presenter binding for MediaViewFragment: a single LOCAL field named
 * "presenter". Its provider reuses the fragment's injected MediaViewPresenter after loading the
 * target from the fragment arguments. Its bind writes the presenter back into the fragment.
 */
package com.tordaria.zabava.ui.mediaview.view

import com.arellomobile.mvp.MvpPresenter
import com.arellomobile.mvp.presenter.PresenterType
import com.arellomobile.mvp.PresenterBinder
import com.arellomobile.mvp.presenter.PresenterField
import com.tordaria.zabava.ui.mediaview.presenter.MediaViewPresenter
import ru.rt.video.app.networkdata.data.mediaview.TargetLink

class `MediaViewFragment$$PresentersBinder` : PresenterBinder<MediaViewFragment>() {

    override fun getPresenterFields(): MutableList<PresenterField<MediaViewFragment>> {
        val list = ArrayList<PresenterField<MediaViewFragment>>(1)
        list.add(presenterBinder())
        return list
    }

    inner class presenterBinder : PresenterField<MediaViewFragment>("presenter", PresenterType.LOCAL, null, MediaViewPresenter::class.java) {
        override fun providePresenter(mediaViewFragment: MediaViewFragment): MvpPresenter<*> {
            val presenter = mediaViewFragment.presenter
            // This throws if the fragment has no arguments. newInstance stores the target under
            // this key, so fragments need to be created through it.
            val arguments = mediaViewFragment.arguments!!
            presenter.mediaViewTarget =
                arguments.getSerializable("KEY_MEDIA_VIEW_LINK") as TargetLink.MediaView
            return mediaViewFragment.presenter
        }

        override fun bind(mediaViewFragment: MediaViewFragment, mvpPresenter: MvpPresenter<*>) {
            mediaViewFragment.presenter =
                    mvpPresenter as MediaViewPresenter
        }
    }
}
