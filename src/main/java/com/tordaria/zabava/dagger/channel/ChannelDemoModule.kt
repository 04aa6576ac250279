/*
 * Builds the presenters for a blocked channel's buy screen and its demo screen. The buy presenter
 * needs only the service interactor, schedulers and resources. The demo presenter also takes the
 * TV and preview interactors, a PIN code helper, profile and age limit interactors, and the
 * billing events manager. Every call builds a new presenter, and the two methods share nothing.
 */
package com.tordaria.zabava.dagger.channel

import com.tordaria.zabava.interactors.channelpreview.ChannelPreviewInteractor
import com.tordaria.zabava.ui.tvcard.demo.presenter.BuyChannelPresenter
import com.tordaria.zabava.ui.tvcard.demo.presenter.TvChannelDemoPresenter
import ru.rt.video.app.billing.api.IBillingEventsManager
import ru.rt.video.app.domain.api.tv.ITvInteractor
import ru.rt.video.app.pincode.api.utils.IPinCodeHelper
import ru.rt.video.app.profile.api.interactors.IAgeLimitsInteractor
import ru.rt.video.app.profile.api.interactors.IProfileInteractor
import ru.rt.video.app.profile.api.interactors.service.IServiceInteractor
import ru.rt.video.app.utils.IResourceResolver
import ru.rt.video.app.utils.rx.RxSchedulersAbs

class ChannelDemoModule {
    fun provideBuyChannelPresenter(
            serviceInteractor: IServiceInteractor,
            rxSchedulersAbs: RxSchedulersAbs,
            resourceResolver: IResourceResolver
    ): BuyChannelPresenter {
        return BuyChannelPresenter(serviceInteractor, rxSchedulersAbs, resourceResolver)
    }

    fun provideTvChannelDemoPresenter(
            tvInteractor: ITvInteractor,
            channelPreviewInteractor: ChannelPreviewInteractor,
            rxSchedulersAbs: RxSchedulersAbs,
            resourceResolver: IResourceResolver,
            pinCodeHelper: IPinCodeHelper,
            profileInteractor: IProfileInteractor,
            ageLimitsInteractor: IAgeLimitsInteractor,
            billingEventsManager: IBillingEventsManager
    ): TvChannelDemoPresenter {
        // The arguments are passed by position in exactly the order of the parameter list, so
        // adding a dependency means keeping both lists in step.
        return TvChannelDemoPresenter(
                tvInteractor,
                channelPreviewInteractor,
                rxSchedulersAbs,
                resourceResolver,
                pinCodeHelper,
                profileInteractor,
                ageLimitsInteractor,
                billingEventsManager
        )
    }
}
