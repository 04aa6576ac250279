/*
 * Drives the app's own interactors and remote API against the server that startStandIn launches,
 * checking its account, profile, PIN and payment answers. started() tees System.out into a buffer,
 * starts the server and the splash, and waits until the splash opens MainActivity. It then returns
 * the app's Dagger component, whose interactors the tests call with blockingGet. Codes that would
 * arrive by SMS or email are read back from the server's log with code(). tearDown restores
 * System.out and clears the injected components, so the next test builds fresh ones.
 */
package com.tordaria.zabava

import android.os.Looper
import android.widget.Button
import android.widget.LinearLayout
import com.tordaria.zabava.dagger.application.DaggerTvAppComponent
import com.tordaria.zabava.notifications.PopupFragment
import com.tordaria.zabava.ui.MainActivity
import com.tordaria.zabava.ui.blocking.view.BlockingActivity
import com.tordaria.zabava.ui.splash.SplashActivity
import me.dalvilia.injectionmanager.support.CompatInjectionManager
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import ru.devcm.livetv.R
import ru.rt.video.app.exception.ApiException
import ru.rt.video.app.networkdata.data.ChangePinCodeParams
import ru.rt.video.app.networkdata.data.ContentData
import ru.rt.video.app.networkdata.data.ContentType
import ru.rt.video.app.networkdata.data.CreateProfileParams
import ru.rt.video.app.networkdata.data.MediaPositionRequest
import ru.rt.video.app.networkdata.data.PaymentName
import ru.rt.video.app.networkdata.data.ProfileType
import ru.rt.video.app.networkdata.data.ResetPinRequest
import ru.rt.video.app.networkdata.data.SendEmailAction
import ru.rt.video.app.networkdata.data.SendSmsAction
import ru.rt.video.app.networkdata.data.SessionState
import ru.rt.video.app.networkdata.data.ValidatePinCodeParams
import ru.rt.video.app.networkdata.data.auth.ActionType
import ru.rt.video.app.networkdata.data.auth.LoginMode
import ru.rt.video.app.networkdata.data.auth.LoginType
import ru.rt.video.app.payment.api.data.InputCardData
import ru.rt.video.app.profile.di.DaggerProfileComponent
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import java.io.ByteArrayOutputStream
import java.io.PrintStream
import java.time.Duration
import java.util.Date

/**
 * The account and payment answers of the stand-in server, through the real app started from its
 * splash against it (settings as in AppStartTest): nothing is ever paid.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w960dp-h540dp-land-mdpi", shadows = [SignedAppPackageManager::class, InstalledAppApk::class])
class StandInAccountTest {

    /**
     * The real stdout, kept so that the tee can still print and tearDown can restore it.
     */
    private val out = System.out
    /**
     * Everything printed during a test, the server's log included; writers and code() lock on it.
     */
    private val log = ByteArrayOutputStream()
    private lateinit var splash: SplashActivity

    @After
    fun tearDown() {
        System.setOut(out)
        // The injection store outlives the test; clearing it makes the next test's app build its
        // components again.
        CompatInjectionManager.injectionManager.store.components.clear()
    }

    /** Starts the server (with [data] in place of data.json) and the app's splash; the server's log is kept. */
    private fun start(data: String? = null) {
        // Each byte goes both to the real stdout and into log; the PrintStream flushes
        // automatically.
        System.setOut(PrintStream(object : java.io.OutputStream() {
            override fun write(b: Int) = synchronized(log) { out.write(b); log.write(b) }
        }, true))
        // The tee is installed before the server starts, so its codes land in log.
        startStandIn(data)
        splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
    }

    /**
     * Polls for up to 30 s. Each round idles the main looper for 100 ms, returns the first
     * non-null value, then sleeps 50 ms for other threads.
     */
    private fun <T> waitFor(what: String, value: () -> T?): T {
        val deadline = System.currentTimeMillis() + 30_000
        while (System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            value()?.let { return it }
            Thread.sleep(50)
        }
        throw AssertionError("Timed out waiting for $what")
    }

    /** The app started as usual: the splash opened the main screen. */
    private fun started(data: String? = null): DaggerTvAppComponent {
        start(data)
        // Peeks without taking the intent off the queue; the wait ends only when the next started
        // activity is MainActivity.
        waitFor("the main screen") { shadowOf(splash).peekNextStartedActivity()?.takeIf { it.component!!.className == MainActivity::class.java.name } }
        // The application must be TvApplication, and its component the generated class, for the
        // providers used below.
        return (RuntimeEnvironment.getApplication() as TvApplication).tvAppComponent as DaggerTvAppComponent
    }

    private val DaggerTvAppComponent.profile get() = iProfileProvider as DaggerProfileComponent

    /** The code the server's log shows for [key], as the SMS would bring it. */
    private fun code(key: String) = synchronized(log) { Regex("Code for $key: (\\d+)").findAll(log.toString("UTF-8")).last().groupValues[1] }

    /** Logging in deletes the push token, which Firebase refuses on the main thread. */
    private fun <T> offMain(single: Single<T>): T = single.subscribeOn(Schedulers.io()).blockingGet()

    /**
     * Returns null when the call succeeds and the server's description on ApiException; any other
     * exception fails the test.
     */
    private fun error(call: () -> Any): String? = try { call(); null } catch (e: ApiException) { e.errorResponse.description }

    @Test
    fun aPhoneLogsInWithTheCodeItsSmsBrought() {
        val login = started().profile.getLoginInteractor()
        login.sendSmsCode("79990000001", SendSmsAction.AUTH).blockingGet()

        // "0000x" is never a sent code, so the server refuses it with its login message.
        assertEquals("Неверный логин или пароль", error { login.login("79990000001", "0000x", null, LoginMode.AUTHORIZE).blockingGet() })
        // code() takes the last match in the log, so the newest code sent to that phone is used.
        assertEquals(SessionState.NORMAL, offMain(login.login("79990000001", code("sms:79990000001"), null, LoginMode.AUTHORIZE)).correctSessionState)
    }

    @Test
    fun afterLogoutTheGuestHasNoneOfTheAccountsMarksAndLoggingInBringsThemBack() {
        val app = started()
        val login = app.profile.getLoginInteractor()
        val api = app.remoteApiProvider.get()
        // The only programme the EPG call returns; single() fails if there are more.
        val epg = api.getEpg(listOf(1), 1).blockingGet().items.single().channelPrograms.single().id
        // Re-read on every call: favourite, reminder, saved position present, then the totals of
        // the first collection and reminder dictionary items.
        val marks = { api.getChannelProgram(epg).blockingGet().let { listOf(it.isFavorite, it.hasReminder, it.mediaPosition != null) } +
            listOf(api.getMyCollectionDictionary().blockingGet().items[0].totalCount, api.getRemindersDictionary().blockingGet().items[0].totalCount) }
        // The marks are made while logged in, so they belong to the account.
        offMain(login.login("viewer@example.com", "secret1", null, LoginMode.AUTHORIZE))
        api.createFavorite(ContentData(ContentType.EPG, epg)).blockingGet()
        api.createReminder(ContentData(ContentType.EPG, epg)).blockingGet()
        api.createMediaPosition(MediaPositionRequest(epg, ContentType.EPG, 60)).blockingGet()
        offMain(login.logout())

        // As a guest, all five read empty.
        assertEquals(listOf(false, false, false, 0, 0), marks())
        offMain(login.login("viewer@example.com", "secret1", null, LoginMode.AUTHORIZE))
        // Logging back in restores one of each.
        assertEquals(listOf(true, true, true, 1, 1), marks())
    }

    @Test
    fun theEmailAndThePhoneChangeWithThePhonesCodeAndOnlyWhenTheCodesAreRight() {
        val app = started()
        val login = app.profile.getLoginInteractor()
        val settings = app.profile.getProfileSettingsInteractor()
        login.sendSmsCode("79990000001", SendSmsAction.EDIT_SETTINGS).blockingGet()
        val oldCode = code("sms:79990000001")
        settings.sendEmailCode(SendEmailAction.CHANGE_EMAIL, "new@example.com").blockingGet()
        // The new address's email code goes together with the code sent to the current phone for
        // EDIT_SETTINGS.
        settings.updateEmail(code("email:new@example.com"), "new@example.com", oldCode).blockingGet()
        assertEquals("new@example.com", app.remoteApiProvider.get().getAccountSettings().blockingGet().email)
        login.sendSmsCode("79990000002", SendSmsAction.CHANGE_PHONE).blockingGet()

        // The "x" prefix spoils the current phone's code, so the change is refused and the phone
        // number stays as it was.
        assertEquals("Неверные данные", error { settings.updatePhone(code("sms:79990000002"), "79990000002", "x$oldCode").blockingGet() })
        assertEquals("79990000001", app.remoteApiProvider.get().getAccountSettings().blockingGet().phone)
        // No SMS was sent in between, so code() reads the same code for the new number again.
        settings.updatePhone(code("sms:79990000002"), "79990000002", oldCode).blockingGet()
        assertEquals("79990000002", app.remoteApiProvider.get().getAccountSettings().blockingGet().phone)
    }

    @Test
    fun aNewProfileIsAnOrdinaryOneThatCanBeDeleted() {
        val profiles = started().profile.getProfileInteractor()
        val created = profiles.createNewProfile(CreateProfileParams("Гость")).blockingGet()

        // A profile created from a name alone comes back as DEFAULT, and its deletion must
        // complete without error.
        assertEquals(ProfileType.DEFAULT, created.type)
        profiles.deleteProfile(created, "0000").blockingGet()
    }

    @Test
    fun aWrongOldPinOrPasswordLeavesThePinAsItIs() {
        val api = started().remoteApiProvider.get()

        // Of the two changes, the one with 9999 is refused and the one with 0000 accepted; after
        // that and the refused reset, 1234 still validates.
        assertEquals("Неверные данные", error { api.changePin(ChangePinCodeParams("1234", "9999")).blockingGet() })
        api.changePin(ChangePinCodeParams("1234", "0000")).blockingGet()
        assertEquals("Неверные данные", error { api.resetPin(ResetPinRequest("wrong1")).blockingGet() })
        assertTrue(api.validatePin(ValidatePinCodeParams("1234")).blockingGet().valid)
    }

    @Test
    fun anEmptyNewPhoneIsAnsweredAsAWrongNumber() {
        val login = started().profile.getLoginInteractor()

        // An empty number in a CHANGE check is answered with the wrong-number message.
        assertEquals("Неверный номер телефона", error { login.checkLogin("", ActionType.CHANGE, LoginType.PHONE).blockingGet() })
    }

    @Test
    fun aCardIsBoundAtTheBanksHostListedAndDeletedAndNoMoneyMoves() {
        val payments = started().paymentsInteractorProvider.get()

        payments.bindBankCard(InputCardData("4111111111111234", Date(), "123", true)).blockingGet()
        val card = payments.getBankCards().blockingGet().safeItems.single()
        // Only the last four digits of the bound number are shown.
        assertEquals("**** 1234", card.cardNumber)
        // Once a card is bound, account refills offer it as a linked card.
        assertTrue(payments.getPaymentMethods("account_refill").blockingGet().items.any { it.name == PaymentName.LINKED_CARD })
        assertTrue(payments.deleteBankCard(card).blockingGet())
        assertEquals(0, payments.getBankCards().blockingGet().totalItems)
    }

    @Test
    fun aFilmIsPaidFromTheEmptyAccountAndASubscriptionThroughTheStoreThatItsEntryNames() {
        val app = started()
        val payments = app.paymentsInteractorProvider.get()
        val film = payments.getPaymentMethods("one_time_payment").blockingGet()
        val subscription = payments.getPaymentMethods("recurrent_payment").blockingGet()

        // The method currently chosen for one-time payments is the prepaid account.
        assertEquals(PaymentName.PREPAID, film.items.single { it.id == film.currentPaymentMethodId }.name)
        assertEquals(listOf(PaymentName.EXTERNAL), subscription.items.map { it.name })
        // Buys service 301's only purchase option; !! and single() fail if there are none or
        // several. The history's single entry must then show EXTERNAL.
        payments.buy2(app.remoteApiProvider.get().getService(301).blockingGet().purchaseOptions!!.single(), null).blockingGet()
        assertEquals(PaymentName.EXTERNAL, app.remoteApiProvider.get().getPurchaseHistory(0, 10).blockingGet().items.single().paymentMethod.name)
    }

    @Test
    fun anAccountAtItsDeviceLimitIsRestrictedUntilTheDevicesListSwitches() {
        val app = started()
        val login = app.profile.getLoginInteractor()

        // At the device limit, the first login gives a RESTRICTED session, and the devices list
        // reports a limit of 2 with 1 over.
        assertEquals(SessionState.RESTRICTED, offMain(login.login("limit@example.com", "secret2", null, LoginMode.AUTHORIZE)).correctSessionState)
        val limit = app.remoteApiProvider.get().getUserDevices().blockingGet().limit
        assertEquals(2 to 1, limit.deviceLimit to limit.overLimit)
        // Logging in again in SWITCH mode gives a NORMAL session.
        assertEquals(SessionState.NORMAL, offMain(login.login("limit@example.com", "secret2", null, LoginMode.SWITCH)).correctSessionState)
    }

    @Test
    fun aBlockedAccountOpensTheBlockScreenOnceLoggedInAndItsLogoutRestartsAsAGuest() {
        // Turns the account's blocked flag on by editing the bundled data.json text, which must
        // contain exactly "blocked": false.
        val app = started(javaClass.getResource("/data.json")!!.readText().replace("\"blocked\": false", "\"blocked\": true"))
        offMain(app.profile.getLoginInteractor().login("viewer@example.com", "secret1", null, LoginMode.AUTHORIZE))
        // A second splash, started after the login, is the one that opens the block screen.
        splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()

        val block = Robolectric.buildActivity(BlockingActivity::class.java, waitFor("the block screen") {
            // nextStartedActivity takes each intent off the queue, so the wait goes on until one
            // of them is BlockingActivity.
            shadowOf(splash).nextStartedActivity?.takeIf { it.component!!.className == BlockingActivity::class.java.name }
        }).setup().get()
        // Cleared so that the next wait sees only what the button starts.
        shadowOf(block).clearNextStartedActivities()
        // The first button must read "Выйти"; clicking it starts the intent that the restart
        // splash is built from.
        block.findViewById<LinearLayout>(R.id.blockingButtonsContainer).getChildAt(0).let { assertEquals("Выйти", (it as Button).text.toString()); it.performClick() }
        splash = Robolectric.buildActivity(SplashActivity::class.java, waitFor("the restart") { shadowOf(block).nextStartedActivity }).setup().get()
        val opened = waitFor("the guest's main screen") {
            // Drains every intent the new splash started and ends once MainActivity is among them;
            // the assert then demands it is the only one.
            generateSequence { shadowOf(splash).nextStartedActivity }.map { it.component!!.className }.toList().takeIf { MainActivity::class.java.name in it }
        }
        assertEquals(listOf(MainActivity::class.java.name), opened)
        assertFalse(app.preferences.getLoggedIn())
    }

    @Test
    fun aTestAccountIsTakenForATestUserAtStart() {
        // Adds is_test next to the blocked flag, and the preferences must then report a test user
        // after start.
        assertTrue(started(javaClass.getResource("/data.json")!!.readText().replace("\"blocked\": false", "\"blocked\": false, \"is_test\": true")).preferences.isTestUser())
    }

    @Test
    fun aVersionBelowTheServersMinimumShowsTheUpdatePopup() {
        // Raises min_app_version to 99.0 and uses start() rather than started(), since the check
        // is made on the splash itself.
        start(javaClass.getResource("/data.json")!!.readText().replace("\"min_app_version\": \"1.0\"", "\"min_app_version\": \"99.0\""))

        // Waits until a PopupFragment is among the splash's fragments.
        val popup = waitFor("the update popup") { splash.supportFragmentManager.fragments.filterIsInstance<PopupFragment>().firstOrNull() }
        assertEquals("Версия приложения устарела. Обновите приложение", popup.guidanceStylist.titleView.text.toString())
    }
}
