/*
 * Tests the purchase-info presenter wired to real interactors from ModuleTestKit, which supplies
 * the mock server, API, caches and preferences. One presenter lives for the whole test instance;
 * shown() gives it a purchase parsed from history-style JSON and then attaches a recording view,
 * which makes it load what the purchase points at. A service purchase loads the service by
 * content_id and shows its picture, and a media-item purchase that fails to load shows the general
 * error. tearDown destroys the presenter before the server is shut down.
 */
package com.tordaria.zabava.ui.purchase.info.presenter

import ru.rt.video.app.ModuleTestKit.Companion.trampolineSchedulers
import android.app.Application
import com.tordaria.zabava.ui.purchase.info.view.PurchaseInfoView
import com.tordaria.zabava.utils.ErrorMessageResolver
import com.tordaria.zabava.utils.Router
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import ru.rt.video.app.ModuleTestKit
import ru.rt.video.app.di.ApiModule
import ru.rt.video.app.domain.interactors.mediaitem.MediaItemInteractor
import ru.rt.video.app.domain.interactors.mediapositions.MediaPositionInteractor
import ru.rt.video.app.networkdata.data.Purchase
import ru.rt.video.app.profile.di.DaggerProfileComponent

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class PurchaseInfoPresenterTest {

    private val kit = ModuleTestKit(RuntimeEnvironment.getApplication())
    private val schedulers = trampolineSchedulers
    /**
     * The same resolver goes to the presenter and to the assertion, so the expected error text
     * comes from the same source as the shown one.
     */
    private val errors = ErrorMessageResolver(kit.resourceResolver, kit.prefs)
    private val presenter = PurchaseInfoPresenter(schedulers,
        MediaItemInteractor(kit.api, MediaPositionInteractor(kit.api, kit.memoryPolicyHelper, kit.cacheManager), kit.memoryPolicyHelper, kit.cacheManager),
        DaggerProfileComponent.builder().iProfileDependencies(kit.profileDependencies()).build().getServiceInteractor(), errors)

    /** Records what the presenter shows on the purchase's screen. */
    private class RecordingView : PurchaseInfoView {
        // Each view call becomes a prefixed string such as "icon:url" or "error:text", so one list
        // shows both order and content.
        val calls = mutableListOf<String>()
        override fun showError(message: String) { calls += "error:$message" }
        override fun showAccountIcon() { calls += "accountIcon" }
        override fun updateIcon(iconUrl: String) { calls += "icon:$iconUrl" }
        // Only records that navigation was asked for; the router lambda is never run.
        override fun navigate(lambda: Router.() -> Unit) { calls += "navigate" }
    }

    /** A purchase as the purchase history sends it. */
    private fun shown(contentType: String): List<String> {
        // The purchase is set before attachView so the load started by attaching sees it;
        // content_id 5 decides which service or media item is requested.
        presenter.purchase = ApiModule().createGson().fromJson(
            """{"amount":29900,"content_id":5,"content_type":"$contentType","status_text":"Оплачено"}""", Purchase::class.java)
        return RecordingView().also { presenter.attachView(it) }.calls
    }

    @After
    fun tearDown() {
        // The presenter is ended first, then the server the presenter talked to.
        presenter.onDestroy()
        kit.server.shutdown()
    }

    @Test
    fun aServicePurchaseShowsTheServicesPictureAndOpensTheService() {
        // Answers only the service request for id 5, the purchase's content_id; the image URL is
        // what the icon call must carry.
        kit.serve(mapOf("GET user/services/5" to """{"id":5,"name":"Кино+","image":"http://img/service5.png"}"""))

        val calls = shown("service")
        // Called after attaching, so "navigate" lands after the icon in the recorded list.
        presenter.openService(5)

        assertEquals(listOf("icon:http://img/service5.png", "navigate"), calls)
    }

    @Test
    fun aFilmThatCannotBeLoadedShowsTheGeneralError() {
        // No route is served, so loading the media item cannot succeed.
        kit.serve(emptyMap())

        // The shown message is the resolver's general error text, not one taken from the response.
        assertEquals(listOf("error:" + errors.getErrorMessage()), shown("media_item"))
        // A media_item purchase asks for the media item under the purchase's content_id.
        assertEquals("/user/media_items/5", kit.server.takeRequest().path)
    }
}
