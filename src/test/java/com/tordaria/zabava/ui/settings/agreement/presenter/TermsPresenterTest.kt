/*
 * Checks that attaching a view to the terms presenter loads the offer through an OfferInteractor
 * on the kit's API and passes the offer's text to the view, between a progress call and a hide
 * call. The recording view turns each view callback into a string in one list, so the test checks
 * both which calls were made and their order.
 */
package com.tordaria.zabava.ui.settings.agreement.presenter

import ru.rt.video.app.ModuleTestKit.Companion.trampolineSchedulers
import android.app.Application
import com.tordaria.zabava.interactors.offer.OfferInteractor
import com.tordaria.zabava.ui.settings.agreement.view.ITermsView
import com.tordaria.zabava.utils.ErrorMessageResolver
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
class TermsPresenterTest {

    private val kit = ModuleTestKit(RuntimeEnvironment.getApplication())

    /**
     * Trampoline schedulers run the presenter's work on the calling thread, so the assertion right
     * after attachView sees every view call without waiting.
     */
    private val schedulers = trampolineSchedulers

    private class RecordingView : ITermsView {
        val calls = mutableListOf<String>()
        override fun showProgress() { calls += "progress" }
        override fun hideProgress() { calls += "hide" }
        override fun showError(message: String) { calls += "error:$message" }
        override fun showAgreement(text: String) { calls += "text:$text" }
    }

    @After
    fun tearDown() = kit.server.shutdown()

    @Test
    fun termsScreenShowsTheServersOfferText() {
        kit.serve(mapOf("GET user/offer" to
            """{"id":3,"description":"Оферта","text":"<p>Условия <b>услуги</b></p>","text_en":"<p>Terms</p>"}"""))
        val presenter = TermsPresenter(schedulers, OfferInteractor(kit.api), ErrorMessageResolver(kit.resourceResolver, kit.prefs))
        val view = RecordingView()

        presenter.attachView(view)

        // The view gets the served "text" field unchanged, markup included; "text_en" and
        // "description" are not used.
        assertEquals(listOf("progress", "text:<p>Условия <b>услуги</b></p>", "hide"), view.calls)
    }
}
