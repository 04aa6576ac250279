/*
 * Clicks a channel card through ItemViewClickedListener and checks that TvPlayerActivity starts
 * with the channel as the server holds it now, not with the card's copy. The listener takes its
 * router and schedulers from RouterTestKit on a Robolectric FragmentActivity, plus a TvInteractor
 * from a DomainComponent wired to ModuleTestKit; its other collaborators are no-ops.
 */
package com.tordaria.zabava.ui.common

import android.app.Application
import android.view.View
import androidx.fragment.app.FragmentActivity
import androidx.leanback.widget.Presenter
import com.tordaria.zabava.ui.tvcard.TvPlayerActivity
import com.tordaria.zabava.utils.ErrorMessageResolver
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
import ru.rt.video.app.ModuleTestKit.Companion.noOp
import ru.rt.video.app.di.ApiModule
import ru.rt.video.app.domain.api.di.IDomainDependencies
import ru.rt.video.app.domain.interactors.di.DaggerDomainComponent
import ru.rt.video.app.domain.interactors.di.DomainModule
import ru.rt.video.app.networkdata.data.Channel

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ItemViewClickedListenerTest {

    private val kit = ModuleTestKit(RuntimeEnvironment.getApplication())
    private val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
    /**
     * Properties are built in order, so the kit and the activity this needs already exist.
     */
    private val routing = RouterTestKit(kit, activity)

    @After
    fun tearDown() = kit.server.shutdown()

    @Test
    fun channelCardOpensThePlayerWithTheServersChannel() {
        kit.serve(mapOf("GET user/channels" to """{"total_items":2,"items":[${channel(1, "Первый")}, ${channel(2, "Второй")}]}"""))
        val tvInteractor = DaggerDomainComponent(DomainModule(), object : IDomainDependencies {
            override fun getRemoteApi() = kit.api
            override fun getCacheManager() = kit.cacheManager
            override fun getMemoryPolicyHelper() = kit.memoryPolicyHelper
            override fun getResourceResolver() = kit.resourceResolver
        }).getTvInteractor()
        val listener = ItemViewClickedListener(routing.router, noOp(), noOp(), noOp(), routing.schedulers, tvInteractor,
            noOp(), ErrorMessageResolver(kit.resourceResolver, kit.prefs))
        // The card holds what a shelf showed; the player gets the channel as the server has it now.
        val card = ApiModule().createGson().fromJson(channel(2, "Старое имя"), Channel::class.java)

        // The view holder wraps a bare View; the two nulls stand in for the row view holder and
        // the row.
        listener.onItemClicked(Presenter.ViewHolder(View(activity)), card, null, null)

        // No looper is idled, so the reload and the start have finished by the time onItemClicked
        // returns.
        val player = shadowOf(activity).nextStartedActivity
        assertEquals(TvPlayerActivity::class.java.name, player.component!!.className)
        // "Второй" is the server's name for id 2, not the card's.
        assertEquals("Второй", (player.getSerializableExtra("ARG_CHANNEL") as Channel).name)
    }

    private fun channel(id: Int, name: String) = """{"id":$id,"number":$id,"name":"$name","description":"d",
        "is_barker":false,"themes":[],"sources":[{"url":"http://tv/$id.m3u8"}],"age_level":{"id":1,"name":"0+","age_value":0}}"""
}
