/*
 * Checks that the channel demo preview reports watched seconds to the server in step with a
 * virtual clock. A TestScheduler stands in for the computation scheduler, so advancing it fires
 * the presenter's timers without real waiting. A MockWebServer dispatcher plays the server: it
 * records each POSTed duration and answers every request with the seconds still left out of 23.
 * Calls run in order: start the preview, start the timer, advance 30 seconds, then stop. The
 * assertion checks the whole sequence of reported durations.
 */
package com.tordaria.zabava.ui.epg.tvguide.presenter

import ru.rt.video.app.ModuleTestKit.Companion.trampolineSchedulers
import android.app.Application
import com.tordaria.zabava.interactors.channelpreview.ChannelPreviewInteractor
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.TestScheduler
import java.util.concurrent.TimeUnit
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.RecordedRequest
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import ru.rt.video.app.ModuleTestKit

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class TvGuideChannelDemoPresenterTest {

    /**
     * Restores the default RxJava schedulers so the test clock set below does not leak into later
     * tests.
     */
    @After
    fun tearDown() = RxJavaPlugins.reset()

    @Test
    fun aPreviewEndingBetweenTwoSyncsReportsEachSecondWatchedOnce() {
        val time = TestScheduler()
        // Has to be installed before the presenter is built, so that every timer it creates on the
        // computation scheduler runs on this virtual clock.
        RxJavaPlugins.setComputationSchedulerHandler { time }
        val kit = ModuleTestKit(RuntimeEnvironment.getApplication())
        // The server has 23 seconds of preview left and counts down what is reported.
        val reported = mutableListOf<Int>()
        kit.server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse {
                // Takes the number from the "duration" field of each POST body; the test fails
                // with a null error if a report lacks that field.
                if (request.method == "POST") reported += Regex("\"duration\":(\\d+)").find(request.body.readUtf8())!!.groupValues[1].toInt()
                // Left is 23 minus everything reported so far, floored at 0; after reports of 10
                // and 10 it is 3. POST replies nest the object under "preview_duration", while GET
                // replies return it bare.
                return MockResponse().setBody(""""left":${maxOf(0, 23 - reported.sum())},"total":300""".let {
                    if (request.method == "POST") """{"preview_duration":{$it}}""" else "{$it}"
                })
            }
        }
        val presenter = TvGuideChannelDemoPresenter(ChannelPreviewInteractor(kit.api), trampolineSchedulers)

        presenter.startDemoPreviewIfAvailable(2)
        presenter.startPreviewTimer(2)
        // Thirty virtual seconds is longer than the 23 seconds available, so the preview runs out
        // between two syncs.
        time.advanceTimeBy(30, TimeUnit.SECONDS)
        presenter.stopTimerAndResetState()

        // The reports add up to exactly the 23 seconds served: two full 10-second syncs, then the
        // last 3 seconds once, with nothing counted twice.
        assertEquals(listOf(10, 10, 3), reported)
    }
}
