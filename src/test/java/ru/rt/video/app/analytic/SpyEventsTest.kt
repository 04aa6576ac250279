package ru.rt.video.app.analytic

import com.google.gson.JsonParser
import com.tordaria.zabava.RealAppTestKit
import org.junit.Test
import java.net.HttpURLConnection
import java.net.URL

/** The app's analytics events go to the spy address the discovery gave. */
class SpyEventsTest : RealAppTestKit() {

    @Test
    fun theStartsEventsReachTheDiscoveredSpyServer() {
        val main = startApp()
        waitFor("events at the stand-in", main) { receivedEvents().takeIf { it > 0 } }
    }

    /** How many events the stand-in has taken (an empty batch adds none). */
    private fun receivedEvents(): Int {
        val connection = URL(server + "=").openConnection() as HttpURLConnection
        connection.requestMethod = "POST"
        connection.doOutput = true
        connection.outputStream.use { it.write("""{"events":[]}""".toByteArray()) }
        return JsonParser.parseString(connection.inputStream.reader().readText()).asJsonObject.get("received").asInt
    }
}
