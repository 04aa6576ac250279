/*
 * Builds HLS media sources whose AES-128 segments the player loads as clear segments and that are
 * decrypted as they are read. Factory shares one concurrent map between two parts:
 * KeyRecordingParserFactory fills it while parsing each media playlist, keyed by the resolved
 * segment URI, and SegmentDataSource reads it when a media load opens. A playlist is parsed before
 * its segments are requested, so a segment's key is recorded before its data source looks it up.
 * Playlist and other non-media loads never consult the map.
 */
package com.google.android.exoplayer2.source.hls

import android.net.Uri
import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.source.hls.playlist.DefaultHlsPlaylistParserFactory
import com.google.android.exoplayer2.source.hls.playlist.HlsMasterPlaylist
import com.google.android.exoplayer2.source.hls.playlist.HlsMediaPlaylist
import com.google.android.exoplayer2.source.hls.playlist.HlsPlaylist
import com.google.android.exoplayer2.source.hls.playlist.HlsPlaylistParserFactory
import com.google.android.exoplayer2.upstream.DataSource
import com.google.android.exoplayer2.upstream.DataSpec
import com.google.android.exoplayer2.upstream.ParsingLoadable
import com.google.android.exoplayer2.upstream.TransferListener
import com.google.android.exoplayer2.util.UriUtil
import java.io.ByteArrayInputStream
import java.io.InputStream
import java.math.BigInteger
import java.util.concurrent.ConcurrentHashMap

/**
 * HLS whose AES-128 segments are decrypted through the VMX client: the key is never fetched, each
 * encrypted segment is read through MAes128DataSource with its key URI and IV instead.
 */
class MHlsMediaSource private constructor() {

    /**
     * keyUri is already resolved against the playlist's base URI, and iv holds the 16 bytes from
     * ivBytes.
     */
    private class SegmentKey(val keyUri: String, val iv: ByteArray)

    class Factory(hlsDataSourceFactory: HlsDataSourceFactory) {

        /** Key URI and IV of each encrypted segment, by the segment's resolved URI. */
        private val segmentKeys = ConcurrentHashMap<Uri, SegmentKey>()

        /**
         * The wrapped data source factory and the playlist parser factory both hold the same
         * segmentKeys map, which is how keys recorded at parse time reach segment loads.
         */
        private val factory = HlsMediaSource.Factory(HlsDataSourceFactory { dataType ->
            val upstream = hlsDataSourceFactory.createDataSource(dataType)
            // Only DATA_TYPE_MEDIA loads get the key-aware wrapper; every other data type uses the
            // upstream source as it is.
            if (dataType == C.DATA_TYPE_MEDIA) SegmentDataSource(upstream, segmentKeys) else upstream
        }).setPlaylistParserFactory(KeyRecordingParserFactory(segmentKeys))

        /**
         * Every source created by one Factory shares that Factory's segmentKeys map.
         */
        fun createMediaSource(uri: Uri): HlsMediaSource = factory.createMediaSource(uri)
    }

    /**
     * Parses a media playlist twice: once to record each AES-128 segment's key, then with its
     * AES-128 keys replaced by METHOD=NONE, so the player loads those segments as clear ones.
     */
    private class KeyRecordingParserFactory(
        private val segmentKeys: MutableMap<Uri, SegmentKey>
    ) : HlsPlaylistParserFactory {

        private val parserFactory = DefaultHlsPlaylistParserFactory()

        override fun createPlaylistParser(): ParsingLoadable.Parser<HlsPlaylist> =
            wrap(parserFactory.createPlaylistParser())

        override fun createPlaylistParser(
            masterPlaylist: HlsMasterPlaylist,
            previousMediaPlaylist: HlsMediaPlaylist?
        ): ParsingLoadable.Parser<HlsPlaylist> =
            wrap(parserFactory.createPlaylistParser(masterPlaylist, previousMediaPlaylist))

        /**
         * The stream is read fully into a byte array because the same playlist may have to be
         * parsed a second time.
         */
        private fun wrap(parser: ParsingLoadable.Parser<HlsPlaylist>) =
            ParsingLoadable.Parser<HlsPlaylist> { uri, inputStream ->
                val bytes = inputStream.readBytes()
                val playlist = parser.parse(uri, ByteArrayInputStream(bytes))
                // Only segments with a full-segment key URI and no DRM init data are taken; in
                // ExoPlayer these are the METHOD=AES-128 ones, while SAMPLE-AES segments carry
                // drmInitData instead.
                val encrypted = (playlist as? HlsMediaPlaylist)?.segments
                    ?.filter { it.fullSegmentEncryptionKeyUri != null && it.drmInitData == null }
                // A master playlist gives null and a media playlist with no such segment gives an
                // empty list; both return the first parse unchanged.
                if (encrypted.isNullOrEmpty()) {
                    playlist
                } else {
                    for (segment in encrypted) {
                        // The map key is the segment URL resolved against the playlist's base URI,
                        // the form that SegmentDataSource.open looks up as dataSpec.uri.
                        segmentKeys[UriUtil.resolveToUri(playlist.baseUri, segment.url)] = SegmentKey(
                            UriUtil.resolve(playlist.baseUri, segment.fullSegmentEncryptionKeyUri!!),
                            ivBytes(segment.encryptionIV!!)
                        )
                    }
                    // The second parse sees no AES-128 key lines, so its segments carry no
                    // encryption key and the player requests them as clear data, while the entries
                    // just recorded supply decryption.
                    parser.parse(uri, withoutAesKeys(bytes))
                }
            }

        private fun withoutAesKeys(playlist: ByteArray): InputStream =
            ByteArrayInputStream(
                String(playlist, Charsets.UTF_8).lines().joinToString("\n") {
                    // A key line naming METHOD=AES-128 is replaced whole, dropping its URI and IV;
                    // other lines, including other key methods, pass through. Rejoining with "\n"
                    // turns CRLF line endings into LF.
                    if (it.startsWith("#EXT-X-KEY:") && it.contains("METHOD=AES-128")) "#EXT-X-KEY:METHOD=NONE" else it
                }.toByteArray(Charsets.UTF_8)
            )

        /** The IV as HlsMediaChunk reads it: a hex number, right-aligned in 16 bytes. */
        private fun ivBytes(iv: String): ByteArray {
            // Strips an optional "0x" or "0X" prefix before parsing the rest as hex.
            val hex = if (iv.startsWith("0x", ignoreCase = true)) iv.substring(2) else iv
            // toByteArray gives the shortest two's-complement form, so a value with its top bit
            // set gains a leading zero byte and a small value is shorter than 16 bytes.
            val value = BigInteger(hex, 16).toByteArray()
            val padded = ByteArray(16)
            // For a 32-digit IV starting with 8, value has 17 bytes, offset is 1 and the last 16
            // are copied to index 0; for IV 0x1, value has one byte and it lands at index 15 after
            // zeros.
            val offset = if (value.size > 16) value.size - 16 else 0
            System.arraycopy(value, offset, padded, padded.size - value.size + offset, value.size - offset)
            return padded
        }
    }

    /**
     * Opens a recorded encrypted segment through a new MAes128DataSource, any other one directly.
     */
    private class SegmentDataSource(
        private val upstream: DataSource,
        private val segmentKeys: Map<Uri, SegmentKey>
    ) : DataSource {

        /**
         * The source chosen by the last open, so read, getUri, getResponseHeaders and close act on
         * it; before any open it is upstream.
         */
        private var current: DataSource = upstream

        /**
         * Listeners are attached to upstream, which is also the source passed into each
         * MAes128DataSource.
         */
        override fun addTransferListener(transferListener: TransferListener) =
            upstream.addTransferListener(transferListener)

        override fun open(dataSpec: DataSpec): Long {
            // Lookup is by exact URI: a segment that was not recorded, or whose URI differs from
            // the recorded form, opens through upstream unchanged.
            val key = segmentKeys[dataSpec.uri]
            // A new MAes128DataSource is created on every open of a recorded segment.
            current = if (key != null) MAes128DataSource(upstream, key.keyUri, key.iv) else upstream
            return current.open(dataSpec)
        }

        override fun read(buffer: ByteArray, offset: Int, readLength: Int): Int =
            current.read(buffer, offset, readLength)

        override fun getUri(): Uri? = current.uri

        override fun getResponseHeaders(): Map<String, List<String>> = current.responseHeaders

        override fun close() = current.close()
    }
}
