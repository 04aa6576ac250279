/*
 * Carries the purchase option and optional media item for one billing flow, and provides a test
 * presenter and a billing helper. The helper wraps whatever BillingPresenter the graph resolves.
 * The presenter's factory reads both constructor values from this module instance.
 */
package com.tordaria.zabava.dagger.billing

import com.tordaria.zabava.ui.developer.purchase.presenter.TestBillingPresenter
import com.tordaria.zabava.ui.purchase.billing.presenter.BillingPresenter
import dagger.Module
import dagger.Provides
import ru.rt.video.app.billing.BillingHelper
import ru.rt.video.app.billing.api.IBillingHelper
import ru.rt.video.app.billing.api.IBillingManager
import ru.rt.video.app.networkdata.data.MediaItemFullInfo
import ru.rt.video.app.networkdata.data.PurchaseOption
import ru.rt.video.app.utils.IResourceResolver

@Module
class BillingModule(
    val purchaseOption: PurchaseOption,
    val mediaItemFullInfo: MediaItemFullInfo?
) {

    @Provides
    fun provideTestBillingPresenter(
        billingManager: IBillingManager,
        resolver: IResourceResolver
    ): TestBillingPresenter {
        return TestBillingPresenter(billingManager, resolver)
    }

    @Provides
    fun provideBillingHelper(presenter: BillingPresenter): IBillingHelper {
        // The helper is built around the injected presenter, so it acts on the same
        // BillingPresenter the graph resolves for this request.
        return BillingHelper(presenter)
    }
}
