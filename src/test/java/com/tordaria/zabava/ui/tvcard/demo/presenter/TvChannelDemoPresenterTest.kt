/*
 * Checks what the demo presenter shows for a blocked channel. The kit serves the channel with two
 * purchase options, an EPG with one programme airing now, a genre dictionary and a preview
 * balance. A real TvInteractor comes from the Dagger domain component on the kit's API and caches,
 * while pin-code, profile and age-level dependencies are stubs that let playback go ahead. The
 * recording view writes each call as a string, so the test checks order and content. It fails at
 * once if the presenter switches to regular playback or opens the error screen.
 */
package com.tordaria.zabava.ui.tvcard.demo.presenter

import ru.rt.video.app.ModuleTestKit.Companion.stub
import ru.rt.video.app.ModuleTestKit.Companion.trampolineSchedulers
import android.app.Application
import com.tordaria.zabava.interactors.channelpreview.ChannelPreviewInteractor
import com.tordaria.zabava.ui.tvcard.demo.view.TvChannelDemoView
import com.tordaria.zabava.utils.PurchaseHelper
import io.reactivex.Observable
import io.reactivex.Single
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import ru.rt.video.app.ModuleTestKit
import ru.rt.video.app.ModuleTestKit.Companion.noOp
import ru.rt.video.app.billing.BillingEventsManager
import ru.rt.video.app.domain.api.di.IDomainDependencies
import ru.rt.video.app.domain.interactors.di.DaggerDomainComponent
import ru.rt.video.app.domain.interactors.di.DomainModule
import ru.rt.video.app.networkdata.data.AgeLevelList
import ru.rt.video.app.networkdata.data.Channel
import ru.rt.video.app.networkdata.data.ChannelPreviewDuration
import ru.rt.video.app.networkdata.data.Epg
import ru.rt.video.app.networkdata.data.EpgGenre
import ru.rt.video.app.pincode.api.data.PinValidationResult
import ru.rt.video.app.utils.None
import ru.rt.video.app.utils.timesync.SyncedTime

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class TvChannelDemoPresenterTest {
    private val kit = ModuleTestKit(RuntimeEnvironment.getApplication())
    /**
     * In epoch seconds, the unit of the fixture's start_time and end_time. The programme runs from
     * now-600 to now+3000, so it covers the current moment.
     */
    private val now = SyncedTime.currentTime() / 1000
    private val schedulers = trampolineSchedulers


    /** Records what the demo screen of a channel not bought shows. */
    private class RecordingView : TvChannelDemoView by noOp<TvChannelDemoView>() {
        val shown = mutableListOf<String>()
        override fun showData(channel: Channel, epg: Epg, genre: EpgGenre, duration: ChannelPreviewDuration) {
            shown += "demo ${channel.id}/${epg.id}/${genre.name}/${duration.left}"
        }
        override fun showBuyButtonText(text: String, enabled: Boolean) { shown += "buy $text $enabled" }
        override fun showPurchaseOptionButton() { shown += "options" }
        override fun updateStatusLabel(statusLabel: PurchaseHelper.StatusLabel) { shown += "status ${statusLabel.text}" }
        override fun showTvPackageInfoText(text: String) { shown += text }
        /**
         * Throws so the test fails at once if the presenter treats the unbought channel as bought.
         */
        override fun changeFromDemoToRegular(channel: Channel) { throw AssertionError("played as bought") }
        override fun openErrorFragment() { throw AssertionError("error") }
    }

    @After fun tearDown() = kit.server.shutdown()

    /**
     * Builds one unpurchased option of service 7; the two options differ only in id and by_period.
     */
    private fun option(id: Int, byPeriod: String) = """{"id":$id,"amount":29900,"service_id":7,"service_name":"Кино плюс",
        "is_purchased":false,"purchase_info":{"title":"","short_description":"","full_description":"","by_period":"$byPeriod",
        "status":"Не подключено"}}"""

    @Test
    fun blockedChannelShowsItsDemoWithPurchaseOptions() {
        kit.serve(mapOf(
            "GET user/channels/1" to """{"id":1,"number":1,"name":"Канал 1","description":"d","is_blocked":true,"is_barker":false,
                "themes":[],"sources":[],"age_level":{"id":1,"name":"0+","age_value":0},
                "purchase_options":[${option(1, "299 ₽ в месяц")},${option(2, "2990 ₽ в год")}]}""",
            "GET user/epg" to """{"items":[{"channel_id":1,"channel_programs":[{"id":11,"channel_id":1,"content_id":11,
                "age_level":{"id":1,"name":"0+","age_value":0},"name":"Передача","start_time":${now - 600},"end_time":${now + 3000},
                "genre":3,"pause_allowed":false,"description":"","logo":"","tstv_allowed":true,"is_favorite":false,"has_reminder":false}]}]}""",
            "GET user/tv_dictionaries" to """{"channels_themes":[],"epg_genres":[{"id":3,"name":"Фильм"}]}""",
            "GET user/channel_preview/1" to """{"left":120,"total":300}"""
        ))
        val tv = DaggerDomainComponent(DomainModule(), object : IDomainDependencies {
            override fun getRemoteApi() = kit.api
            override fun getCacheManager() = kit.cacheManager
            override fun getMemoryPolicyHelper() = kit.memoryPolicyHelper
            override fun getResourceResolver() = kit.resourceResolver
        }).getTvInteractor()
        val presenter = TvChannelDemoPresenter(tv, ChannelPreviewInteractor(kit.api), schedulers, kit.resourceResolver,
            stub("askPinCodeIfNeed" to Observable.just(PinValidationResult(true, ""))),
            stub("getCurrentProfile" to Single.just(None)), stub("getAgeLevels" to Single.just(AgeLevelList(emptyList(), 0))),
            BillingEventsManager())
        // Set before attachView, so the loading that attach starts targets channel 1.
        presenter.channelId = 1
        val view = RecordingView()

        presenter.attachView(view)

        // Worked example: the demo line joins channel 1, programme 11, genre 3 resolved to its
        // dictionary name, and left 120 from the preview response. The buy text is the first
        // option's by_period and is enabled. The status comes from purchase_info.status, and the
        // last line names the channel and the option's service_name.
        assertEquals(listOf("demo 1/11/Фильм/120", "buy 299 ₽ в месяц true", "options", "status Не подключено",
            "Канал «Канал 1» доступен в пакете «Кино плюс»"), view.shown)
        presenter.onDestroy()
    }
}
