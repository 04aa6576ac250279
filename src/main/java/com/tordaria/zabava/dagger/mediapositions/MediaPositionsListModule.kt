/*
 * Supplies Dagger with the three presenters of the viewing history screens, each built directly
 * from interactor and scheduler bindings that the graph must already hold. The clear and actions
 * presenters need only the media position interactor and schedulers, while the list presenter also
 * takes resource and error message resolvers.
 */
package com.tordaria.zabava.dagger.mediapositions

import com.tordaria.zabava.ui.mediapositions.presenter.ClearHistoryPresenter
import com.tordaria.zabava.ui.mediapositions.presenter.MediaPositionActionsPresenter
import com.tordaria.zabava.ui.mediapositions.presenter.MediaPositionListPresenter
import com.tordaria.zabava.utils.ErrorMessageResolver
import dagger.Module
import dagger.Provides
import ru.rt.video.app.domain.api.mediapositions.IMediaPositionInteractor
import ru.rt.video.app.utils.IResourceResolver
import ru.rt.video.app.utils.rx.RxSchedulersAbs

@Module
class MediaPositionsListModule {

    /**
     * No scope annotation is present, so Dagger calls this method again and builds a new presenter
     * for every injection; two fragments never share one instance through this binding.
     */
    @Provides
    fun provideClearHistoryPresenter(mediaPositionInteractor: IMediaPositionInteractor, schedulers: RxSchedulersAbs): ClearHistoryPresenter {
        return ClearHistoryPresenter(mediaPositionInteractor, schedulers)
    }

    /**
     * Dagger matches these four parameters by type, so their order here is free, but the
     * constructor call below is positional and must follow the presenter's own parameter order.
     */
    @Provides
    fun provideMediaPositionListPresenter(
            mediaPositionInteractor: IMediaPositionInteractor,
            schedulers: RxSchedulersAbs,
            resourceResolver: IResourceResolver,
            errorMessageResolver: ErrorMessageResolver
    ): MediaPositionListPresenter {
        return MediaPositionListPresenter(mediaPositionInteractor, schedulers, resourceResolver, errorMessageResolver)
    }

    @Provides
    fun provideMediaPositionActionsPresenter(mediaPositionInteractor: IMediaPositionInteractor, schedulers: RxSchedulersAbs)
            : MediaPositionActionsPresenter {
        return MediaPositionActionsPresenter(mediaPositionInteractor, schedulers)
    }
}
