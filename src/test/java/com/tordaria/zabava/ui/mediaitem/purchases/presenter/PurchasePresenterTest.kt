/*
 * Checks, with Robolectric and the stubbed server from ModuleTestKit, how PurchasePresenter offers
 * a media item's purchase options and reacts to clicks and billing events. The test serves a media
 * item with three options plus one service, then loads the item through kit.api into
 * purchaseParam. That must happen before attachView, whose call produces the first setupViews
 * record. The view never routes by itself: it queues each Router lambda, and the test applies them
 * to RouterTestKit's router, so started activities and finishing show up on the real activity.
 * Purchases are simulated by pushing options straight into BillingEventsManager's subject.
 */
package com.tordaria.zabava.ui.mediaitem.purchases.presenter

import android.app.Application
import androidx.fragment.app.FragmentActivity
import com.tordaria.zabava.ui.mediaitem.purchases.view.PurchaseOptionView
import com.tordaria.zabava.ui.service.details.ServiceDetailsActivity
import com.tordaria.zabava.utils.Router
import com.tordaria.zabava.utils.RouterTestKit
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import ru.rt.video.app.ModuleTestKit
import ru.rt.video.app.ModuleTestKit.Companion.noOp
import ru.rt.video.app.billing.BillingEventsManager
import ru.rt.video.app.networkdata.data.ContentType
import ru.rt.video.app.networkdata.data.PurchaseOption
import ru.rt.video.app.networkdata.data.Service
import ru.rt.video.app.profile.interactors.ServiceInteractor

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class PurchasePresenterTest {

    private val kit = ModuleTestKit(RuntimeEnvironment.getApplication())
    /**
     * A real FragmentActivity, created and started, so nextStartedActivity and isFinishing reflect
     * what the router lambdas do.
     */
    private val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
    /**
     * Supplies both the schedulers handed to the presenter and the router that the queued
     * navigations are applied to.
     */
    private val routing = RouterTestKit(kit, activity)

    /**
     * Each call becomes a string. The options are joined by id with joinToString's default ", "
     * separator, so ids 101 and 102 give "setup:Кино:101, 102"; a null list appends "null".
     */
    private class RecordingView : PurchaseOptionView {
        val calls = mutableListOf<String>()
        // Navigation lambdas are kept in arrival order and the test removes them from the front,
        // first in first out.
        val navigations = mutableListOf<Router.() -> Unit>()
        override fun setupViews(title: String, imageBackground: String, options: List<PurchaseOption>?) {
            calls += "setup:$title:" + options?.joinToString { it.id.toString() }
        }
        override fun setServiceDescription(description: String?) {}
        override fun setServiceCompositionButtonVisibility(visible: Boolean) {}
        override fun showError(error: String) { calls += "error:$error" }
        override fun navigate(lambda: Router.() -> Unit) { navigations += lambda }
    }

    @After
    fun tearDown() = kit.server.shutdown()

    /**
     * JSON for one purchase option, always for content 10. A null serviceId is written as the
     * literal "service_id":null.
     */
    private fun option(id: Int, usage: String, purchased: Boolean, serviceId: Int?) = """{"id":$id,"content_id":10,
        "content_type":"media_item","is_purchased":$purchased,"usage_model":"$usage","service_id":$serviceId,
        "purchase_info":{"by_period":"30 дн."}}"""

    @Test
    fun itemsUnboughtOptionsAreOfferedTheirServiceOpensAndABuyClosesTheScreen() {
        // Keys are "METHOD path" and values are the response bodies.
        kit.serve(mapOf(
            "GET user/media_items/10" to """{"id":10,"name":"Кино","type":"film","logo":"http://img/10","assets":{},
                "purchase_options":[${option(101, "tvod", false, null)},${option(102, "service", false, 40)},${option(103, "est", true, null)}]}""",
            "GET user/services/40" to """{"id":40,"name":"Пакет Кино"}"""
        ))
        val billingEvents = BillingEventsManager()
        val presenter = PurchasePresenter(ServiceInteractor(kit.api, kit.memoryPolicyHelper, noOp(), kit.cacheManager),
            routing.schedulers, kit.resourceResolver, billingEvents)
        // blockingGet runs the request synchronously, so purchaseParam is filled before the view
        // attaches.
        presenter.purchaseParam = kit.api.getMediaItem(10).blockingGet()
        val view = RecordingView()

        presenter.attachView(view)

        // Option 103 is already purchased and is left out; only the unbought 101 and 102 are
        // offered.
        assertEquals(listOf("setup:Кино:101, 102"), view.calls)

        // The chosen service option's composition opens the service's details.
        presenter.selectedPurchaseOption = presenter.purchaseParam.purchaseOptions()!![1]
        presenter.purchaseOptionCompositionClicked()
        routing.router.apply(view.navigations.removeAt(0))
        val details = shadowOf(activity).nextStartedActivity
        assertEquals(ServiceDetailsActivity::class.java.name, details.component!!.className)
        // The extra carries the service from "GET user/services/40", which proves the details
        // screen gets the fetched service and not only its id.
        assertEquals("Пакет Кино", (details.getSerializableExtra("EXTRA_SERVICE_ITEM") as Service).name)

        // A purchase of something else keeps the screen; buying the offered service closes it.
        billingEvents.contentWasPurchasedSubject.onNext(PurchaseOption.generateFakePurchaseOption(99, ContentType.MEDIA_ITEM))
        // The fake purchase for content 99 queues no navigation at all.
        assertTrue(view.navigations.isEmpty())
        // serviceId 40 matches the service of offered option 102.
        billingEvents.contentWasPurchasedSubject.onNext(PurchaseOption.generateFakePurchaseOption(serviceId = 40))
        routing.router.apply(view.navigations.removeAt(0))
        // Applying the queued lambda finishes the activity.
        assertTrue(activity.isFinishing)
    }
}
