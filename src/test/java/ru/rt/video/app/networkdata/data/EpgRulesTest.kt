package ru.rt.video.app.networkdata.data

import com.google.gson.FieldNamingPolicy
import com.google.gson.GsonBuilder
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import ru.rt.video.app.utils.timesync.SyncedTime
import java.util.Date

/**
 * Programme rules (progress, placeholders) and the content tokens sent to the server.
 */
class EpgRulesTest {

    private val hourAgo = Date(SyncedTime.currentTime() - 3_600_000)
    private val inAnHour = Date(SyncedTime.currentTime() + 3_600_000)

    @Test
    fun watchedShareOfAProgrammeIsInPercent() {
        // Two hours long; the position is in seconds, the programme's duration in milliseconds.
        val epg = Epg.generateFakeEpg(hourAgo, inAnHour, 7, 42)
        val position = MediaPosition(ContentType.EPG, MediaPositionData(1800, null, false, 0), epg = epg)
        assertEquals(25, position.progress)
        // Half-way through now, by synced time.
        assertTrue(epg.currentProgress in 49..50)
        assertTrue(epg.isCurrentEpg)
        assertFalse(epg.isPastEpg || epg.isFutureEpg)
    }

    @Test
    fun onlyPlaceholdersWithTheFakeIdAreFake() {
        assertTrue(Epg.generateFakeEpg(hourAgo, inAnHour).isFake)
        // A reminder rebuilds a real programme from its id through the same factory.
        assertFalse(Epg.generateFakeEpg(hourAgo, inAnHour, 7, 42).isFake)
    }

    @Test
    fun contentTypesTravelAsTheApiTokens() {
        assertEquals("media_item", ContentType.MEDIA_ITEM.toString())
        assertEquals("epg,karaoke_item", joinSearchTypes(ContentType.EPG, ContentType.KARAOKE_ITEM))
        val gson = GsonBuilder().setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES).create()
        val json = gson.toJson(ContentData(ContentType.REFILL_ACCOUNT, 5))
        assertEquals("{\"content_type\":\"refill_account\",\"content_id\":5}", json)
        assertEquals(ContentData(ContentType.REFILL_ACCOUNT, 5), gson.fromJson(json, ContentData::class.java))
    }
}
