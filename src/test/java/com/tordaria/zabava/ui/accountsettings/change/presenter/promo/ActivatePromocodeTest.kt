/*
 * Drives ActivatePromocodePresenter the way its screen's done action does and records every view
 * call as a string. submit builds the presenter on a ProfileSettingsInteractor over
 * ModuleTestKit's api, cache and prefs, with trampoline schedulers, so the whole chain has run
 * before submit returns. One test lets the server refuse the code. The other sends a
 * five-character code and expects the error without a request.
 */
package com.tordaria.zabava.ui.accountsettings.change.presenter.promo

import ru.rt.video.app.ModuleTestKit.Companion.trampolineSchedulers
import android.app.Application
import com.tordaria.zabava.ui.promo.view.IActivatePromocodeView
import com.tordaria.zabava.utils.ErrorMessageResolver
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import ru.devcm.livetv.R
import ru.rt.video.app.ModuleTestKit
import ru.rt.video.app.networkdata.data.push.PushMessage
import ru.rt.video.app.profile.interactors.ProfileSettingsInteractor
import ru.rt.video.app.utils.rx.ioToMain

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ActivatePromocodeTest {

    /**
     * Trampoline schedulers run the io and main steps on the calling thread, one after another.
     */
    private val schedulers = trampolineSchedulers

    /**
     * Each call becomes one string, so a single expected list checks both the order and the
     * content.
     */
    private class RecordingView : IActivatePromocodeView {
        val calls = mutableListOf<String>()
        override fun showError(error: String) { calls += "error:$error" }
        override fun showPromocodeActivatedMessageAndRestart(message: PushMessage?) { calls += "activated" }
        override fun closeScreen() { calls += "close" }
        override fun showProgress() { calls += "progress" }
        override fun hideProgress() { calls += "hideProgress" }
    }

    /** What the promo code screen does when its "done" action is clicked. */
    private fun submit(kit: ModuleTestKit, code: String): List<String> {
        val presenter = ActivatePromocodePresenter(
            ProfileSettingsInteractor(kit.api, kit.cacheManager, kit.prefs), schedulers,
            ErrorMessageResolver(kit.resourceResolver, kit.prefs)
        )
        val view = RecordingView()
        presenter.attachView(view)
        // with(presenter) reaches the presenter's interactor, its schedulers and its withProgress
        // and unsubscribeOnDestroy helpers.
        with(presenter) {
            settingsInteractor.activatePromoCode(code).ioToMain(rxSchedulersAbs).withProgress()
                .subscribe(PromocodeEnteredSuccessConsumer<Any>(presenter), PromocodeEnteredErrorConsumer<Throwable>(presenter))
                .unsubscribeOnDestroy()
        }
        return view.calls
    }

    @Test
    fun codeRefusedByTheServerShowsAnErrorAndActivatesNothing() {
        val kit = ModuleTestKit(RuntimeEnvironment.getApplication())
        // No route is served, so the activation call fails; the expected text is the resolver's
        // generic error.
        kit.serve(emptyMap())

        val calls = submit(kit, "ABCDE-12345")

        // Exactly one request shows that this code passed the local check and only the server
        // refused it.
        assertEquals(1, kit.server.requestCount)
        assertEquals(listOf("progress", "error:" + kit.resourceResolver.getString(R.string.server_unknown_error_try_again_later), "hideProgress"), calls)
    }

    @Test
    fun codeOfAWrongLengthIsRefusedWithoutARequest() {
        val kit = ModuleTestKit(RuntimeEnvironment.getApplication())

        val calls = submit(kit, "SHORT")

        // No request means the length check stops the code before the interactor reaches the
        // network.
        assertEquals(0, kit.server.requestCount)
        // Index 1, because "progress" comes first, as the other test shows.
        assertEquals("error:" + kit.resourceResolver.getString(R.string.promocode_not_valid_error), calls[1])
    }
}
