/*
 * Checks the presenter behind the number-entry channel switcher against a three-channel list
 * served by the kit. The computation scheduler is replaced by a TestScheduler, so the switcher's
 * wait passes only when the test advances that clock; trampoline schedulers run the rest on the
 * calling thread. One Recorder acts as both the view and the selection listener, so shown, hidden,
 * not-found and selected events land in one ordered list. tearDown resets RxJavaPlugins so the
 * replaced scheduler does not carry over to other tests.
 */
package com.tordaria.zabava.ui.tvcard.presenter

import ru.rt.video.app.ModuleTestKit.Companion.trampolineSchedulers
import android.app.Application
import com.tordaria.zabava.ui.tvcard.view.ChannelSwitcherFragment
import com.tordaria.zabava.ui.tvcard.view.ChannelSwitcherView
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.TestScheduler
import java.util.concurrent.TimeUnit
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import ru.rt.video.app.ModuleTestKit
import ru.rt.video.app.domain.api.di.IDomainDependencies
import ru.rt.video.app.domain.interactors.di.DaggerDomainComponent
import ru.rt.video.app.domain.interactors.di.DomainModule
import ru.rt.video.app.networkdata.data.Channel

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ChannelSwitcherPresenterTest {

    private val kit = ModuleTestKit(RuntimeEnvironment.getApplication())
    /** The switcher's two-second wait runs on this clock. */
    private val clock = TestScheduler().also { clock -> RxJavaPlugins.setComputationSchedulerHandler { clock } }
    private val schedulers = trampolineSchedulers

    /** Records what the switcher shows and which channel it selects. */
    private class Recorder : ChannelSwitcherView, ChannelSwitcherFragment.ChannelSelectedByNumberListener {
        val calls = mutableListOf<String>()
        override fun showSwitcherView(channel: Channel) { calls += "show:${channel.number}" }
        override fun showEpgNameOnSwitcherView(currentEpgName: String) {}
        override fun hideSwitcherView() { calls += "hide" }
        override fun channelNotFound(channelNumber: String) { calls += "notFound:$channelNumber" }
        override fun onChannelSelectedByNumber(channel: Channel) { calls += "selected:${channel.number}" }
    }

    @After
    fun tearDown() {
        RxJavaPlugins.reset()
        kit.server.shutdown()
    }

    /**
     * Each call serves channels 1 to 3, builds a fresh domain component and presenter, and sets
     * the listener before attaching, so a selection can never fire without a listener.
     */
    private fun open(): Pair<ChannelSwitcherPresenter, Recorder> {
        kit.serve(mapOf("GET user/channels" to """{"total_items":3,"items":[${channel(1)},${channel(2)},${channel(3)}]}"""))
        val domain = DaggerDomainComponent(DomainModule(), object : IDomainDependencies {
            override fun getRemoteApi() = kit.api
            override fun getCacheManager() = kit.cacheManager
            override fun getMemoryPolicyHelper() = kit.memoryPolicyHelper
            override fun getResourceResolver() = kit.resourceResolver
        })
        val presenter = ChannelSwitcherPresenter(domain.getTvInteractor(), schedulers)
        val recorder = Recorder()
        presenter.selectedListener = recorder
        presenter.attachView(recorder)
        return presenter to recorder
    }

    @Test
    fun channelUpFromTheLastChannelWrapsToTheFirstAndSelectsItAfterTheWait() {
        val (presenter, recorder) = open()
        // Channel 3 is the last of the three served channels.
        presenter.currentChannelNumber = 3

        // The test treats argument 0 as channel up. From 3 it wraps to channel 1, which is shown
        // at once but not yet selected.
        presenter.switchChannelAndShowResultView(0)
        assertEquals(listOf("show:1"), recorder.calls)
        // Once the two seconds pass, the switcher hides and then reports channel 1 as selected, in
        // that order.
        clock.advanceTimeBy(2, TimeUnit.SECONDS)

        assertEquals(listOf("show:1", "hide", "selected:1"), recorder.calls)
    }

    @Test
    fun typedDigitsMakeOneNumberAndTheNextNumberStartsAfresh() {
        val (presenter, recorder) = open()

        // Digits 1 and then 2 form the number 12. Channel 1 is shown after the first digit, but no
        // channel 12 exists, so the second digit gives notFound.
        presenter.setInputChannelNumberAndShowResultView(1)
        presenter.setInputChannelNumberAndShowResultView(2)
        // After the wait the switcher hides; since 12 matched nothing, no selection is reported.
        clock.advanceTimeBy(2, TimeUnit.SECONDS)
        // A digit typed after the wait starts a new number, so 2 shows channel 2, which is
        // selected after the next wait.
        presenter.setInputChannelNumberAndShowResultView(2)
        clock.advanceTimeBy(2, TimeUnit.SECONDS)

        assertEquals(listOf("show:1", "notFound:12", "hide", "show:2", "hide", "selected:2"), recorder.calls)
    }

    private fun channel(id: Int) = """{"id":$id,"number":$id,"name":"Канал $id","description":"d","is_barker":false,
        "themes":[],"sources":[{"url":"http://tv/$id.m3u8"}],"age_level":{"id":1,"name":"0+","age_value":0}}"""
}
