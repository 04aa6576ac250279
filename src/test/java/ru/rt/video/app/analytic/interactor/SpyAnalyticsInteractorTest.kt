/*
 * Checks SpyAnalyticsInteractor against a local server: an event whose send fails stays in the
 * repository and goes again in the next request, ahead of the next event, after which nothing is
 * left unsent. The interactor uses the real repository and spy API, with network prefs redirecting
 * the analytics host to the server.
 */
package ru.rt.video.app.analytic.interactor

import android.app.Application
import com.google.gson.Gson
import com.tordaria.zabava.utils.CorePreferences
import io.reactivex.schedulers.Schedulers
import java.lang.reflect.Proxy
import okhttp3.OkHttpClient
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import ru.rt.video.app.analytic.di.AnalyticsApiModule
import ru.rt.video.app.analytic.di.AnalyticsModule
import ru.rt.video.app.analytic.events.AnalyticEvent
import ru.rt.video.app.prefs.INetworkPrefs
import ru.rt.video.app.utils.rx.RxSchedulers

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class SpyAnalyticsInteractorTest {

    @Test
    fun eventIsSentAndFailedOneIsResentWithTheNext() {
        val server = MockWebServer()
        // Queued responses are used in order: the first request gets 500, the second 200.
        server.enqueue(MockResponse().setResponseCode(500))
        server.enqueue(MockResponse().setResponseCode(200))
        server.start()
        val context = RuntimeEnvironment.getApplication()
        // The analytics host is pointed at the local server through the host overrides setting.
        val networkPrefs = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(INetworkPrefs::class.java)) { _, method, _ ->
            if (method.name == "hostOverridesOrEmpty") "127.0.0.1=${server.url("/")}" else throw UnsupportedOperationException(method.name)
        } as INetworkPrefs
        val module = AnalyticsModule()
        val repository = module.createAnalyticsRepository(context)
        val interactor = SpyAnalyticsInteractor(
            repository,
            CorePreferences.create(context),
            RxSchedulers(),
            AnalyticsApiModule().createSpyApi(Gson(), OkHttpClient(), networkPrefs),
            module.createSpyAnalyticsDispatcher(context),
            Schedulers.trampoline()
        )

        // Completable.blockingGet returns the error or null, so non-null means the first send
        // failed; the event then waits in the repository.
        assertNotNull(interactor.sendAnalyticsEvent(AnalyticEvent("action" to "first")).blockingGet())
        assertEquals(1, repository.getNotSentEvents().size)
        // blockingAwait throws on error, so this second send must succeed.
        interactor.sendAnalyticsEvent(AnalyticEvent("action" to "second")).blockingAwait()

        // The first recorded request is the failed one; the second carries both events.
        server.takeRequest()
        val resent = server.takeRequest()
        assertEquals("/=", resent.path)
        val body = resent.body.readUtf8()
        // indexOf gives -1 for a missing word, so the check fails if "first" is absent, or if
        // "second" is absent or comes first.
        assertTrue(body, body.indexOf("first") in 0 until body.indexOf("second"))
        assertTrue(repository.getNotSentEvents().isEmpty())
        server.shutdown()
    }
}
