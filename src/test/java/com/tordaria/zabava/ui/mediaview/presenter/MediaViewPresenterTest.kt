/*
 * Tests MediaViewPresenter loading media view 5 through a real MenuLoadInteractor over the stub.
 * The view records progress, show and hide calls and keeps each MediaView it receives. The test
 * then builds leanback rows from the first one with MediaViewRowsCreator and describes each row as
 * class, header and item labels. A billing event afterwards makes the presenter show the view a
 * second time.
 */
package com.tordaria.zabava.ui.mediaview.presenter

import ru.rt.video.app.ModuleTestKit.Companion.trampolineSchedulers
import android.app.Application
import androidx.leanback.widget.ListRow
import com.tordaria.zabava.ui.common.CardPresenterSelector
import com.tordaria.zabava.ui.mediaview.MediaViewRowsCreator
import com.tordaria.zabava.ui.mediaview.cardpresenters.ChannelCardPresenter
import com.tordaria.zabava.ui.mediaview.rowpresenters.BannerPromoRowPresenter
import com.tordaria.zabava.ui.mediaview.view.MediaViewView
import com.tordaria.zabava.utils.ErrorMessageResolver
import com.tordaria.zabava.utils.Router
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import ru.rt.video.app.ModuleTestKit
import ru.rt.video.app.billing.BillingEventsManager
import ru.rt.video.app.networkdata.data.ContentType
import ru.rt.video.app.networkdata.data.MediaItem
import ru.rt.video.app.networkdata.data.PurchaseOption
import ru.rt.video.app.networkdata.data.mediaview.Banner
import ru.rt.video.app.networkdata.data.mediaview.MediaView
import ru.rt.video.app.networkdata.data.mediaview.TargetLink
import ru.rt.video.app.profile.interactors.MenuLoadInteractor

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class MediaViewPresenterTest {

    private val kit = ModuleTestKit(RuntimeEnvironment.getApplication())
    private val schedulers = trampolineSchedulers

    /**
     * runWithRouter is ignored, so no navigation is checked here.
     */
    private class RecordingView : MediaViewView {
        val shown = mutableListOf<MediaView>()
        val calls = mutableListOf<String>()
        override fun runWithRouter(lambda: (Router) -> Unit) {}
        override fun showMediaView(mediaView: MediaView) { shown += mediaView; calls += "show" }
        override fun showProgress() { calls += "progress" }
        override fun hideProgress() { calls += "hide" }
    }

    @After
    fun tearDown() = kit.server.shutdown()

    @Test
    fun mediaViewFromTheServerIsShownAsRowsOfBannersAndBlocksAndReloadedAfterAPurchase() {
        // Three blocks: a promo block with one banner, a content block with a media_view target
        // and one item, and an empty content block.
        kit.serve(mapOf("GET user/media_views/5" to """{"id":5,"name":"Главная","media_blocks":[
            {"type":"promo","display_type":"block","name":"Акции","items":[{"type":"banner",
              "banner":{"id":1,"size":"large","title":"Скидки","subtitle":"","images":["http://img/b1"],"color":"#000000"}}]},
            {"type":"content","display_type":"block","name":"Фильмы","target":{"type":"media_view","link":{"id":2}},
              "items":[{"type":"media_item","media_item":{"id":10,"name":"Кино","logo":"http://img/10"}}]},
            {"type":"content","display_type":"block","name":"Пусто","items":[]}]}"""))
        val billingEvents = BillingEventsManager()
        val presenter = MediaViewPresenter(
            MenuLoadInteractor(kit.api, kit.prefs, kit.systemInfoLoader, kit.memoryPolicyHelper, kit.cacheManager),
            billingEvents, schedulers, ErrorMessageResolver(kit.resourceResolver, kit.prefs)
        )
        // The target must be set before attachView, which starts the load.
        presenter.mediaViewTarget = TargetLink.MediaView(id = 5)
        val view = RecordingView()

        presenter.attachView(view)

        // The progress indicator is shown before the result and hidden after it.
        assertEquals(listOf("progress", "show", "hide"), view.calls)
        val context = RuntimeEnvironment.getApplication()
        val channels = ChannelCardPresenter(context)
        // The same ChannelCardPresenter is passed both inside the selector and on its own.
        val rows = MediaViewRowsCreator.createRows(context, view.shown[0], CardPresenterSelector(context, channels), channels)
        // Every row is cast to ListRow, so a row of any other kind fails the test. A missing
        // header prints "null".
        val described = (0 until rows.size()).map { i ->
            val row = rows.get(i) as ListRow
            // Banners are labelled by title and media items by name. Anything else is labelled by
            // its class name, which is how the block's target appears as TargetMediaView.
            row.javaClass.simpleName + ":" + row.headerItem?.name + ":" + (0 until row.adapter.size()).joinToString(",") { j ->
                when (val item = row.adapter.get(j)) {
                    is Banner -> item.title
                    is MediaItem -> item.name
                    else -> item.javaClass.simpleName
                }
            }
        }
        // The empty block gives no row; the block's "all" target follows its items.
        assertEquals(listOf("BannerPromoListRow:Акции:Скидки", "ListRow:Фильмы:Кино,TargetMediaView"), described)
        // The promo row is drawn by BannerPromoRowPresenter.
        assertTrue(rows.getPresenter(rows.get(0)) is BannerPromoRowPresenter)

        billingEvents.contentWasPurchasedSubject.onNext(PurchaseOption.generateFakePurchaseOption(10, ContentType.MEDIA_ITEM))
        // The purchase event for content 10 leads to a second showMediaView.
        assertEquals(2, view.shown.size)
    }
}
