/*
 * Each test builds its objects with the small helpers below. They copy the generateFake objects or
 * fill positional constructors, and set only the fields a rule reads. The watch rules are then
 * called directly as extension functions, in some cases on null receivers.
 */
package ru.rt.video.app.networkdata.data

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import ru.rt.video.app.utils.timesync.SyncedTime
import java.util.Date

/**
 * What may be watched: purchase options, purchased assets, and which episode plays next.
 */
class WatchRulesTest {

    private fun option(usageModel: UsageModel, isPurchased: Boolean) =
        PurchaseOption.generateFakePurchaseOption().copy(usageModel = usageModel, isPurchased = isPurchased)

    /**
     * Only id, quality, isPurchased and purchasedTill vary; the playback url reuses the id.
     */
    private fun asset(id: Int, quality: VodQuality, isPurchased: Boolean, purchasedTill: Date?) =
        Asset(0, 60, id, null, false, false, isPurchased, purchasedTill, quality, 0, "hls", "", "http://127.0.0.1/$id.m3u8")

    private fun episode(id: Int, position: MediaPositionData? = null) =
        Episode.generateFakeEpisode().copy(id = id, mediaPosition = position)

    private fun season(vararg episodes: Episode) = SeasonWithEpisodes(
        Season(1, "", MediaItemType.SEASON, 0, 1, null, AgeLevel(0, "", 0), "", "", Ratings(0f, 0f, 0f, 0f), 0, null,
            null, false, null, "", null),
        episodes.toList()
    )

    /**
     * Every position has the same offset of 100; only the viewed flag differs.
     */
    private fun position(viewed: Boolean) = MediaPositionData(100, null, viewed, 0)

    @Test
    fun purchaseOptionsMakeContentWatchable() {
        assertFalse((null as ArrayList<PurchaseOption>?).isAvailableToWatch())
        assertTrue(arrayListOf(option(UsageModel.FREE, false)).isAvailableToWatch())
        // Two unpaid options with paid usage models are not enough, but one purchased option among
        // them is.
        assertFalse(arrayListOf(option(UsageModel.EST, false), option(UsageModel.TVOD, false)).isAvailableToWatch())
        assertTrue(arrayListOf(option(UsageModel.EST, false), option(UsageModel.TVOD, true)).isAvailableToWatch())
        // A usage model on the episode itself is enough.
        assertTrue(episode(1).copy(usageModel = UsageModel.SERVICE).isAvailableToWatch())
        // The generated episode alone is expected to carry nothing that allows watching.
        assertFalse(episode(1).isAvailableToWatch())
    }

    @Test
    fun onlyPurchasedAssetsStillInForceAreAvailableBestQualityFirst() {
        val now = SyncedTime.currentTime()
        val container = AssetContainer(
            listOf(
                asset(1, VodQuality.QUALITY_SD, true, null),
                asset(2, VodQuality.QUALITY_4K, true, Date(now - 60_000)),
                asset(3, VodQuality.QUALITY_HD, false, null),
                asset(4, VodQuality.QUALITY_FULL_HD, true, Date(now + 3_600_000))
            ),
            null
        )
        // Asset 3 is dropped as unpurchased, and asset 2 because its purchasedTill is a minute in
        // the past. The null date of asset 1 counts as still in force. Full HD asset 4 then sorts
        // ahead of SD asset 1.
        assertEquals(listOf(4, 1), container.getAvailableContentAssets().map { it.id })
        assertEquals(emptyList<Asset>(), (null as AssetContainer?).getAvailableContentAssets())
    }

    @Test
    fun nextEpisodeFollowsTheLastViewedOneAcrossSeasons() {
        val seasons = listOf(
            season(episode(11, position(true)), episode(12, position(true))),
            season(episode(21), episode(22))
        )
        // Both episodes of season 1 are viewed, so 12 is the last with a position and the next is
        // the first episode of season 2.
        assertEquals(12, seasons.lastEpisodeWithMediaPosition()?.id)
        assertEquals(21, seasons.nextEpisodeAfterWatchedEpisode()?.id)
    }

    @Test
    fun partlyWatchedOrLastOrUnwatchedEpisodeHasNoNext() {
        val partly = listOf(season(episode(11, position(true)), episode(12, position(false)), episode(13)))
        assertEquals(12, partly.lastEpisodeWithMediaPosition()?.id)
        // Episode 12 has a position but is not viewed, so it is the last with a position yet has
        // no successor.
        assertNull(partly.nextEpisodeAfterWatchedEpisode())

        val allViewed = listOf(season(episode(11), episode(12, position(true))))
        // Episode 12 is viewed but is the last of the only season, so nothing follows it.
        assertNull(allViewed.nextEpisodeAfterWatchedEpisode())

        val unwatched = listOf(season(episode(11), episode(12)))
        assertNull(unwatched.lastEpisodeWithMediaPosition())
        assertNull(unwatched.nextEpisodeAfterWatchedEpisode())
    }
}
