/*
 * Supplies the two player presenters by passing each provider's parameters straight to the
 * presenter's constructor, so the graph must already bind every interactor type used here and
 * RxSchedulersAbs.
 */
package com.tordaria.zabava.dagger.vod

import com.tordaria.zabava.interactors.content.IContentAvailabilityInteractor
import com.tordaria.zabava.ui.playback.karaoke.presenter.KaraokePlayerPresenter
import com.tordaria.zabava.ui.playback.vod.presenter.VodPlayerPresenter
import dagger.Module
import dagger.Provides
import ru.rt.video.app.domain.api.karaoke.IKaraokeInteractor
import ru.rt.video.app.domain.api.mediaitem.IMediaItemInteractor
import ru.rt.video.app.domain.api.mediapositions.IMediaPositionInteractor
import ru.rt.video.app.utils.rx.RxSchedulersAbs

@Module
class VodModule {

        /**
         * Unscoped provider, so each request for a VodPlayerPresenter builds a new instance.
         */
        @Provides
        fun createVodPlayerPresenter(
                mediaItemInteractor: IMediaItemInteractor,
                rxSchedulersAbs: RxSchedulersAbs,
                mediaPositionInteractor: IMediaPositionInteractor,
                contentAvailabilityInteractor: IContentAvailabilityInteractor
        ): VodPlayerPresenter {
            return VodPlayerPresenter(mediaItemInteractor, rxSchedulersAbs, mediaPositionInteractor, contentAvailabilityInteractor)
        }

        /**
         * The karaoke presenter needs only the karaoke interactor and the schedulers, with no
         * position or availability interactor.
         */
        @Provides
        fun createKaraokePlayerPresenter(
                karaokeInteractor: IKaraokeInteractor,
                rxSchedulersAbs: RxSchedulersAbs,
        ): KaraokePlayerPresenter {
                return KaraokePlayerPresenter(karaokeInteractor, rxSchedulersAbs)
        }
}
