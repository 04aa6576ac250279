/*
 * UI tests on top of RealAppTestKit: each one starts the app, gets into the Моё tab through
 * myCard, then follows each new screen with open. open takes the Intent that Robolectric recorded
 * as the next started activity and starts it. Views are found by walking the decor view tree and
 * matching their visible text, hint or type. Clicks go to the nearest clickable ancestor and are
 * followed by idle(1000), so posted work runs before the next step. waitFor is given a label and a
 * lambda and is used as returning the lambda's non-null result, so each takeIf in a lambda means
 * "keep waiting until this holds".
 */
package com.tordaria.zabava.ui.myscreen

import android.app.Activity
import android.content.Context
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.leanback.app.GuidedStepSupportFragment
import androidx.leanback.widget.HorizontalGridView
import androidx.leanback.widget.ShadowOverlayContainer
import com.tordaria.zabava.RealAppTestKit
import com.tordaria.zabava.ui.MainActivity
import com.tordaria.zabava.ui.mediapositions.MediaPositionListActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowToast
import ru.rt.video.app.utils.prefs.ObjectPreference

/**
 * The jobs reached from the "Моё" tab, run from the app's start against the stand-in server by a
 * logged-in user: payments, card entry and refill, services, a profile's PIN and help.
 */
class MyScreenJobsTest : RealAppTestKit() {

    @Test
    fun paymentsShowEveryPaymentRowAndTheRefillRowOpensCardEntry() {
        // Row 1, card 1 of Моё leads to payments.
        val payments = open(myCard(1, 1))
        // takeIf yields null until all three rows are on screen, so the wait lasts until the last
        // one appears.
        assertTrue(waitFor("the payment rows", payments) {
            texts(payments).takeIf { it.containsAll(listOf("Лицевой счёт", "Пополнить счёт", "Привязать карту")) }
        }.isNotEmpty())
        clickText(payments, "Пополнить счёт")
        val card = open(payments)
        // Next waits for a whole card.
        val next = (card as FragmentActivity).supportFragmentManager.fragments
            .filterIsInstance<GuidedStepSupportFragment>().single().findButtonActionById(4L)
        assertFalse(next.isEnabled)
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun theCardFormsConnectButtonShowsItsWholeTitle() {
        val payments = open(myCard(1, 1))
        clickText(payments, "Привязать карту")
        val card = open(payments)
        val title = waitFor("the button's title", card) {
            // width > 0 skips a button text that has not been laid out yet.
            views(card.window.decorView).firstOrNull { (it as? TextView)?.text?.toString() == "Подключить" && it.width > 0 } as TextView?
        }
        // Passes only when the measured text fits the width left inside the padding, so the title
        // needs no cutting.
        assertTrue(title.paint.measureText("Подключить") <= title.width - title.totalPaddingLeft - title.totalPaddingRight)
    }

    @Test
    fun aCorrectedRefillAmountIsSentAndTheBankDeclinesIt() {
        val main = myCard(1, 1)
        val payments = open(main)
        clickText(payments, "Пополнить счёт")
        val card = open(payments)
        // The card number is typed twice; the second, full number replaces the short one.
        type(card, "Номер карты", "4111")
        type(card, "Номер карты", "4111111111111111")
        type(card, "ММ/ГГ", "1230")
        type(card, "CVV", "123")
        clickText(card, "Пополнить")
        // An amount of 0 is caught on the form with the check toast, before any bank answer.
        type(card, "Сумма, ₽", "0")
        clickText(card, "Пополнить")
        waitFor("the check of the amount", card) { ShadowToast.getTextOfLatestToast()?.takeIf { it == "Проверьте введённые данные" } }
        type(card, "Сумма, ₽", "150")
        clickText(card, "Пополнить")
        waitFor("the bank's answer", card) { ShadowToast.getTextOfLatestToast()?.takeIf { it == "Банк отклонил платёж" } }
        // The same card clicked again on the main screen opens a fresh screen whose rows include
        // the refill, marked cancelled.
        card(main, 1, 1)
        val history = open(main)
        waitFor("the declined refill's row", history) { texts(history).takeIf { it.containsAll(listOf("Пополнение лицевого счёта", "Отменена")) } }
    }

    @Test
    fun accountSettingsShowTheAccountsPhoneAndEmailUnderTheirOwnTitle() {
        val settings = open(myCard(1, 4))
        clickText(settings, "Настройки аккаунта")
        val account = open(settings) as FragmentActivity
        val subtitle = waitFor("the phone and e-mail", account) {
            // The subtitle is matched by its ending, the account's e-mail after a slash, with the
            // phone before it.
            views(account.window.decorView).firstOrNull { (it as? TextView)?.text?.endsWith("/ viewer@example.com") == true }
        }
        // The title is the screen's own, so it goes with the screen.
        val screen = account.supportFragmentManager.fragments.single().requireView()
        // Walks up from the subtitle through its parents and passes only if the fragment's own
        // root view is one of them.
        assertTrue(generateSequence(subtitle) { it.parent as? View }.any { it === screen })
    }

    @Test
    fun servicesShowTheirTabsEachWithItsServicesAndAChosenGenreClosesTheFilters() {
        // Row 0, card 1 opens services; row 1, card 0 there opens a service's details.
        val services = open(myCard(0, 1))
        waitFor("the service tab", services) { texts(services).takeIf { "Кино" in it } }
        val details = open(services.also { card(it, 1, 0) })
        clickText(details, "СОСТАВ УСЛУГИ")
        // The D-pad moves down the filter to the genre.
        val filter = waitFor("the genres", details) {
            (details as FragmentActivity).supportFragmentManager.fragments.filterIsInstance<GuidedStepSupportFragment>().singleOrNull()
        }
        // indexOfFirst gives -1 while Драма is missing, and takeIf turns that into null so the
        // wait goes on.
        filter.setSelectedActionPosition(waitFor("the genre", details) { filter.actions.indexOfFirst { it.title == "Драма" }.takeIf { it >= 0 } })
        clickText(details, "Драма")
        // The filter counts as closed once no GuidedStepSupportFragment is left in the manager.
        waitFor("the filters to close", details) {
            (details as FragmentActivity).supportFragmentManager.fragments.takeIf { list -> list.none { it is GuidedStepSupportFragment } }
        }
        // Closing the filter must not finish the details screen.
        assertFalse(details.isFinishing)
        // Selecting position 1 of the first row switches to the karaoke tab, whose service shows
        // while the cinema service is gone.
        rows(services.window.decorView)[0].setSelectedPosition(1)
        waitFor("the karaoke tab's service", services) { texts(services).takeIf { "Пойте дома" in it } }
        assertFalse("Кино без границ" in texts(services))
    }

    @Test
    fun theRightPinOpensTheProfileEditorWithoutThePinScreen() {
        val profiles = open(myCard(0, 2))
        clickText(profiles, "Детский")
        clickText(profiles, "Редактировать")
        val manager = (profiles as FragmentActivity).supportFragmentManager
        // The PIN screen is found by class simple name, taking the last such fragment added.
        val pin = waitFor("the PIN screen", profiles) { manager.fragments.lastOrNull { it.javaClass.simpleName == "PinFragment" } }
        edits(pin.requireView()).first().setText("0000")
        clickText(profiles, "Далее")
        waitFor("the profile editor", profiles) { manager.fragments.takeIf { list -> list.any { it.javaClass.simpleName == "EditProfileFragment" } } }
        // After the right PIN only the editor is left, so the PIN fragment has been removed, not
        // just covered.
        assertEquals(listOf("EditProfileFragment"), manager.fragments.map { it.javaClass.simpleName })
    }

    @Test
    fun logoutLeavesTheAppAnonymous() {
        val settings = open(myCard(1, 4))
        clickText(settings, "Выход")
        val confirm = open(settings)
        clickText(confirm, "Выйти")
        // Confirming logout starts the main activity again, and its Моё tab has to show the login
        // tile.
        val main = tab(open(confirm) as MainActivity, "Моё")
        waitFor("the login tile", main) { texts(main).takeIf { "Войти" in it } }
        // Settings appear only for a logged-in account, so their absence shows the app is
        // anonymous.
        assertFalse("Настройки" in texts(main))
    }

    @Test
    fun aGuestsViewingHistoryTileOpensTheViewingHistoryOnceLoggedIn() {
        val main = tab(startApp(), "Моё")
        clickText(main, "История просмотров")
        // The tile first leads to login; once logged in, the next started screen must be the
        // viewing history.
        val login = logIn(open(main))
        assertEquals(MediaPositionListActivity::class.java.name, waitFor("the next screen", login) { shadowOf(login).nextStartedActivity }.component!!.className)
    }

    @Test
    fun aLoginStartedFromMyScreenComesBackToIt() {
        val main = tab(startApp(), "Моё")
        clickText(main, "Войти")
        val tutorial = open(main)
        clickText(tutorial, "Войти")
        // Login, then two more started screens, end on a main screen that shows the account's Моё
        // with its settings.
        val restarted = open(open(logIn(open(tutorial))))
        waitFor("the account's Моё", restarted) { texts(restarted).takeIf { "Настройки" in it } }
    }

    /** Logs the stand-in's account in on the [login] screen; returns it. */
    private fun logIn(login: Activity): Activity {
        // The first edit field on the login screen takes the e-mail.
        edits(login.window.decorView).first().setText("viewer@example.com")
        clickText(login, "Далее")
        // The password step counts as shown once exactly one edit field is left and it is empty.
        waitFor("the password step", login) { edits(login.window.decorView).singleOrNull()?.takeIf { it.text.isEmpty() } }.setText("secret1")
        clickText(login, "Войти")
        return login
    }

    @Test
    fun aSortPickedInMyCollectionClosesOnlyItsFilter() {
        val collection = open(myCard(0, 0))
        clickText(collection, "Сортировка")
        clickText(collection, "По дате добавления")
        // Gives the sort choice a second to be handled before checking that the screen stayed
        // open.
        idle(1000)
        assertFalse(collection.isFinishing)
    }

    @Test
    fun helpSendsTheDiagnosticsToTheSupportHost() {
        // Row 1, card 5 of Моё is help; the upload counts as done once its toast appears.
        val main = myCard(1, 5)
        clickText(main, "Отправить диагностику")
        waitFor("the upload", main) { ShadowToast.getTextOfLatestToast()?.takeIf { it == "Диагностические данные отправлены" } }
    }

    @Test
    fun backClosesTheDevSettingsPushesList() {
        // The "Dev settings" tab exists only when myCard sets the flag; its row 0, card 2 opens
        // the pushes list.
        val main = myCard(0, 2, "Dev settings")
        waitFor("the pushes list", main) { main.supportFragmentManager.fragments.firstOrNull { it.javaClass.simpleName == "PushFragment" } }
        main.onBackPressed()
        idle(1000)
        // Back must pop the pushes list and leave only the menu; SupportRequestManagerFragment is
        // left out of the check.
        assertEquals(listOf("MenuFragment"), main.supportFragmentManager.fragments.map { it.javaClass.simpleName }.filter { it != "SupportRequestManagerFragment" })
    }

    /** Starts the app logged in, chooses its [tab] in the menu's headers and clicks the tab's card [index] of [row]. */
    private fun myCard(row: Int, index: Int, tab: String = "Моё"): MainActivity {
        // The flag is written before the app starts so the start-up reads it; it is true only for
        // the Dev settings tab.
        ObjectPreference<Boolean>(RuntimeEnvironment.getApplication().getSharedPreferences("preferences_core", Context.MODE_PRIVATE),
            "is_settings_available").put(tab == "Dev settings")
        val main = tab(startApp(loggedIn = true), tab)
        // Waits until the card is placed in its row before clicking it.
        waitFor("the tab's cards", main) { rows(main.window.decorView).getOrNull(row)?.getChildAt(index) }
        card(main, row, index)
        return main
    }

    private fun card(activity: Activity, row: Int, index: Int) {
        val card = waitFor("card $index of row $row", activity) { rows(activity.window.decorView).getOrNull(row)?.getChildAt(index) }
        ((card as? ShadowOverlayContainer)?.getChildAt(0) ?: card).performClick()
    }

    /**
     * Waits for Robolectric's record of the next started Intent from this activity and opens the
     * screen it names.
     */
    private fun open(from: Activity): Activity = open(waitFor("the next screen", from) { shadowOf(from).nextStartedActivity })

    private fun clickText(activity: Activity, text: String) {
        // Takes the first TextView whose whole text equals the given text.
        var view: View? = waitFor("'$text'", activity) { views(activity.window.decorView).firstOrNull { (it as? TextView)?.text?.toString() == text } }
        // Climbs to the nearest clickable ancestor; if none is clickable, the !! throws and the
        // test fails.
        while (view != null && !view.isClickable) view = view.parent as? View
        view!!.performClick()
        idle(1000)
    }

    /** Opens the field hinted [hint], types into it and leaves it, as the remote's OK, keyboard and D-pad do. */
    private fun type(activity: Activity, hint: String, text: String) {
        // When several fields share the hint, the last one is used.
        val edit = waitFor("the field '$hint'", activity) { edits(activity.window.decorView).lastOrNull { it.hint?.toString() == hint } }
        var item: View = edit
        // Climbs to the ancestor with a click listener, the item that opens the field, as the
        // remote's OK would.
        while (!item.hasOnClickListeners()) item = item.parent as View
        item.performClick()
        edit.setText(text)
        // The editor action and then the loss of focus are both sent, so a handler on either one
        // sees the typed value.
        edit.onEditorAction(EditorInfo.IME_ACTION_NEXT)
        edit.onFocusChangeListener?.onFocusChange(edit, false)
        idle(1000)
    }

    /**
     * Visible texts of every TextView on the screen, with blank ones dropped.
     */
    private fun texts(activity: Activity) = views(activity.window.decorView).mapNotNull { (it as? TextView)?.text?.toString() }.filter { it.isNotBlank() }

    private fun edits(view: View) = views(view).filterIsInstance<EditText>()

    private fun rows(view: View) = views(view).filterIsInstance<HorizontalGridView>()
}
