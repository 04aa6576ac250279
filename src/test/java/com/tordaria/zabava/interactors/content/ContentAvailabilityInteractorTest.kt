/*
 * Tests ContentAvailabilityInteractor against ModuleTestKit's mock server, which serves the queued
 * JSON answers in order and records the paths it is asked. A not-purchased answer with
 * purchase_check_timeout 1 is followed by a second request at least 1000 ms later, and the
 * purchased answer that follows yields Available. A not-purchased answer without a timeout is a
 * PurchaseError, and the channel check asks with content_type=channel and no asset_id.
 */
package com.tordaria.zabava.interactors.content

import android.app.Application
import okhttp3.mockwebserver.MockResponse
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import ru.rt.video.app.ModuleTestKit

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ContentAvailabilityInteractorTest {

    private val kit = ModuleTestKit(RuntimeEnvironment.getApplication())

    @After
    fun tearDown() = kit.server.shutdown()

    @Test
    fun pendingPurchaseIsAskedAgainAfterTheServersTimeout() {
        kit.server.enqueue(MockResponse().setBody("""{"is_purchased":false,"purchase_check_timeout":1}"""))
        kit.server.enqueue(MockResponse().setBody("""{"is_purchased":true,"purchase_check_timeout":null}"""))
        val started = System.currentTimeMillis()

        val info = ContentAvailabilityInteractor(kit.api).checkMediaItemAvailability(42, 3).blockingGet()

        assertTrue(info is AvailabilityInfo.Available)
        assertTrue(System.currentTimeMillis() - started >= 1000)
        // takeRequest yields requests in arrival order; both must ask about media item 42 with
        // asset 3.
        val paths = List(2) { kit.server.takeRequest().path }
        assertEquals(List(2) { "/user/content_availability?content_type=media_item&content_id=42&asset_id=3" }, paths)
    }

    @Test
    fun notPurchasedWithoutTimeoutIsAPurchaseError() {
        kit.server.enqueue(MockResponse().setBody("""{"is_purchased":false}"""))

        val info = ContentAvailabilityInteractor(kit.api).checkAvailability(false, 5, null).blockingGet()

        assertTrue(info is AvailabilityInfo.PurchaseError)
        assertEquals("/user/content_availability?content_type=channel&content_id=5", kit.server.takeRequest().path)
    }
}
