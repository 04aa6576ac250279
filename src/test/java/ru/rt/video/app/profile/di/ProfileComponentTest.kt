/*
 * Runs the profile component's session and login flows against ModuleTestKit's mock server, and
 * checks both the preferences they write and the requests they send. Before each test the build
 * info is set on AppParams and a fresh kit and component are built; after it the server is shut
 * down. Requests are read back with takeRequest in the order the flows made them.
 */
package ru.rt.video.app.profile.di

import android.app.Application
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import ru.rt.video.app.ModuleTestKit
import ru.rt.video.app.networkdata.AppParams
import ru.rt.video.app.networkdata.data.SendSmsAction
import ru.rt.video.app.networkdata.data.auth.ActionType
import ru.rt.video.app.networkdata.data.auth.LoginMode
import ru.rt.video.app.networkdata.data.auth.LoginType

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ProfileComponentTest {

    private lateinit var kit: ModuleTestKit
    private lateinit var component: ProfileComponent

    @Before
    fun setUp() {
        // This is set before the kit and component are built. It is a call on AppParams itself, so
        // the value stays set for later tests too.
        AppParams.setBuildInfo("1.0", "android_tv", "android")
        kit = ModuleTestKit(RuntimeEnvironment.getApplication())
        component = DaggerProfileComponent.builder().iProfileDependencies(kit.profileDependencies()).build()
    }

    @After
    fun tearDown() = kit.server.shutdown()

    @Test
    fun sessionIsRestoredAtStartFromANewDevice() {
        kit.serve(mapOf(
            "POST itv/devices" to """{"uid":"device-1"}""",
            "POST itv/sessions" to """{"session_id":"itv-1","is_restricted":false,"session_state":"demo"}""",
            "POST user/startup" to """{"success":true}"""
        ))

        // With no stored session, restoring registers a device, opens a session and then calls
        // startup. The served state comes back lower case and is stored upper case.
        assertTrue(component.getSessionInteractor().restoreSession(menuOnly = true).blockingGet())

        assertEquals("device-1", kit.prefs.getDeviceUid())
        assertEquals("itv-1", kit.prefs.getSessionId())
        assertEquals("DEMO", kit.prefs.getSessionState())
        val paths = List(3) { kit.server.takeRequest().path }
        assertEquals(listOf("/itv/devices", "/itv/sessions", "/user/startup"), paths)
    }

    @Test
    fun loginChecksTheLoginSendsTheSmsCodeAndOpensTheUserSession() {
        kit.serve(mapOf(
            "GET user/check_login" to """{"login_mode":"authorize","login_type":"phone"}""",
            "POST user/send_sms_code" to """{"resend_after":60,"success":true}""",
            "POST user/sessions" to """{"session_id":"user-1","is_restricted":false,"session_state":"normal"}""",
            "GET discover" to """{"api_url":"${kit.server.url("/")}","img_url":"http://img/","spy_url":"http://spy/"}""",
            "GET user/account_settings" to """{"auth_mode":"sms","phone":"79123456789","is_account_blocked":false,"available_actions":[]}""",
            "POST user/startup" to """{"success":true}"""
        ))
        val login = component.getLoginInteractor()

        // The login is given with a leading 8 and sent with a leading 7, as the path assertion
        // shows; the sms request body carries the same converted number.
        val check = login.checkLogin("89123456789", ActionType.AUTH, LoginType.PHONE).blockingGet()
        assertEquals(LoginMode.AUTHORIZE, check.loginMode)
        assertEquals("/user/check_login?login=79123456789&action=auth", kit.server.takeRequest().path)

        assertTrue(login.sendSmsCode("89123456789", SendSmsAction.AUTH).blockingGet().success)
        assertTrue(kit.server.takeRequest().body.readUtf8().contains("\"phone\":\"79123456789\""))

        // The result destructures into the session and the account settings, which may be null.
        // The session id and the upper-cased state are saved to preferences.
        val (session, settings) = component.getSessionInteractor()
            .createUserSession("79123456789", "1234", LoginType.PHONE).blockingGet()
        assertEquals("user-1", session.sessionId)
        assertEquals("79123456789", settings?.phone)
        assertEquals("user-1", kit.prefs.getSessionId())
        assertEquals("NORMAL", kit.prefs.getSessionState())
        // This is the next request after the sms call, expected to be the session request that
        // carries the password.
        assertTrue(kit.server.takeRequest().body.readUtf8().contains("\"password\":\"1234\""))
    }
}
