/*
 * Checks what the my-screen presenter offers a guest and where its actions lead. The view only
 * records what it gets: top and bottom actions, media-position calls and navigation lambdas.
 * Navigations run only when the test applies a recorded lambda to the RouterTestKit's router, and
 * the started activity is then read from the test activity's shadow. The presenter's schedulers
 * and authorization manager come from the same RouterTestKit, so the manager's state can be
 * checked afterwards.
 */
package com.tordaria.zabava.ui.myscreen.presenter

import android.app.Application
import androidx.fragment.app.FragmentActivity
import com.tordaria.zabava.interactors.devices.DevicesInteractor
import com.tordaria.zabava.interactors.multiscreen.MultiScreenInteractor
import com.tordaria.zabava.ui.authorization.view.AuthorizationActivity
import com.tordaria.zabava.ui.myscreen.MyScreenBottomAction
import com.tordaria.zabava.ui.myscreen.MyScreenTopAction
import com.tordaria.zabava.ui.myscreen.tutorial.MyScreenTutorialActivity
import com.tordaria.zabava.ui.myscreen.view.MyScreenView
import com.tordaria.zabava.utils.AuthorizationManager
import com.tordaria.zabava.utils.ErrorMessageResolver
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
import ru.rt.video.app.ModuleTestKit
import ru.rt.video.app.ModuleTestKit.Companion.noOp
import ru.rt.video.app.domain.interactors.mediapositions.MediaPositionInteractor
import ru.rt.video.app.networkdata.data.Device
import ru.rt.video.app.networkdata.data.MediaPosition

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class MyScreenPresenterTest {

    /**
     * A fresh kit and served api for each test, shut down after it.
     */
    private val kit = ModuleTestKit(RuntimeEnvironment.getApplication())
    private val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
    private val routing = RouterTestKit(kit, activity)

    private class RecordingView : MyScreenView {
        val calls = mutableListOf<String>()
        val top = mutableListOf<MyScreenTopAction>()
        val bottom = mutableListOf<MyScreenBottomAction>()
        // Kept in order so each navigation is replayed only when the test applies it.
        val navigations = mutableListOf<Router.() -> Unit>()
        override fun removeAllMediaPositions() { calls += "clear" }
        override fun showError(message: String) { calls += "error" }
        override fun showRecentMediaPositions(mediaPositions: List<MediaPosition>, showAll: Boolean) { calls += "recent" }
        override fun showDevicesMediaPositions(devicesMediaPositions: Map<Device, List<MediaPosition>>) { calls += "devices" }
        override fun notifyMediaPositionsChanged(position: Int) {}
        override fun addBottomActions(bottomActions: List<MyScreenBottomAction>) { bottom += bottomActions }
        override fun addTopActions(bottomActions: List<MyScreenTopAction>) { top += bottomActions }
        override fun navigate(lambda: Router.() -> Unit) { navigations += lambda }
    }

    @After
    fun tearDown() = kit.server.shutdown()

    @Test
    fun guestSeesTheLoginCardThatOpensTheTutorialAndIsSentToLogInForTheCollection() {
        val positions = MediaPositionInteractor(kit.api, kit.memoryPolicyHelper, kit.cacheManager)
        val presenter = MyScreenPresenter(MultiScreenInteractor(DevicesInteractor(kit.api), positions), positions, noOp(),
            routing.schedulers, kit.resourceResolver, ErrorMessageResolver(kit.resourceResolver, kit.prefs),
            routing.authorizationManager, kit.prefs, noOp())
        val view = RecordingView()

        presenter.attachView(view)

        // The first top action is the collection.
        assertEquals(listOf("Моя коллекция"), view.top.take(1).map { it.title })
        assertEquals(MyScreenBottomAction.ActionType.LOGIN, view.bottom[0].actionType)
        assertEquals("Войти", view.bottom[0].title)
        // A guest gets no media-position, device or error calls.
        assertEquals(listOf<String>(), view.calls)

        presenter.handleBottomAction(view.bottom[0])
        // removeAt(0) takes the oldest navigation, here the one from the login card.
        routing.router.apply(view.navigations.removeAt(0))
        assertEquals(MyScreenTutorialActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)

        // A guest's collection needs a login first, and the collection is what opens after it.
        presenter.myScreenTopActionClicked(view.top[0])
        routing.router.apply(view.navigations.removeAt(0))
        assertEquals(AuthorizationActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
        // The manager remembers to open the collection once the login succeeds.
        assertEquals(AuthorizationManager.ActionAfterAuthorization.SHOW_MY_COLLECTION_SCREEN,
            routing.authorizationManager.actionAfterAuthorization)
    }
}
