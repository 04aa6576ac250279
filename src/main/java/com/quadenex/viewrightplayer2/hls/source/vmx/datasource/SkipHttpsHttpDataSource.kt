/*
 * Decorates an HttpDataSource so that opening a URI on one hard-coded host returns -1 without any
 * network connection. Every other open, and all reads, headers and request properties, go to the
 * wrapped source. getUri reports the URI last passed to open rather than the wrapped source's, so
 * it is set even for the skipped host. HttpFactory builds a DefaultHttpDataSource with the given
 * user agent, timeouts and redirect policy, attaches the optional TransferListener, and wraps it
 * in this class, so every source the factory makes has the skip behaviour.
 */
package com.quadenex.viewrightplayer2.hls.source.vmx.datasource

import android.net.Uri
import com.google.android.exoplayer2.upstream.DataSpec
import com.google.android.exoplayer2.upstream.DefaultHttpDataSource
import com.google.android.exoplayer2.upstream.HttpDataSource
import com.google.android.exoplayer2.upstream.TransferListener
import timber.log.Timber

/**
 * HttpDataSource which does not open a connection for requests to the VMX host.
 * All other requests are delegated to the wrapped data source.
 */
class SkipHttpsHttpDataSource constructor(private val httpDataSource: HttpDataSource) :
    HttpDataSource {

    /**
     * Set on each open before the host check, so it holds skipped URIs too; it is null until the
     * first open.
     */
    private var lastUri: Uri? = null

    override fun addTransferListener(transferListener: TransferListener) {
        httpDataSource.addTransferListener(transferListener)
    }

    override fun clearAllRequestProperties() {
        httpDataSource.clearAllRequestProperties()
    }

    override fun clearRequestProperty(name: String) {
        httpDataSource.clearRequestProperty(name)
    }

    @Throws(HttpDataSource.HttpDataSourceException::class)
    override fun close() {
        httpDataSource.close()
    }

    override fun getResponseCode(): Int {
        return httpDataSource.responseCode
    }

    override fun getResponseHeaders(): Map<String, List<String>> {
        return httpDataSource.responseHeaders
    }

    override fun getUri(): Uri? {
        return lastUri
    }

    override fun open(spec: DataSpec): Long {
        lastUri = spec.uri
        Timber.d("open %s", lastUri)
        // -1 tells the caller the length is unknown, and the wrapped source is not opened for this
        // host.
        return if (spec.uri.host == "vmx.streaming.example") {
            -1
        } else {
            httpDataSource.open(spec)
        }
    }

    @Throws(HttpDataSource.HttpDataSourceException::class)
    override fun read(buffer: ByteArray, offset: Int, readLength: Int): Int {
        return httpDataSource.read(buffer, offset, readLength)
    }

    override fun setRequestProperty(name: String, value: String) {
        httpDataSource.setRequestProperty(name, value)
    }

    companion object {
        /**
         * Only reorders the arguments into HttpFactory's constructor and adds no behaviour of its
         * own.
         */
        fun createFactory(
            userAgent: String,
            transferListener: TransferListener?,
            connectTimeoutMillis: Int,
            readTimeoutMillis: Int,
            allowCrossProtocolRedirects: Boolean
        ): HttpFactory {
            return HttpFactory(
                userAgent,
                connectTimeoutMillis,
                readTimeoutMillis,
                allowCrossProtocolRedirects,
                transferListener
            )
        }
    }

    class HttpFactory(
        private val userAgent: String,
        private val connectTimeoutMillis: Int,
        private val readTimeoutMillis: Int,
        private val allowCrossProtocolRedirects: Boolean,
        private val transferListener: TransferListener?
    ) : HttpDataSource.BaseFactory() {

        /**
         * BaseFactory calls this with its default request properties for each new source; the
         * listener is added to the inner source before wrapping, so its transfers are reported.
         */
        override fun createDataSourceInternal(defaultRequestProperties: HttpDataSource.RequestProperties): HttpDataSource {
            return DefaultHttpDataSource(
                userAgent,
                connectTimeoutMillis,
                readTimeoutMillis,
                allowCrossProtocolRedirects,
                defaultRequestProperties
            ).also {
                if (transferListener != null) {
                    it.addTransferListener(transferListener)
                }
            }.let {
                SkipHttpsHttpDataSource(it)
            }
        }
    }
}
