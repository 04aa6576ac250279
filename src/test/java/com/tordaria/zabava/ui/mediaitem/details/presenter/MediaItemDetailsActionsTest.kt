/*
 * Checks two actions of the media item details screen against the kit's MockWebServer: toggling
 * favorites and starting a background trailer. The view delegates every method to a no-op and
 * overrides only the ones it records. Its navigate runs each lambda on the Router from
 * RouterTestKit, built on a Robolectric activity. The open helper serves the item, its media view
 * and both favorites endpoints, wires the presenter with real interactors that share one
 * MediaPositionInteractor, and loads item 10 before the test acts. Favorites are checked through
 * the labels shown, the presenter's state and the requests the server recorded.
 */
package com.tordaria.zabava.ui.mediaitem.details.presenter

import android.app.Application
import androidx.fragment.app.FragmentActivity
import com.google.android.exoplayer2.ExoPlaybackException
import com.tordaria.zabava.ui.mediaitem.details.view.MediaItemDetailsView
import com.tordaria.zabava.ui.mediaitem.details.widget.CustomAction
import com.tordaria.zabava.utils.ErrorMessageResolver
import com.tordaria.zabava.utils.PurchaseHelper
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
import org.robolectric.annotation.Config
import ru.rt.video.app.ModuleTestKit
import ru.rt.video.app.billing.BillingEventsManager
import ru.rt.video.app.domain.api.mediaitem.MediaItemData
import ru.rt.video.app.domain.interactors.favorites.FavoritesInteractor
import ru.rt.video.app.domain.interactors.mediaitem.MediaItemInteractor
import ru.rt.video.app.domain.interactors.mediapositions.MediaPositionInteractor
import ru.rt.video.app.networkdata.data.Asset
import ru.rt.video.app.networkdata.data.Episode
import ru.rt.video.app.networkdata.data.MediaItemFullInfo
import ru.rt.video.app.networkdata.data.Season
import ru.rt.video.app.networkdata.data.UpdatedMediaPositionData

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class MediaItemDetailsActionsTest {

    private val kit = ModuleTestKit(RuntimeEnvironment.getApplication())
    /**
     * Provides both the Router used by navigate and the schedulers handed to the presenter.
     */
    private val routing = RouterTestKit(kit, Robolectric.buildActivity(FragmentActivity::class.java).setup().get())

    /** Runs each navigation on the app's Router and records what the screen is told. */
    private inner class RecordingView : MediaItemDetailsView by ModuleTestKit.noOp() {
        val calls = mutableListOf<String>()
        override fun navigate(lambda: Router.() -> Unit) = routing.router.lambda()
        override fun showAddToFavoriteLabel() { calls += "addLabel" }
        override fun showRemoveFromFavoriteLabel() { calls += "removeLabel" }
        override fun showPreviewImage() { calls += "previewImage" }
        override fun playTrailerInBackground(asset: Asset, info: MediaItemFullInfo, position: Int) {
            calls += "trailer:${asset.url}:${info.name}:$position"
        }
    }

    @After
    fun tearDown() = kit.server.shutdown()

    /**
     * The single purchase option is already purchased; the asset object is spliced in, so each
     * test chooses the item's assets.
     */
    private fun film(assets: String) = """{"id":10,"name":"Кино","type":"film","assets":$assets,"is_favorite":false,
        "purchase_options":[{"id":1,"content_id":10,"is_purchased":true,"usage_model":"tvod"}]}"""

    private fun open(assets: String): Pair<MediaItemDetailsPresenter, RecordingView> {
        // The favorites routes answer the add and the delete requests that the first test sends.
        kit.serve(mapOf("GET user/media_items/10" to film(assets),
            "GET user/media_views/alias/item" to """{"id":1,"name":"","media_blocks":[]}""",
            "POST user/favorites" to """{"content_type":"media_item","content_id":10}""",
            "DELETE user/favorites/media_item/10" to """{"success":true}"""))
        // The same positions interactor goes to both MediaItemInteractor and the presenter.
        val positions = MediaPositionInteractor(kit.api, kit.memoryPolicyHelper, kit.cacheManager)
        val presenter = MediaItemDetailsPresenter(
            MediaItemInteractor(kit.api, positions, kit.memoryPolicyHelper, kit.cacheManager), FavoritesInteractor(kit.api),
            positions, BillingEventsManager(), routing.schedulers, kit.resourceResolver,
            ErrorMessageResolver(kit.resourceResolver, kit.prefs)
        )
        val view = RecordingView()
        presenter.attachView(view)
        presenter.loadMediaItemData(10, false)
        return presenter to view
    }

    @Test
    fun favoritesActionAddsTheItemThenRemovesItAndTheLabelFollows() {
        // Marked as logged in before the item is loaded.
        kit.prefs.setLoggedIn(true)
        val (presenter, view) = open("{}")
        // Calls made while loading are cleared, so only the reaction to the clicks is checked.
        view.calls.clear()

        // Action 3 toggles favorites: the first click adds the item, after which the remove label
        // is shown and the stored info is marked favorite.
        presenter.actionClick(3L)
        assertEquals(listOf("removeLabel"), view.calls)
        assertTrue(presenter.state.fullInfo!!.isFavorite)
        // A second click on the same action removes the item, and the add label returns.
        presenter.actionClick(3L)
        assertEquals(listOf("removeLabel", "addLabel"), view.calls)

        // Takes every recorded request, since requestCount counts them all, then keeps only the
        // non-GET ones in arrival order.
        val requests = List(kit.server.requestCount) { kit.server.takeRequest() }.filter { it.method != "GET" }
        assertEquals(listOf("POST /user/favorites", "DELETE /user/favorites/media_item/10"), requests.map { "${it.method} ${it.path}" })
        // The POST body sends the content type and the item id.
        assertEquals("""{"content_type":"media_item","content_id":10}""", requests[0].body.readUtf8())
    }

    @Test
    fun filmWithAPreviewAssetPlaysItsTrailerInTheBackground() {
        // Of two preview assets, the first has an empty URL; only the second, with a real URL, is
        // expected to play.
        val (_, view) = open("""{"preview_assets":[{"id":7,"url":"","is_preview":true,"quality":"HD","transport":"hls","type":"trailer"},
            {"id":8,"url":"http://trailer/8.m3u8","is_preview":true,"quality":"HD","transport":"hls","type":"trailer"}]}""")

        // The trailer is started with the second asset's URL, the item name and position 0.
        assertEquals(listOf("trailer:http://trailer/8.m3u8:Кино:0"), view.calls)
    }
}
