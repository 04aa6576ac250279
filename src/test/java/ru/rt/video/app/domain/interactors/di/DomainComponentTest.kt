/*
 * Builds the domain component over ModuleTestKit's mock server and checks that loading channels
 * pairs each channel with the programme airing now. The epg reply covers only channel 1, with a
 * programme that started ten minutes ago and ends in ten minutes, so channel 2 is expected to get
 * no programme.
 */
package ru.rt.video.app.domain.interactors.di

import android.app.Application
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import ru.rt.video.app.ModuleTestKit
import ru.rt.video.app.domain.api.di.IDomainDependencies

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class DomainComponentTest {

    private val kit = ModuleTestKit(RuntimeEnvironment.getApplication())

    @After
    fun tearDown() = kit.server.shutdown()

    @Test
    fun channelsComeWithTheCurrentProgramme() {
        // These are epoch seconds, the unit of the served start and end times.
        val now = System.currentTimeMillis() / 1000
        kit.serve(mapOf(
            "GET user/channels" to """{"total_items":2,"items":[
                ${channel(1, "mos")}, ${channel(2, "sport")}]}""",
            "GET user/epg" to """{"items":[{"channel_id":1,"channel_programs":[{"id":10,"channel_id":1,
                "name":"Новости 16+","start_time":${now - 600},"end_time":${now + 600},
                "age_level":{"id":1,"name":"16+","age_value":16}}]}]}"""
        ))
        val component = DaggerDomainComponent(DomainModule(), object : IDomainDependencies {
            override fun getRemoteApi() = kit.api
            override fun getCacheManager() = kit.cacheManager
            override fun getMemoryPolicyHelper() = kit.memoryPolicyHelper
            override fun getResourceResolver() = kit.resourceResolver
        })

        val pairs = component.getTvInteractor().loadChannelsWithCurrentEpgs().blockingGet()

        assertEquals(listOf(1, 2), pairs.map { it.channel.id })
        // The served name carries an age label; the interactor is expected to strip it and leave
        // the bare title.
        assertEquals("Новости", pairs[0].epg?.name)
        assertNull(pairs[1].epg)
        // The first recorded request is the channel list, so it is discarded. The second is the
        // epg call, which asks for channel 1 with a limit of one.
        kit.server.takeRequest()
        assertEquals("/user/epg?channels_ids=1&limit=1", kit.server.takeRequest().path)
    }

    private fun channel(id: Int, description: String) = """{"id":$id,"number":$id,"name":"Канал $id",
        "description":"$description","themes":[],"sources":[{"url":"http://tv/$id.m3u8"}],
        "age_level":{"id":1,"name":"0+","age_value":0}}"""
}
