/*
 * Provides the media view presenter and the channel card presenter. Neither provider is scoped, so
 * each injection receives a fresh presenter.
 */
package com.tordaria.zabava.dagger.mediaview

import android.content.Context
import com.tordaria.zabava.ui.mediaview.cardpresenters.MatrosovChannelCardPresenter
import com.tordaria.zabava.ui.mediaview.presenter.MediaViewPresenter
import com.tordaria.zabava.utils.ErrorMessageResolver
import dagger.Module
import dagger.Provides
import ru.rt.video.app.billing.api.IBillingEventsManager
import ru.rt.video.app.profile.api.interactors.IMenuLoadInteractor
import ru.rt.video.app.utils.rx.RxSchedulersAbs

@Module
class MediaViewModule {

    /**
     * The menu loader and billing events manager arrive as interfaces; the graph needs a binding
     * for each, or Dagger fails the build at compile time.
     */
    @Provides
    fun provideMediaViewPresenter(
            menuLoaderInteractor: IMenuLoadInteractor,
            billingEventsManager: IBillingEventsManager,
            rxSchedulersAbs: RxSchedulersAbs,
            errorMessageResolver: ErrorMessageResolver
    ): MediaViewPresenter {
        return MediaViewPresenter(menuLoaderInteractor, billingEventsManager, rxSchedulersAbs, errorMessageResolver)
    }

    /**
     * Requires an Android Context binding, which is handed straight to the card presenter together
     * with the schedulers.
     */
    @Provides
    fun provideMatrosovChannelCardPresenter(context: Context, rxSchedulersAbs: RxSchedulersAbs): MatrosovChannelCardPresenter {
        return MatrosovChannelCardPresenter(context, rxSchedulersAbs)
    }
}
