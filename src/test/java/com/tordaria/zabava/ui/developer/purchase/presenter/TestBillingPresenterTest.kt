/*
 * Checks, under Robolectric, that the test billing presenter reports a load error to its view when
 * the billing manager cannot bind to any Play billing service. A recording view turns each view
 * callback into one string in a shared list, so a single equality check fixes both which callbacks
 * ran and in what order.
 */
package com.tordaria.zabava.ui.developer.purchase.presenter

import android.app.Activity
import android.app.Application
import com.tordaria.zabava.ui.developer.purchase.view.TestBillingView
import com.tordaria.zabava.utils.ResourceResolver
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import ru.rt.video.app.billing.BillingManager
import ru.rt.video.app.billing.api.data.BillingPurchase
import ru.rt.video.app.billing.api.data.BillingSkuDetails
import ru.rt.video.app.billing.api.security.BillingObfuscatedKey

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class TestBillingPresenterTest {

    /**
     * Each callback appends one tag. List callbacks record only the list size, and showError keeps
     * the message so the assertion can check its text.
     */
    private class RecordingView : TestBillingView {
        val calls = mutableListOf<String>()
        override fun onPurchaseSuccessful(purchase: BillingPurchase) { calls += "bought" }
        override fun onPurchaseConsumptionSuccessful(purchaseToken: String) { calls += "consumed" }
        override fun showError(errorMessage: String) { calls += "error:$errorMessage" }
        override fun showPurchasesList(purchases: List<BillingPurchase>) { calls += "purchases:${purchases.size}" }
        override fun showExternalPurchasesList(purchases: List<BillingPurchase>) { calls += "external:${purchases.size}" }
        override fun showPurchaseDetails(purchasesDetails: List<BillingSkuDetails>) { calls += "details" }
    }

    @Test
    fun testBillingScreenWithoutPlayServiceShowsTheLoadError() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        // The manager runs against a real Robolectric activity, where no billing service can be
        // connected. The key object passed to onCreate overrides nothing.
        val manager = BillingManager()
        manager.onCreate(activity, object : BillingObfuscatedKey {})
        val presenter = TestBillingPresenter(manager, ResourceResolver(activity))
        val view = RecordingView()

        // The screen asks for the in-app purchases; no Play service can be bound here.
        presenter.attachView(view)

        // Exactly one call is expected, the error with its message. No purchase list, external
        // list or details may reach the view when loading fails.
        assertEquals(listOf("error:Не удалось загрузить список покупок"), view.calls)
    }
}
