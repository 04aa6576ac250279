/*
 * Contract for segment decryptors: initialize binds an upstream, a key URI and an IV, after which
 * read returns plaintext bytes, or -1 at the end.
 */
package com.quadenex.viewrightplayer2.hls.source.vmx.decrypt

import android.net.Uri
import com.google.android.exoplayer2.upstream.DataSource
import java.io.IOException

interface Decryptor {

    @Throws(IOException::class)
    fun read(buffer: ByteArray, offset: Int, readLength: Int): Int

    fun initialize(upstream: DataSource, uri: Uri, encryptionIv: ByteArray)
}
