/*
 * Checks that the karaoke player presenter loads an item and plays its best bought asset, then
 * that the router's asset selector lists the bought assets and hands the chosen one back. The
 * presenter gets the item id before attach, because the load runs on attach; the view stores the
 * item and the played metadata. The selector is shown for a Player fragment added to the test
 * activity, which gets the choice through the listener interface.
 */
package com.tordaria.zabava.ui.playback.karaoke.presenter

import android.app.Application
import android.os.Looper
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.google.android.exoplayer2.ExoPlaybackException
import com.tordaria.zabava.ui.playback.AssetSelectorFragment
import com.tordaria.zabava.ui.playback.MediaMetaData
import com.tordaria.zabava.ui.playback.karaoke.view.IKaraokePlayerView
import com.tordaria.zabava.utils.RouterTestKit
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import ru.rt.video.app.ModuleTestKit
import ru.rt.video.app.domain.interactors.karaoke.KaraokeInteractor
import ru.rt.video.app.networkdata.data.Asset
import ru.rt.video.app.networkdata.data.KaraokeItem
import ru.rt.video.app.networkdata.data.getAvailableContentAssets

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class KaraokePlayerPresenterTest {

    private val kit = ModuleTestKit(RuntimeEnvironment.getApplication())
    private val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
    private val routing = RouterTestKit(kit, activity)

    private class RecordingView : IKaraokePlayerView {
        val calls = mutableListOf<String>()
        var item: KaraokeItem? = null
        var played: MediaMetaData? = null
        override fun updateKaraokeItemInfo(item: KaraokeItem, mediaMetaData: MediaMetaData) { this.item = item; played = mediaMetaData }
        override fun showPlayerErrorFragment(e: ExoPlaybackException) { calls += "playerError" }
        override fun showErrorCode(code: Int) { calls += "errorCode" }
        override fun close() { calls += "close" }
        override fun showErrorMessage() { calls += "errorMessage" }
        override fun showProgress() {}
        override fun hideProgress() {}
    }

    /** The player screen the quality choice comes back to. */
    class Player : Fragment(), AssetSelectorFragment.OnAssetSelectedListener {
        /**
         * Holds the asset the selector hands back, null until then.
         */
        var chosen: Asset? = null
        override fun onAssetSelected(asset: Asset) { chosen = asset }
    }

    @After
    fun tearDown() = kit.server.shutdown()

    /**
     * Builds one asset's JSON; its url is built from the id, so asset 82's url ends in 82.m3u8.
     */
    private fun asset(id: Int, quality: String, purchased: Boolean) = """{"id":$id,"quality":"$quality","is_purchased":$purchased,
        "url":"http://video/$id.m3u8","asset_type":1,"transport":"HLS","type":"hls"}"""

    @Test
    fun karaokePlayerPlaysTheItemsBestBoughtAssetAndTheQualityChoiceSwitchesIt() {
        kit.serve(mapOf("GET user/karaoke_items/8" to """{"id":8,"name":"Песня","logo":"http://img/8","artist":{"id":1,"name":"Певец"},
            "assets":{"content_assets":[${asset(81, "SD", true)},${asset(82, "HD", true)},${asset(83, "4K", false)}]}}"""))
        val presenter = KaraokePlayerPresenter(KaraokeInteractor(kit.api), routing.schedulers)
        // Must be set before attachView, since the item is loaded on attach.
        presenter.itemId = 8
        val view = RecordingView()

        presenter.attachView(view)

        val played = view.played!!
        assertEquals(listOf<String>(), view.calls)
        // Of SD 81 and HD 82, both bought, and 4K 83, not bought, the played asset is 82, HD.
        assertEquals("Песня:http://video/82.m3u8:true", "${played.mediaAssetTitle}:${played.mediaSourcePath}:${played.hasPrevNext}")

        // The quality selector lists the bought assets, marks the playing one, and hands back the chosen one.
        val player = Player()
        // Committed now so the fragment is in place before the selector targets it.
        activity.supportFragmentManager.beginTransaction().add(player, "player").commitNow()
        routing.router.showAssetSelector(player, view.item!!.assets.getAvailableContentAssets(), played.asset)
        shadowOf(Looper.getMainLooper()).idle()
        val selector = activity.supportFragmentManager.fragments.filterIsInstance<AssetSelectorFragment>().single()
        // Only bought assets are listed, HD first and checked as the playing one; 4K is left out.
        assertEquals(listOf("HD:true", "SD:false"), selector.actions.map { "${it.title}:${it.isChecked}" })
        selector.onGuidedActionClicked(selector.actions[1])
        // Clicking the second action, SD, hands back asset 81.
        assertEquals(81, player.chosen!!.id)
    }
}
