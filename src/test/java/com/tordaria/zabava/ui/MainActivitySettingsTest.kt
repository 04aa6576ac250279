/*
 * Checks that stored settings reach the channel list. A favorite id and the hideSd switch are
 * saved in CorePreferences, and MainActivity.loadSettings copies them into its static fields. The
 * TvInteractor of a DaggerDomainComponent wired to ModuleTestKit then loads three channels from
 * the mock server. Those fields are static, so tearDown puts them back to null and false for later
 * tests.
 */
package com.tordaria.zabava.ui

import android.app.Application
import com.tordaria.zabava.utils.CorePreferences
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import ru.rt.video.app.ModuleTestKit
import ru.rt.video.app.domain.api.di.IDomainDependencies
import ru.rt.video.app.domain.interactors.di.DaggerDomainComponent
import ru.rt.video.app.domain.interactors.di.DomainModule

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class MainActivitySettingsTest {

    private val kit = ModuleTestKit(RuntimeEnvironment.getApplication())

    @After
    fun tearDown() {
        kit.server.shutdown()
        // Static fields outlive the test object; without this reset, the next test would still
        // filter by this test's favorites.
        MainActivity.favorites = null
        MainActivity.hideSd = false
    }

    @Test
    fun storedSwitchesFilterTheChannelListButKeepFavorites() {
        // Favorites are stored as a JSON array of string ids, here just channel 3.
        CorePreferences.favoriteChannels.put("""["3"]""")
        CorePreferences.hideSd.put(true)
        // Must come after the puts, because it reads the preferences into MainActivity's fields at
        // this moment.
        MainActivity.loadSettings()
        kit.serve(mapOf("GET user/channels" to """{"total_items":3,"items":[
            ${channel(1, false)}, ${channel(2, true)}, ${channel(3, true)}]}"""))
        val component = DaggerDomainComponent(DomainModule(), object : IDomainDependencies {
            override fun getRemoteApi() = kit.api
            override fun getCacheManager() = kit.cacheManager
            override fun getMemoryPolicyHelper() = kit.memoryPolicyHelper
            override fun getResourceResolver() = kit.resourceResolver
        })

        // blockingGet waits for the Single, so the asserts below see the finished, filtered list.
        val channels = component.getTvInteractor().loadChannels(false, true).blockingGet()

        // The barker 2 is hidden; the favorite barker 3 is kept and comes first.
        assertEquals(listOf(3, 1), channels.map { it.id })
        assertTrue(channels[0].isFavorite)
    }

    private fun channel(id: Int, barker: Boolean) = """{"id":$id,"number":$id,"name":"Канал $id",
        "description":"d","is_barker":$barker,"themes":[],"sources":[{"url":"http://tv/$id.m3u8"}],
        "age_level":{"id":1,"name":"0+","age_value":0}}"""
}
