/*
 * Drives the account-blocked path across two Dagger components. A profile component restores a
 * session against served replies that flag the account as blocked, and the AccountBlockedException
 * it fails with hands its block screen to the blocking component's presenter. RecordingView then
 * captures what the presenter shows. One ModuleTestKit supplies the mock server, preferences and
 * resource resolver to both components, so its server is shut down after each test.
 */
package ru.rt.video.app.blocking.di

import android.app.Application
import com.tordaria.zabava.utils.ErrorMessageResolver
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import ru.rt.video.app.ModuleTestKit
import ru.rt.video.app.blocking.view.BlockingView
import ru.rt.video.app.exception.AccountBlockedException
import ru.rt.video.app.networkdata.AppParams
import ru.rt.video.app.networkdata.data.mediaview.Target
import ru.rt.video.app.profile.api.interactors.auth.ILoginInteractor
import ru.rt.video.app.profile.di.DaggerProfileComponent
import ru.rt.video.app.utils.rx.RxSchedulers

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class BlockingComponentTest {

    /**
     * JUnit builds a new test instance for each test method, so each test gets its own kit and
     * server.
     */
    private val kit = ModuleTestKit(RuntimeEnvironment.getApplication())

    @After
    fun tearDown() = kit.server.shutdown()

    @Test
    fun blockedAccountAtStartShowsTheBlockingScreen() {
        // A session id and state are already stored, so only startup and account settings are
        // served here, unlike the new-device start in ProfileComponentTest.
        AppParams.setBuildInfo("1.0", "android_tv", "android")
        kit.prefs.setSessionId("itv-1")
        kit.prefs.setSessionState("NORMAL")
        kit.serve(mapOf(
            "POST user/startup" to """{"success":true}""",
            "GET user/account_settings" to """{"auth_mode":"sms","phone":"79123456789","is_account_blocked":true,
                "available_actions":[],"block_screen":{"icon":"http://img/lock.png","message":"Доступ ограничен",
                "submessage":"Пополните счёт","available_actions":[
                {"type":"logout","title":"Выйти","link":{}},
                {"type":"screen","title":"Моё","link":{"screen_name":"my"}}]}}"""
        ))
        val profile = DaggerProfileComponent.builder().iProfileDependencies(kit.profileDependencies()).build()

        // restoreSession must end in exactly one error, because single() fails the test on none or
        // several. The blocked flag must already be saved in preferences by then.
        val error = profile.getSessionInteractor().restoreSession(menuOnly = true).test().await().errors().single()
        assertTrue(kit.prefs.isUserBlocked.getOrDefault(false))

        val blocking = DaggerBlockingComponent.builder().iBlockingDependencies(object : IBlockingDependencies {
            override fun getLoginInteractor(): ILoginInteractor = profile.getLoginInteractor()
            override fun getRxSchedulersAbs() = RxSchedulers()
            override fun getResourceResolver() = kit.resourceResolver
            override fun getErrorMessageResolver() = ErrorMessageResolver(kit.resourceResolver, kit.prefs)
        }).build()
        val presenter = blocking.getBlockingPresenter()
        // The cast fails the test with ClassCastException if the error is any other type.
        // blockScreen is set before attachView so the presenter holds it when the view attaches.
        presenter.blockScreen = (error as AccountBlockedException).blockScreen
        val view = RecordingView()
        presenter.attachView(view)

        // The order is message, submessage, icon, as RecordingView packs them. The logout action
        // becomes the logout button text, and only the other action is listed as a button.
        assertEquals(listOf("Доступ ограничен", "Пополните счёт", "http://img/lock.png"), view.baseInfo)
        assertEquals("Выйти", view.logoutText)
        assertEquals(listOf("Моё"), view.buttons.map { it.title })
        assertTrue(presenter.hasActions)
    }

    /**
     * Keeps only what the three asserted calls receive; every other view call is a no-op.
     */
    private class RecordingView : BlockingView {
        var baseInfo: List<String?> = emptyList()
        var logoutText: String? = null
        var buttons: List<Target<*>> = emptyList()

        override fun showBaseInfo(message: String?, subMessage: String?, icon: String?) {
            baseInfo = listOf(message, subMessage, icon)
        }

        override fun showLogoutButton(logoutText: String?) {
            this.logoutText = logoutText
        }

        override fun showButtons(buttons: List<Target<*>>) {
            this.buttons = buttons
        }

        override fun showProgress() = Unit
        override fun hideProgress() = Unit
        override fun showError(message: String) = Unit
        override fun showSuccess(message: String?) = Unit
        override fun onLogoutSuccessful() = Unit
        override fun closeBlockingFragment() = Unit
    }
}
