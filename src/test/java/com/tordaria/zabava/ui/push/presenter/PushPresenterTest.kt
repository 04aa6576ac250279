/*
 * Checks that the push presenter reads everything from CorePreferences: attaching shows the stored
 * push token and the stored pushes, and each message emitted on qaPushMessageSubject afterwards is
 * shown and announced as new. The preferences are filled before the presenter is built, so the
 * first calls reflect what was already saved.
 */
package com.tordaria.zabava.ui.push.presenter

import ru.rt.video.app.ModuleTestKit.Companion.trampolineSchedulers
import android.app.Application
import com.tordaria.zabava.ui.push.view.IPushView
import com.tordaria.zabava.utils.CorePreferences
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import ru.rt.video.app.push.api.qa.QaPushMessage
import java.util.Date

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class PushPresenterTest {

    private val schedulers = trampolineSchedulers

    /**
     * Records push messages by id only, so lists of calls stay short and ordered.
     */
    private class RecordingView : IPushView {
        val calls = mutableListOf<String>()
        override fun showPushToken(token: String?) { calls += "token:$token" }
        override fun showPush(message: QaPushMessage) { calls += "push:${message.id}" }
        override fun showPushes(pushes: List<QaPushMessage>) { calls += "pushes:" + pushes.map { it.id } }
        override fun notifyAboutNewPush() { calls += "new" }
    }

    /**
     * Only the id differs between messages; the date, target map and other fields stay fixed, and
     * the target repeats the id.
     */
    private fun push(id: String) = QaPushMessage(id, Date(0), hashMapOf("target" to id), null, 1)

    @Test
    fun listShowsTheTokenTheStoredPushesThenEachNewOne() {
        val prefs = CorePreferences.create(RuntimeEnvironment.getApplication())
        prefs.lastPushToken.put("token-1")
        // Saved before attaching, so they belong to the initial display rather than arriving as
        // new pushes.
        prefs.pushNotifications.put(arrayListOf(push("a"), push("b")))
        val view = RecordingView()

        PushPresenter(prefs, schedulers).attachView(view)
        // Emitted after attaching: it must produce both the single-push call and the new-push
        // notice, in that order.
        prefs.qaPushMessageSubject.onNext(push("c"))

        // Token first, then the stored list, then the live push followed by its notice.
        assertEquals(listOf("token:token-1", "pushes:[a, b]", "push:c", "new"), view.calls)
    }
}
