/*
 * Starts the whole app through RealAppTestKit and creates MessagingService with Robolectric. It
 * then feeds the service a new token and a display message. waitFor polls until the token is
 * recorded as the last one sent, and again until a dialog showing the message text appears.
 */
package ru.rt.video.app.push.service

import com.google.firebase.messaging.RemoteMessage
import com.tordaria.zabava.RealAppTestKit
import com.tordaria.zabava.utils.CorePreferences
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowDialog

class MessagingServiceTest : RealAppTestKit() {

    @Test
    fun aNewTokenIsSentAndAMessageShowsItsPanel() {
        val main = startApp()
        val service = Robolectric.buildService(MessagingService::class.java).create().get()

        service.onNewToken("token-22")
        // The token counts as sent once the server has taken it.
        waitFor("the token sent", main) {
            CorePreferences.create(RuntimeEnvironment.getApplication()).lastPushToken.get().takeIf { it == "token-22" }
        }

        // The display payload is JSON inside a data field. A panel type is expected to open as a
        // dialog, which ShadowDialog then finds.
        service.onMessageReceived(RemoteMessage.Builder("sender@fcm.googleapis.com")
            .addData("event_code", "news")
            .addData("event_type", "display")
            .addData("display", """{"message":"Новый сезон в каталоге","display_type":"panel","is_cancellable":true}""")
            .build())
        waitFor("the panel", main) {
            ShadowDialog.getLatestDialog()?.takeIf { "Новый сезон в каталоге" in texts(it.window!!.decorView) }
        }
    }
}
