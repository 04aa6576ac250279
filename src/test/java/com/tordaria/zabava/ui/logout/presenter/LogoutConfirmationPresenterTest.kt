/*
 * Checks the logout confirmation presenter for both outcomes of the logout call. A dynamic proxy
 * serves only ILoginInteractor.logout, returning the Single the test passes in, and a
 * SmartLockManager built on a Robolectric FragmentActivity is handed to the presenter. The attach
 * helper sets everything up, attaches a recording view and clicks action 1, so each test only
 * checks the calls the view recorded.
 */
package com.tordaria.zabava.ui.logout.presenter

import ru.rt.video.app.ModuleTestKit.Companion.trampolineSchedulers
import android.app.Application
import androidx.fragment.app.FragmentActivity
import com.tordaria.zabava.smartlock.SmartLockManager
import com.tordaria.zabava.smartlock.finishPlayServicesWork
import com.tordaria.zabava.ui.logout.view.LogoutConfirmationView
import com.tordaria.zabava.utils.ErrorMessageResolver
import com.tordaria.zabava.utils.Router
import io.reactivex.Single
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import ru.devcm.livetv.R
import ru.rt.video.app.ModuleTestKit
import ru.rt.video.app.networkdata.data.ServerResponse
import ru.rt.video.app.profile.api.interactors.auth.ILoginInteractor
import java.io.IOException
import java.lang.reflect.Proxy

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class LogoutConfirmationPresenterTest {

    private val kit = ModuleTestKit(RuntimeEnvironment.getApplication())

    private val schedulers = trampolineSchedulers

    private class RecordingView : LogoutConfirmationView {
        val calls = mutableListOf<String>()
        override fun showError(error: String) { calls += "error:$error" }
        override fun showSuccess(message: String) { calls += "success:$message" }
        override fun navigate(lambda: Router.() -> Unit) { calls += "navigate" }
    }

    @After
    fun tearDown() {
        // Runs before the server shutdown at the end of every test.
        finishPlayServicesWork()
        kit.server.shutdown()
    }

    private fun attach(logout: Single<ServerResponse>): RecordingView {
        // Any method other than logout throws with its own name, so an unexpected call on the
        // login interactor makes the test fail.
        val login = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(ILoginInteractor::class.java)) { _, method, _ ->
            if (method.name == "logout") logout else throw UnsupportedOperationException(method.name)
        } as ILoginInteractor
        // A real activity created by Robolectric and taken through its lifecycle is what
        // SmartLockManager is built on.
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val presenter = LogoutConfirmationPresenter(login, schedulers, kit.resourceResolver,
            ErrorMessageResolver(kit.resourceResolver, kit.prefs), SmartLockManager(activity))
        val view = RecordingView()
        presenter.attachView(view)
        // Clicking action 1 is what starts the logout in both tests.
        presenter.onActionClicked(1L)
        return view
    }

    @Test
    fun exitLogsOutAndOpensTheMainScreen() {
        val view = attach(Single.just(ServerResponse(true)))

        // A successful logout shows the logout success string and then navigates.
        assertEquals(listOf("success:" + kit.resourceResolver.getString(R.string.logout_success), "navigate"), view.calls)
    }

    @Test
    fun failedLogoutKeepsTheScreenAndShowsTheError() {
        val view = attach(Single.error(IOException("down")))

        // The expected text comes from a new ErrorMessageResolver for an equal IOException, so the
        // message is not written into the test; no navigation follows a failure.
        assertEquals(listOf("error:" + ErrorMessageResolver(kit.resourceResolver, kit.prefs).getErrorMessage(IOException("down"))), view.calls)
    }
}
