/*
 * Checks how the general error screen's presenter reacts to connection changes for two error
 * types. The presenter reads its arguments from the bundle that ErrorFragment.newInstance builds,
 * and its connection status comes from a PublishSubject the test drives by hand. A recording view
 * logs each callback as a string, so one list equality checks both which calls happened and their
 * order.
 */
package com.tordaria.zabava.ui.error.general.presenter

import ru.rt.video.app.ModuleTestKit.Companion.trampolineSchedulers
import android.app.Application
import com.tordaria.zabava.ui.error.ErrorType
import com.tordaria.zabava.ui.error.general.view.ErrorFragment
import com.tordaria.zabava.ui.error.general.view.ErrorView
import com.tordaria.zabava.utils.ConnectionStatusObserver
import io.reactivex.subjects.PublishSubject
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import ru.devcm.livetv.R

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ErrorViewPresenterTest {

    private val schedulers = trampolineSchedulers

    /**
     * Each callback is logged as a string; setup entries carry the message, the extra text and the
     * image resource id.
     */
    private class RecordingView : ErrorView {
        val calls = mutableListOf<String>()
        override fun setupView(message: String?, additionalMessage: String?, imageRes: Int) {
            calls += "setup:$message/$additionalMessage/$imageRes"
        }
        override fun notifyRetryClicked(errorType: ErrorType) { calls += "retry:$errorType" }
        override fun notifyFragmentClosed() { calls += "closed" }
    }

    /**
     * Arguments are parsed before attachView, so the presenter already knows the texts and the
     * error type when the view is set up.
     */
    private fun attach(type: ErrorType, connection: PublishSubject<Boolean>): RecordingView {
        val presenter = ErrorViewPresenter(schedulers, ConnectionStatusObserver(connection))
        presenter.parseArguments(ErrorFragment.newInstance("Нет сети", "Проверьте кабель", type).arguments!!)
        val view = RecordingView()
        presenter.attachView(view)
        return view
    }

    @Test
    fun generalErrorRetriesByItselfWhenTheConnectionReturns() {
        val connection = PublishSubject.create<Boolean>()
        val view = attach(ErrorType.DEFAULT, connection)

        // Going offline first and then back online is the change expected to trigger one retry for
        // the default error type.
        connection.onNext(false)
        connection.onNext(true)

        // The view is set up with the default error image, then gets exactly one retry call.
        assertEquals(listOf("setup:Нет сети/Проверьте кабель/${R.drawable.error_fragment_image}", "retry:DEFAULT"), view.calls)
    }

    @Test
    fun countryErrorShowsItsPictureAndWaitsForTheRetryButton() {
        val connection = PublishSubject.create<Boolean>()
        val view = attach(ErrorType.COUNTRY_NOT_SUPPORTED, connection)

        // Here the connection is reported as available, but the expected calls contain no retry:
        // this error type waits for the user to press the button.
        connection.onNext(true)

        assertEquals(listOf("setup:Нет сети/Проверьте кабель/${R.drawable.error_fragment_geo}"), view.calls)
    }
}
