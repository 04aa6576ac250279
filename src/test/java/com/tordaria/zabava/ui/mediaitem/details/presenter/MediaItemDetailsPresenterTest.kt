/*
 * Checks that the media item details screen for an unpaid film offers purchase and then switches
 * to a watch action once the billing events stream reports a successful purchase. The kit's
 * MockWebServer serves the film and its media view; before the success event is pushed, the film
 * is served again as purchased, so the reload triggered by that event sees the new state. Purchase
 * events reach the presenter through the same BillingEventsManager that the test holds and feeds,
 * and the recording view logs only the calls that matter here.
 */
package com.tordaria.zabava.ui.mediaitem.details.presenter

import ru.rt.video.app.ModuleTestKit.Companion.trampolineSchedulers
import android.app.Application
import com.google.android.exoplayer2.ExoPlaybackException
import com.tordaria.zabava.ui.mediaitem.details.view.MediaItemDetailsView
import com.tordaria.zabava.ui.mediaitem.details.widget.CustomAction
import com.tordaria.zabava.utils.ErrorMessageResolver
import com.tordaria.zabava.utils.PurchaseHelper
import com.tordaria.zabava.utils.Router
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import ru.devcm.livetv.R
import ru.rt.video.app.ModuleTestKit
import ru.rt.video.app.ModuleTestKit.Companion.noOp
import ru.rt.video.app.billing.BillingEventsManager
import ru.rt.video.app.billing.api.data.BillingState
import ru.rt.video.app.domain.api.mediaitem.MediaItemData
import ru.rt.video.app.domain.interactors.mediaitem.MediaItemInteractor
import ru.rt.video.app.domain.interactors.mediapositions.MediaPositionInteractor
import ru.rt.video.app.networkdata.data.Asset
import ru.rt.video.app.networkdata.data.Episode
import ru.rt.video.app.networkdata.data.MediaItemFullInfo
import ru.rt.video.app.networkdata.data.Season
import ru.rt.video.app.networkdata.data.UpdatedMediaPositionData

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class MediaItemDetailsPresenterTest {

    private val schedulers = trampolineSchedulers

    /**
     * Only the calls that are checked are logged; every other view method does nothing.
     */
    private class RecordingView : MediaItemDetailsView {
        val calls = mutableListOf<String>()
        override fun addAction(action: CustomAction) { calls += "action:${action.actionId}:${action.title}" }
        override fun navigate(lambda: Router.() -> Unit) { calls += "navigate" }
        override fun showPreviewImage() { calls += "previewImage" }
        override fun showMediaItemFullInfo(data: MediaItemData) { calls += "info:${data.mediaItemFullInfo.name}" }
        override fun showErrorView() { calls += "errorView" }
        override fun clearActions() { calls += "clearActions" }
        override fun showProgressAction(progress: Long) { calls += "progressAction" }
        override fun setStatusLabel(label: PurchaseHelper.StatusLabel) {}
        override fun showAddToFavoriteLabel() {}
        override fun showError(code: Int, vararg args: Any?) {}
        override fun showError(message: String) {}
        override fun playTrailerInBackground(asset: Asset, info: MediaItemFullInfo, position: Int) {}
        override fun updateTrailerInfo(info: MediaItemFullInfo, position: Int, duration: Int) {}
        override fun showEpisodeFullInfo(info: MediaItemFullInfo, data: MediaItemData) {}
        override fun notifyMediaPositionChanged(data: UpdatedMediaPositionData) {}
        override fun processPlaybackError(exception: ExoPlaybackException) {}
        override fun showRemoveFromFavoriteLabel() {}
        override fun showEpisodes(episodes: List<Episode>) {}
        override fun loadMediaItemInfo() {}
        override fun showSeasons(seasons: List<Season>) {}
    }

    /**
     * The purchase option's by_period text becomes the label of the buy action.
     */
    private fun film(purchased: Boolean) = """{"id":10,"name":"Кино","type":"film","assets":{},"is_favorite":false,
        "purchase_options":[{"id":1,"content_id":10,"is_purchased":$purchased,"usage_model":"tvod",
        "purchase_info":{"by_period":"Купить за 99 ₽"}}]}"""

    @Test
    fun unpaidFilmOffersToBuyAndTurnsWatchableOnceItsPurchaseSucceeds() {
        val kit = ModuleTestKit(RuntimeEnvironment.getApplication())
        kit.serve(mapOf("GET user/media_items/10" to film(false), "GET user/media_views/alias/item" to """{"id":1,"name":"","media_blocks":[]}"""))
        val positions = MediaPositionInteractor(kit.api, kit.memoryPolicyHelper, kit.cacheManager)
        val billingEvents = BillingEventsManager()
        // The favorites interactor is a no-op proxy, since this test never clicks favorites.
        val presenter = MediaItemDetailsPresenter(
            MediaItemInteractor(kit.api, positions, kit.memoryPolicyHelper, kit.cacheManager), noOp(), positions,
            billingEvents, schedulers, kit.resourceResolver, ErrorMessageResolver(kit.resourceResolver, kit.prefs)
        )
        val view = RecordingView()
        presenter.attachView(view)
        val favorite = kit.resourceResolver.getString(R.string.add_to_favorites)

        presenter.loadMediaItemData(10, false)

        // Loading an unpaid film shows its info, a buy action (id 5) labelled with the by_period
        // text, the favorites action (id 3) and the preview image.
        assertEquals(listOf("info:Кино", "action:5:Купить за 99 ₽", "action:3:$favorite", "previewImage"), view.calls)

        view.calls.clear()
        // Serving the purchased film before the event is what lets the reload after the purchase
        // find the film watchable.
        kit.serve(mapOf("GET user/media_items/10" to film(true), "GET user/media_views/alias/item" to """{"id":1,"name":"","media_blocks":[]}"""))
        // Pushes a success for the first purchase option that the presenter has already loaded.
        billingEvents.billingStateSubject.onNext(BillingState.Success(presenter.state.info!!.purchaseOptions!![0]))

        val watch = kit.resourceResolver.getString(R.string.watch)
        // After the purchase the buy action is replaced by watch (id 4), favorites stays, and a
        // navigation follows instead of the preview image.
        assertEquals(listOf("info:Кино", "action:4:$watch", "action:3:$favorite", "navigate"), view.calls)
    }
}
