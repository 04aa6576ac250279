/*
 * Tests the sale screen presenter for a film with two purchase options, viewed by a user who is
 * not logged in. The view passes navigation to a real router from RouterTestKit on a
 * FragmentActivity, so a click really starts an activity. On attach the presenter shows a buy
 * action for the first option plus an action that opens all options; clicking buy sends the guest
 * to authorization and remembers the film, and a billing failure posted afterwards must leave the
 * screen open.
 */
package com.tordaria.zabava.ui.salescreen.presenter

import android.app.Application
import androidx.fragment.app.FragmentActivity
import androidx.leanback.widget.Action
import com.tordaria.zabava.ui.authorization.view.AuthorizationActivity
import com.tordaria.zabava.ui.salescreen.view.SaleScreenView
import com.tordaria.zabava.utils.Router
import com.tordaria.zabava.utils.RouterTestKit
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import ru.devcm.livetv.R
import ru.rt.video.app.ModuleTestKit
import ru.rt.video.app.ModuleTestKit.Companion.noOp
import ru.rt.video.app.billing.BillingEventsManager
import ru.rt.video.app.billing.api.data.BillingState
import ru.rt.video.app.di.ApiModule
import ru.rt.video.app.networkdata.data.MediaItemFullInfo
import ru.rt.video.app.payment.api.exception.PaymentException

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class SaleScreenPresenterTest {

    private val kit = ModuleTestKit(RuntimeEnvironment.getApplication())
    private val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
    private val routing = RouterTestKit(kit, activity)

    @After
    fun tearDown() = kit.server.shutdown()

    /**
     * Methods not overridden are handled by the noOp delegate; navigate runs the lambda on the
     * real router so the started activity can be checked.
     */
    private inner class RecordingView : SaleScreenView by noOp<SaleScreenView>() {
        val calls = mutableListOf<String>()
        // Each action is recorded as id and label1, so labels can be compared directly.
        override fun showActions(actions: List<Action>) { calls += actions.map { "${it.id}:${it.label1}" } }
        override fun setResultAndClose(isHasPurchases: Boolean) { calls += "close:$isHasPurchases" }
        override fun navigate(lambda: Router.() -> Unit) { routing.router.lambda() }
    }

    /**
     * The option's text_amount and short_description become the label parts; both options share
     * the film's content_id 10 and are unpurchased.
     */
    private fun option(id: Int, text: String, period: String) = """{"id":$id,"content_id":10,"amount":9900,"is_purchased":false,
        "usage_model":"tvod","purchase_info":{"title":"","short_description":"$period","full_description":"","text_amount":"$text"}}"""

    @Test
    fun saleScreenOffersTheFirstOptionAndItsBuyButtonLeadsAGuestToLogInAndStaysOpenWhenBillingFails() {
        val film = ApiModule().createGson().fromJson("""{"id":10,"name":"Кино","type":"film","logo":"l10.png",
            "purchase_options":[${option(1, "99 ₽", "навсегда")},${option(2, "49 ₽", "на 48 часов")}]}""", MediaItemFullInfo::class.java)
        val billingEvents = BillingEventsManager()
        val presenter = SaleScreenPresenter(kit.prefs, kit.resourceResolver, billingEvents, routing.schedulers)
        presenter.mediaItem = film
        val view = RecordingView()
        presenter.attachView(view)

        // Only the first option gets a buy action: its label joins text_amount and
        // short_description, "99 ₽" + " " + "навсегда"; the 49 ₽ option appears in no label.
        assertEquals(listOf("2:99 ₽ навсегда", "3:" + kit.resourceResolver.getString(R.string.purchase_options)), view.calls)

        // Clicks the buy action recorded above as id 2.
        presenter.onActionClicked(Action(2))
        // A guest is asked to log in first, and comes back to this film's purchase afterwards.
        assertEquals(AuthorizationActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
        // The authorization manager remembers film 10, so the purchase can resume after login.
        assertEquals(10, routing.authorizationManager.itemId)

        // The purchase ends unpaid: the screen stays open.
        billingEvents.postBillingFail(PaymentException(2000035, "Недостаточно средств"))
        // Still only the two actions: the failure did not close the screen.
        assertEquals(2, view.calls.size)
        // Called at the end of the test, after the billing event has been checked.
        presenter.onDestroy()
    }
}
