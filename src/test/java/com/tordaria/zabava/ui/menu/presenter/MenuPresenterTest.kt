/*
 * Tests MenuPresenter with a real MenuLoadInteractor over the stubbed server and an
 * AuthorizationManager built from noOp parts. attach() builds the presenter and attaches the view,
 * which starts the menu load, so each test serves its stubs first. One test checks which menu
 * entries become tabs and which get selected; the other checks that a failed load shows the error
 * screen and that retrying restarts the app.
 */
package com.tordaria.zabava.ui.menu.presenter

import ru.rt.video.app.ModuleTestKit.Companion.trampolineSchedulers
import android.app.Application
import com.tordaria.zabava.ui.error.ErrorType
import com.tordaria.zabava.ui.error.general.view.ErrorViewEventsDispatcher
import com.tordaria.zabava.ui.menu.view.IMenuView
import com.tordaria.zabava.utils.AuthorizationManager
import com.tordaria.zabava.utils.ErrorMessageResolver
import com.tordaria.zabava.utils.Router
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import ru.rt.video.app.ModuleTestKit
import ru.rt.video.app.ModuleTestKit.Companion.noOp
import ru.rt.video.app.networkdata.data.MenuItem
import ru.rt.video.app.networkdata.data.mediaview.TargetLink
import ru.rt.video.app.networkdata.data.mediaview.TargetScreen
import ru.rt.video.app.networkdata.data.mediaview.TargetScreenName
import ru.rt.video.app.profile.interactors.MenuLoadInteractor

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class MenuPresenterTest {

    private val kit = ModuleTestKit(RuntimeEnvironment.getApplication())

    private val schedulers = trampolineSchedulers

    /**
     * Records selections by index, the menu by item ids, errors, restarts and navigations, in call
     * order.
     */
    private class RecordingView : IMenuView {
        val calls = mutableListOf<String>()
        override fun setupUi() {}
        override fun setSelectedPositionForScreen(index: Int) { calls += "select:$index" }
        override fun setMenu(menuList: List<MenuItem>) { calls += "menu:" + menuList.map { it.id } }
        override fun setTitle(title: String) {}
        override fun restartApp() { calls += "restart" }
        override fun showErrorFragment() { calls += "error" }
        override fun navigate(lambda: Router.() -> Unit) { calls += "navigate" }
    }

    @After
    fun tearDown() = kit.server.shutdown()

    /**
     * The view is attached last, after every dependency exists.
     */
    private fun attach(): Pair<MenuPresenter, RecordingView> {
        val menuInteractor = MenuLoadInteractor(kit.api, kit.prefs, kit.systemInfoLoader, kit.memoryPolicyHelper, kit.cacheManager)
        val authorizationManager = AuthorizationManager(noOp(), noOp(), schedulers, kit.resourceResolver, noOp(),
            ErrorMessageResolver(kit.resourceResolver, kit.prefs))
        val presenter = MenuPresenter(menuInteractor, kit.prefs, schedulers, authorizationManager)
        val view = RecordingView()
        presenter.attachView(view)
        return presenter to view
    }

    @Test
    fun menuShowsTheTabsItCanOpenAndSelectsTheDefaultOne() {
        // The default is id 2. item() wraps each raw target JSON.
        kit.serve(mapOf("GET user/menu" to """{"default":2,"items":[
            ${item(1, """{"type":"media_view","title":"Главная","link":{"id":1}}""")},
            ${item(2, """{"type":"tv","title":"ТВ","link":{}}""")},
            ${item(4, """{"type":"services","title":"Сервисы","link":{"type_id":-1}}""")},
            ${item(5, """{"type":"screen","title":"Моё","link":{"screen_name":"my"}}""")},
            ${item(6, """{"type":"screen","title":"Поиск","link":{"screen_name":"search"}}""")},
            ${item(7, """{"type":"screen","title":"Мультискрин","link":{"screen_name":"multiscreen"}}""")}]}"""))

        val (presenter, view) = attach()
        // Opening the "my" screen selects index 2, where id 5 sits in the tab list [1, 2, 5].
        presenter.openFragmentByScreenName(TargetScreen(TargetLink.ScreenItem(TargetScreenName.MY)))

        // Services, search and multiscreen entries are not tabs; the default (id 2) is the second tab.
        assertEquals(listOf("menu:[1, 2, 5]", "select:1", "select:2"), view.calls)
    }

    @Test
    fun failedMenuShowsTheErrorScreenWhoseRetryRestartsTheApp() {
        // With nothing served, the menu request fails.
        kit.serve(emptyMap())

        val (_, view) = attach()
        // The retry goes through the static ErrorViewEventsDispatcher and not the view, and it
        // leads to "restart".
        ErrorViewEventsDispatcher.notifyRetryConnectionClicked(ErrorType.DEFAULT)

        assertEquals(listOf("error", "restart"), view.calls)
    }

    /**
     * Entry JSON with icon "i<id>.png" and title "t<id>"; target is inserted as raw JSON.
     */
    private fun item(id: Int, target: String) = """{"id":$id,"icon":"i$id.png","title":"t$id","target":$target}"""
}
