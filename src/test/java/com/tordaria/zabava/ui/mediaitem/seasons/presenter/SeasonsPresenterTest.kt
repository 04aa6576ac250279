/*
 * Tests SeasonsPresenter on a two-season series served by the stub. The test loads the media item
 * data through MediaItemInteractor and picks the second season before attachView, so the first
 * render is for that season. serve() can be called again mid-test to replace the stubs, which lets
 * a reload triggered by a billing event see the season as bought. The RecordingView turns screen,
 * season and button updates into strings and stores the season the screen closes with.
 */
package com.tordaria.zabava.ui.mediaitem.seasons.presenter

import ru.rt.video.app.ModuleTestKit.Companion.trampolineSchedulers
import android.app.Application
import com.tordaria.zabava.ui.mediaitem.seasons.view.ISeasonsView
import com.tordaria.zabava.utils.PurchaseHelper
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import ru.rt.video.app.ModuleTestKit
import ru.rt.video.app.billing.BillingEventsManager
import ru.rt.video.app.domain.interactors.mediaitem.MediaItemInteractor
import ru.rt.video.app.domain.interactors.mediapositions.MediaPositionInteractor
import ru.rt.video.app.networkdata.data.ContentType
import ru.rt.video.app.networkdata.data.PurchaseOption
import ru.rt.video.app.networkdata.data.PurchaseParam
import ru.rt.video.app.networkdata.data.Season

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class SeasonsPresenterTest {

    private val kit = ModuleTestKit(RuntimeEnvironment.getApplication())
    /**
     * With trampoline schedulers, the work started by attachView and by billing events is recorded
     * before the next assertion runs.
     */
    private val schedulers = trampolineSchedulers

    /**
     * closedWith stays null until setResultAndClose, so it shows whether the screen closed and
     * with which season.
     */
    private class RecordingView : ISeasonsView {
        val calls = mutableListOf<String>()
        var closedWith: Season? = null
        override fun showScreenData(seasons: List<Season>, selectedSeason: Season?, title: String) {
            calls += "screen:${seasons.map { it.orderNumber }}:${selectedSeason?.orderNumber}:$title"
        }
        override fun showSeasonData(title: String, subtitle: CharSequence, badge: String) { calls += "season:$title:$subtitle" }
        override fun updatePurchaseButton(text: String, enabled: Boolean, visibleButton: Boolean) { calls += "button:$text:$enabled" }
        override fun showBillingScreen(billingId: Int, serviceId: Int, purchaseOption: PurchaseOption) {}
        override fun showSeasonsLoadError() { calls += "loadError" }
        override fun setPurchaseOptionsVisibility(visible: Boolean) {}
        override fun updateStatusLabel(statusLabel: PurchaseHelper.StatusLabel) {}
        override fun showPurchaseOptionsScreen(purchaseParam: PurchaseParam) {}
        override fun setResultAndClose(season: Season) { closedWith = season }
        override fun showProgress() {}
        override fun hideProgress() {}
    }

    @After
    fun tearDown() = kit.server.shutdown()

    /**
     * Builds a season JSON with one purchase option. The option id is the season id with "1"
     * appended in the template, so 71 gives 711. Its content_id is the season id itself.
     */
    private fun season(id: Int, order: Int, usage: String, purchased: Boolean) = """{"id":$id,"name":"Сезон $order","type":"season",
        "order_number":$order,"countries":["Россия"],"year":"2019","logo":"http://img/$id","age_level":{"id":3,"name":"16+","age_value":16},
        "purchase_options":[{"id":${id}1,"content_id":$id,"content_type":"media_item","is_purchased":$purchased,"usage_model":"$usage",
        "purchase_info":{"by_period":"Купить сезон за 199 ₽"}}]}"""

    /**
     * Season 71 is always a bought "est" season; secondPurchased sets is_purchased on season 72's
     * "tvod" option.
     */
    private fun serve(secondPurchased: Boolean) = kit.serve(mapOf(
        "GET user/media_items/7" to """{"id":7,"name":"Сериал","type":"series","short_description":"Про жизнь","logo":"http://img/7",
            "assets":{},"age_level":{"id":3,"name":"16+","age_value":16}}""",
        "GET user/media_views/alias/item" to """{"id":1,"name":"","media_blocks":[]}""",
        "GET user/seasons" to """{"total_items":2,"items":[${season(71, 1, "est", true)},${season(72, 2, "tvod", secondPurchased)}]}"""
    ))

    @Test
    fun seriesSeasonsShowTheChosenSeasonsOfferAndCloseWithTheSeasonOnceItIsBought() {
        serve(secondPurchased = false)
        val positions = MediaPositionInteractor(kit.api, kit.memoryPolicyHelper, kit.cacheManager)
        val interactor = MediaItemInteractor(kit.api, positions, kit.memoryPolicyHelper, kit.cacheManager)
        val billingEvents = BillingEventsManager()
        val presenter = SeasonsPresenter(interactor, billingEvents, kit.resourceResolver, schedulers)
        // Loaded synchronously so mediaItemData is set before the view attaches.
        presenter.mediaItemData = interactor.getMediaItemData(7, true).blockingGet()
        // Item 1 is season 2 (id 72), the unbought one.
        presenter.selectedSeason = presenter.mediaItemData.seasons!!.items[1]
        val view = RecordingView()

        presenter.attachView(view)

        // The expected order is the button first, with the option's by_period text and enabled.
        // The season line follows: title "2 сезон. Сериал", and a subtitle of country, year and
        // age name separated by three spaces. Last comes the screen, with order numbers [1, 2], 2
        // selected and the short description as the title.
        assertEquals(listOf("button:Купить сезон за 199 ₽:true", "season:2 сезон. Сериал:Россия   2019   16+",
            "screen:[1, 2]:2:Про жизнь"), view.calls)

        // Another item's purchase leaves the screen as it is; the season's own reloads it and closes with it.
        billingEvents.contentWasPurchasedSubject.onNext(PurchaseOption.generateFakePurchaseOption(99, ContentType.MEDIA_ITEM))
        // The purchase for 99 does not close the screen.
        assertNull(view.closedWith)
        // The stubs are replaced before the matching event, so the reload it triggers returns
        // season 72 as purchased.
        serve(secondPurchased = true)
        billingEvents.contentWasPurchasedSubject.onNext(PurchaseOption.generateFakePurchaseOption(72, ContentType.MEDIA_ITEM))
        assertEquals(72, view.closedWith!!.id)
        // The closing season is the reloaded one, since the season picked earlier still had
        // is_purchased false.
        assertEquals(true, view.closedWith!!.purchaseOptions!![0].isPurchased)
    }
}
