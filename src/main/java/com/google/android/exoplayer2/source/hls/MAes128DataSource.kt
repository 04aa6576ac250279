/*
 * Wraps an upstream DataSource so that reads return decrypted AES-128-CBC segment bytes, with the
 * decryption itself done by VmxService through a Decryptor. The Decryptor is fixed at
 * construction. A CacheDataSource upstream gets FullChunkDecryptor, which buffers and decrypts the
 * whole segment during open. Any other upstream gets BlockDecryptor, which decrypts step by step
 * as read is called. open must run before read: it switches VmxService to offline or online mode,
 * opens upstream, then hands upstream, the key URI and the IV to the decryptor. close and the
 * metadata calls go straight to upstream.
 */
package com.google.android.exoplayer2.source.hls

import android.net.Uri
import com.google.android.exoplayer2.upstream.DataSource
import com.google.android.exoplayer2.upstream.DataSpec
import com.google.android.exoplayer2.upstream.TransferListener
import com.google.android.exoplayer2.upstream.cache.CacheDataSource
import com.quadenex.viewrightplayer2.hls.source.vmx.decrypt.BlockDecryptor
import com.quadenex.viewrightplayer2.hls.source.vmx.decrypt.Decryptor
import com.quadenex.viewrightplayer2.hls.source.vmx.decrypt.FullChunkDecryptor
import com.quadenex.viewrightplayer2.hls.source.vmx.service.VmxService
import java.io.IOException
import timber.log.Timber

class MAes128DataSource(
    val upstream: DataSource,
    val encryptionKey: String,
    val encryptionIv: ByteArray
) : DataSource {

    private val decryptor: Decryptor =
        if (isOfflineDataStore(upstream)) {
            FullChunkDecryptor()
        } else {
            BlockDecryptor()
        }

    private fun isOfflineDataStore(dataSource: DataSource): Boolean {
        return dataSource is CacheDataSource
    }

    /**
     * Online mode also starts VmxService on first use if it is not yet initialized, while offline
     * mode only switches the mode and never calls start.
     */
    private fun prepareVmx(dataSource: DataSource) {
        if (!isOfflineDataStore(dataSource)) {
            VmxService.instance.setOnlineMode()
            Timber.d("prepareVmx online")
            if (!VmxService.instance.isInitialized()) {
                VmxService.instance.start()
            }
        } else {
            VmxService.instance.setOfflineMode()
            Timber.d("prepareVmx offline")
        }
    }

    override fun addTransferListener(transferListener: TransferListener) {
        upstream.addTransferListener(transferListener)
    }

    @Throws(IOException::class)
    override fun close() {
        Timber.d("close")
        upstream.close()
    }

    override fun getResponseHeaders(): Map<String, List<String>> {
        return upstream.responseHeaders
    }

    override fun getUri(): Uri? {
        return upstream.uri
    }

    override fun open(dataSpec: DataSpec): Long {
        prepareVmx(upstream)
        Timber.d("open uri = %s encryptionKey = %s", dataSpec.uri.toString(), encryptionKey)
        val result = upstream.open(dataSpec)
        // encryptionKey is treated as a URI and passed on as the key identifier, not as raw key
        // bytes.
        val uri = Uri.parse(encryptionKey)
        decryptor.initialize(upstream, uri, encryptionIv)
        return result
    }

    override fun read(buffer: ByteArray, offset: Int, readLength: Int): Int {
        return decryptor.read(buffer, offset, readLength)
    }
}
