/*
 * Runs HlsPlayer under Robolectric against a MockWebServer that answers with one playlist and then
 * one AAC segment. It records what PlayerView's state and error listeners report. setUp creates
 * the service and player, stops track selection from picking tracks beyond the renderers'
 * capabilities, and wires the listeners. Each test queues responses with serve, prepares a URL and
 * pumps the main looper with awaitUntil. It then checks the recorded states, the error's cause
 * chain and the paths the server was asked for.
 */
package com.quadenex.viewrightplayer2.services

import android.app.Application
import android.net.Uri
import android.os.Looper
import com.google.android.exoplayer2.ExoPlaybackException
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector
import com.quadenex.viewrightplayer2.hls.source.vmx.service.VmxService
import com.quadenex.viewrightplayer2.ui.views.PlayerView
import java.io.IOException
import java.time.Duration
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okio.Buffer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import ru.rt.video.vmxclient.viewrightwebclient.exception.ViewRightWebClientException

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class HlsPlayerTest {

    /**
     * Answers in enqueue order whatever path is requested, so serve's playlist goes to the first
     * request and the segment to the second.
     */
    private val server = MockWebServer()
    private val context = RuntimeEnvironment.getApplication()
    private lateinit var player: HlsPlayer
    private lateinit var playerView: PlayerView
    /**
     * Playback states in the order the view reported them; the first two are compared as a pair.
     */
    private val states = mutableListOf<Int>()
    /**
     * The last playback error the view reported; null means none so far.
     */
    private var error: ExoPlaybackException? = null

    @Before
    fun setUp() {
        server.start()
        // Robolectric's application has no native library folder; a device always has one.
        context.applicationInfo.nativeLibraryDir = context.filesDir.path
        // Runs after nativeLibraryDir is set, so the service starts with a folder in place, and
        // before the player is created.
        VmxService.initialize(context, null)
        player = HlsPlayer.create(context, "test", null, emptyList())
        // No decoder exists under Robolectric: leave unplayable tracks unselected instead of failing.
        val trackSelector = player.trackSelector as DefaultTrackSelector
        trackSelector.setParameters(trackSelector.buildUponParameters().setExceedRendererCapabilitiesIfNecessary(false))
        playerView = PlayerView(context)
        playerView.player = player
        playerView.playerStateChangedListener = object : PlayerView.PlayerStateChangedListener {
            override fun onPlayerStateChanged(playWhenReady: Boolean, playbackStatee: Int) {
                states.add(playbackStatee)
            }
        }
        playerView.playbackExceptionListener = object : PlayerView.PlaybackExceptionListener {
            override fun onPlayerError(e: ExoPlaybackException) {
                error = e
            }
        }
    }

    @After
    fun tearDown() {
        player.release()
        server.shutdown()
    }

    @Test
    fun preparesClearStreamAndReportsReady() {
        // An empty key line leaves the playlist and its segment unencrypted.
        serve("")
        player.prepareSource(Uri.parse(server.url("/live/index.m3u8?profile=hd").toString()))
        // Also stops on an error, so a failure shows up in the next assert instead of waiting the
        // full ten seconds for READY.
        awaitUntil { Player.STATE_READY in states || error != null }
        assertEquals(null, error)
        // take(2) ignores any later states; the first two must be BUFFERING and then READY.
        assertEquals(listOf(Player.STATE_BUFFERING, Player.STATE_READY), states.take(2))
        // The playlist is asked for with the default bitrate, which sends no profile.
        assertEquals("/live/index.m3u8", server.takeRequest().path)
    }

    @Test
    fun refusedKeyEndsInVmxKeyValidationError() {
        // The key line comes before the segment's EXTINF, so the segment is marked AES-128
        // encrypted with a key URI on another host.
        serve("#EXT-X-KEY:METHOD=AES-128,URI=\"https://vmx.streaming.example/key\",IV=0x1\n")
        player.prepareSource(Uri.parse(server.url("/live/index.m3u8").toString()))
        awaitUntil { error != null }
        val cause = error!!.cause
        assertTrue(cause is IOException)
        // The playback error must wrap an IOException that in turn wraps the client's exception;
        // the casts fail the test if either layer differs.
        val vmxError = cause!!.cause as ViewRightWebClientException
        assertEquals(38, vmxError.code)
        // The key is asked of the DRM client, never of the key server.
        assertEquals(listOf("/live/index.m3u8", "/live/segment0.aac"), (1..server.requestCount).map { server.takeRequest().path })
    }

    private fun serve(keyLine: String) {
        // Version 3, one-second target, media sequence 0, the optional key line, then one
        // one-second segment. ENDLIST marks the list as complete, so the player does not reload
        // it.
        server.enqueue(MockResponse().setBody(
            "#EXTM3U\n#EXT-X-VERSION:3\n#EXT-X-TARGETDURATION:1\n#EXT-X-MEDIA-SEQUENCE:0\n$keyLine" +
                "#EXTINF:1.0,\nsegment0.aac\n#EXT-X-ENDLIST\n"))
        // The second response is the segment's bytes, whatever name is asked for.
        server.enqueue(MockResponse().setBody(Buffer().write(adtsFrames())))
    }

    /** Sixteen silent AAC frames (44.1 kHz stereo) in ADTS headers: 368 bytes. */
    private fun adtsFrames(): ByteArray {
        // Each frame is 23 bytes: the 7 header bytes set below, followed by zeros.
        val length = 23
        val frame = ByteArray(length)
        val header = intArrayOf(0xFF, 0xF1, 0x50, 0x80 or (length shr 11), (length shr 3) and 0xFF, ((length and 7) shl 5) or 0x1F, 0xFC)
        header.forEachIndexed { i, b -> frame[i] = b.toByte() }
        // Repeats the frame 16 times: index % 23 maps bytes 23..45 back to 0..22, giving 23 × 16 =
        // 368 bytes.
        return ByteArray(length * 16) { frame[it % length] }
    }

    private fun awaitUntil(condition: () -> Boolean) {
        // Returns after ten seconds without failing; the caller's asserts then report whatever has
        // arrived.
        val deadline = System.currentTimeMillis() + 10_000
        while (!condition() && System.currentTimeMillis() < deadline) {
            // Advances the main looper by 10 ms so its posted work runs; the short sleep gives the
            // player's other threads time.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10))
            Thread.sleep(5)
        }
    }
}
