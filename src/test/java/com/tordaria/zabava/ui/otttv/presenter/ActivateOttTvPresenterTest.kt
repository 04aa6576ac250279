/*
 * Checks OTT TV code activation: the presenter gets its profile-settings and session interactors
 * from a ProfileComponent built on the kit's dependencies, and the requests are served from the
 * kit's server. The view logs its calls, so the asserts can check both the order of screens and
 * the single request body sent for the code.
 */
package com.tordaria.zabava.ui.otttv.presenter

import ru.rt.video.app.ModuleTestKit.Companion.trampolineSchedulers
import android.app.Application
import com.tordaria.zabava.ui.otttv.view.IActivateOttTvView
import com.tordaria.zabava.utils.ErrorMessageResolver
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import ru.devcm.livetv.R
import ru.rt.video.app.ModuleTestKit
import ru.rt.video.app.profile.di.DaggerProfileComponent

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ActivateOttTvPresenterTest {

    /**
     * Each test gets its own kit and server, shut down after it.
     */
    private val kit = ModuleTestKit(RuntimeEnvironment.getApplication())

    private val schedulers = trampolineSchedulers

    private class RecordingView : IActivateOttTvView {
        val calls = mutableListOf<String>()
        override fun showConfirmationScreen() { calls += "confirm" }
        override fun showError(error: String) { calls += "error:$error" }
        override fun showSuccessScreen() { calls += "success" }
        override fun closeScreen() { calls += "close" }
        override fun showProgress() {}
        override fun hideProgress() {}
    }

    @After
    fun tearDown() = kit.server.shutdown()

    @Test
    fun codeIsActivatedAndTheSessionRenewed() {
        kit.serve(mapOf(
            "POST user/ott_tv_code" to """{"success":true}""",
            "POST user/update_token" to """{"session_id":"renewed-1","session_state":"normal"}""",
            "GET discover" to """{"api_url":"${kit.server.url("/")}","img_url":"http://img/","spy_url":"http://spy/"}"""
        ))
        val component = DaggerProfileComponent.builder().iProfileDependencies(kit.profileDependencies()).build()
        val presenter = ActivateOttTvPresenter(component.getProfileSettingsInteractor(), component.getSessionInteractor(),
            schedulers, ErrorMessageResolver(kit.resourceResolver, kit.prefs), kit.resourceResolver)
        val view = RecordingView()
        presenter.attachView(view)

        // A six-digit code gets the not-valid error.
        presenter.submitCode("123456")
        presenter.submitCode("1234567")
        presenter.onConfirmed()

        // Order: the error from the six-digit code, confirmation from the seven-digit one, then
        // success on confirming.
        assertEquals(listOf("error:" + kit.resourceResolver.getString(R.string.ott_code_not_valid_error), "confirm", "success"), view.calls)
        // The first request taken holds the seven-digit code, so nothing was sent for the
        // six-digit one.
        assertEquals("""{"ott_tv_code":"1234567"}""", kit.server.takeRequest().body.readUtf8())
        // The session id from update_token is stored in the prefs.
        assertEquals("renewed-1", kit.prefs.getSessionId())
    }
}
