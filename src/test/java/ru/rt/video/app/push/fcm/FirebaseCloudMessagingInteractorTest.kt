/*
 * Checks that FirebaseCloudMessagingInteractor posts a new push token to the remote api. A
 * MockWebServer with one queued empty reply backs a Retrofit IRemoteApi, and preferences hold a
 * session id before the call.
 */
package ru.rt.video.app.push.fcm

import android.app.Application
import com.google.gson.Gson
import com.tordaria.zabava.utils.CorePreferences
import java.util.concurrent.TimeUnit
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import ru.rt.video.app.api.IRemoteApi
import ru.rt.video.app.api.store.ApiResponseConverterFactory

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class FirebaseCloudMessagingInteractorTest {

    @Test
    fun pushTokenIsSent() {
        val server = MockWebServer()
        server.enqueue(MockResponse().setBody("{}"))
        server.start()
        val api = Retrofit.Builder()
            .baseUrl(server.url("/"))
            .addConverterFactory(ApiResponseConverterFactory(Gson()))
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .build()
            .create(IRemoteApi::class.java)
        val preferences = CorePreferences.create(RuntimeEnvironment.getApplication())
        preferences.setSessionId("session")

        FirebaseCloudMessagingInteractor(api, preferences).updatePushToken("token-1")

        // The test waits up to five seconds on the server rather than on the call's return, and
        // the !! fails it if no request arrives.
        val request = server.takeRequest(5, TimeUnit.SECONDS)!!
        assertEquals("/user/push_token", request.path)
        assertTrue(request.body.readUtf8().contains("token-1"))
        server.shutdown()
    }
}
