/*
 * Decrypts an AES-128-CBC segment step by step. read pulls upstream bytes into a
 * DynamicByteBuffer, decrypts them through VmxService in blocks of up to 30080 bytes, and returns
 * plaintext from the same array. The buffer's indices split it into three ranges: bytes already
 * returned (before readIndex), plaintext waiting (readIndex to decryptIndex) and ciphertext not
 * yet decrypted (decryptIndex to encryptedIndex). initialize must be called before read for each
 * segment. It resets the reused buffer and starts a new IV chain in SegmentDecrypt, which uses the
 * last 16 ciphertext bytes of each block as the next block's IV.
 */
package com.quadenex.viewrightplayer2.hls.source.vmx.decrypt

import android.net.Uri
import com.google.android.exoplayer2.upstream.DataSource
import com.quadenex.viewrightplayer2.hls.source.vmx.service.VmxService
import java.io.IOException
import ru.rt.video.vmxclient.viewrightwebclient.exception.VmxException

class BlockDecryptor : Decryptor {

    private class SegmentLoader(
        var byteBuffer: DynamicByteBuffer,
        var upstream: DataSource
    ) {

        /**
         * -1 marks the upstream as exhausted and is the only value read tests; until then more
         * bytes may be fetched.
         */
        var state = -4
    }

    private class SegmentDecrypt(
        encryptionIv: ByteArray,
        private val encryptionKeyUri: String
    ) {

        private var encryptionIv: ByteArray = encryptionIv

        @Throws(VmxException::class)
        fun decryptChunk(encryptedBuffer: ByteArray, length: Int): Int {
            // Inputs shorter than 188 bytes, including the -1 length passed when nothing is left,
            // return -1 without calling VmxService.
            if (length < 188) {
                return -1
            }
            // The next IV is the last 16 ciphertext bytes of this block. It is saved before the
            // call because the caller treats encryptedBuffer as plaintext afterwards.
            val nextIv = ByteArray(16)
            System.arraycopy(encryptedBuffer, length - 16, nextIv, 0, 16)
            val result = VmxService.instance.decrypt(
                encryptedBuffer, length, "AES-128-CBC", encryptionKeyUri, encryptionIv
            )
            encryptionIv = nextIv
            return result
        }
    }

    /**
     * decrypt block size, should be divisible by 188.
     * It defines how much data should be decrypted per vmx library call
     */
    private val decryptBlockSize = 30080

    /**
     * Initial capacity is 1024 × 188 bytes. It doubles when an upstream chunk would not fit and is
     * never compacted, so it holds the whole segment from its start.
     */
    private val byteBuffer = DynamicByteBuffer(192512)

    private lateinit var segmentUpstreamLoader: SegmentLoader

    private lateinit var segmentDecrypt: SegmentDecrypt

    @Throws(IOException::class)
    override fun read(buffer: ByteArray, offset: Int, readLength: Int): Int {
        val loader = segmentUpstreamLoader
        val byteBuffer = loader.byteBuffer
        // Upstream and VmxService are only used when the waiting plaintext cannot fill the
        // request.
        if (byteBuffer.decryptIndex - byteBuffer.readIndex < readLength) {
            if (loader.state != -1) {
                // Keeps at least one full decrypt block of ciphertext buffered, reading 8 KiB at a
                // time, unless upstream ends first.
                while (loader.byteBuffer.run {
                        encryptedIndex - decryptIndex
                    } < decryptBlockSize) {
                    val streamBuffer = ByteArray(8 * 1024)
                    val upstreamReadLength =
                        loader.upstream.read(streamBuffer, 0, streamBuffer.size)
                    if (upstreamReadLength != -1) {
                        val byteArray = loader.byteBuffer
                        // grow the inner array when the payload does not fit
                        if (byteArray.encryptedIndex + upstreamReadLength > byteArray.innerArray.size) {
                            // One doubling is enough because a single upstream read returns at
                            // most 8 KiB, far below the starting capacity.
                            val newBuffer = ByteArray(byteArray.innerArray.size * 2)
                            System.arraycopy(byteArray.innerArray, 0, newBuffer, 0, byteArray.innerArray.size)
                            byteArray.innerArray = newBuffer
                        }
                        System.arraycopy(
                            streamBuffer,
                            0,
                            byteArray.innerArray,
                            byteArray.encryptedIndex,
                            upstreamReadLength
                        )
                        byteArray.encryptedIndex += upstreamReadLength
                    } else {
                        loader.byteBuffer.run {
                            // At end of stream the ciphertext end is cut back to a multiple of
                            // 188, so an encryptedIndex of 376100 becomes 376000 and the trailing
                            // 100 bytes are dropped.
                            encryptedIndex -= encryptedIndex % 188
                        }
                        loader.state = -1
                        break
                    }
                }
                var decryptedBlockSize = 0
                val blockSize = decryptBlockSize
                val decryptBuffer = ByteArray(blockSize)
                val decryptBufferSize = decryptBuffer.size
                val undecryptedInputBufferRemaining =
                    byteBuffer.encryptedIndex - byteBuffer.decryptIndex
                val bytesToCopy = Math.min(undecryptedInputBufferRemaining, decryptBufferSize)
                // With no ciphertext left, the length -1 is passed on; decryptChunk answers it
                // with -1, so nothing is copied back.
                if (bytesToCopy == 0) {
                    decryptedBlockSize = -1
                } else {
                    System.arraycopy(
                        byteBuffer.innerArray,
                        byteBuffer.decryptIndex,
                        decryptBuffer,
                        0,
                        bytesToCopy
                    )
                    byteBuffer.decryptIndex += bytesToCopy
                    decryptedBlockSize = bytesToCopy
                }
                val block = segmentDecrypt.decryptChunk(decryptBuffer, decryptedBlockSize)
                // A result shorter than the input closes the gap. For example, 30064 for 30080
                // input bytes moves the remaining ciphertext down to start + 30064, and both
                // encryptedIndex and decryptIndex drop by 16.
                if (block != decryptedBlockSize && block >= 0) {
                    val start = byteBuffer.decryptIndex - decryptedBlockSize
                    System.arraycopy(
                        byteBuffer.innerArray,
                        byteBuffer.decryptIndex,
                        byteBuffer.innerArray,
                        start + block,
                        byteBuffer.encryptedIndex - byteBuffer.decryptIndex
                    )
                    byteBuffer.encryptedIndex -= decryptedBlockSize - block
                    byteBuffer.decryptIndex = start + block
                }
                if (block != -1) {
                    // Plaintext overwrites the ciphertext it came from, so the decrypted range
                    // ends exactly at decryptIndex.
                    val from = byteBuffer.decryptIndex - block
                    if (from < 0) {
                        throw IllegalStateException()
                    }
                    System.arraycopy(decryptBuffer, 0, byteBuffer.innerArray, from, block)
                }
            }
        }

        // Only plaintext is returned; -1 means none is waiting, which after upstream end marks the
        // end of the segment.
        val dataRemaining = byteBuffer.decryptIndex - byteBuffer.readIndex
        val bytesToRead = Math.min(dataRemaining, readLength)
        return if (bytesToRead == 0) {
            -1
        } else {
            System.arraycopy(byteBuffer.innerArray, byteBuffer.readIndex, buffer, offset, bytesToRead)
            byteBuffer.readIndex += bytesToRead
            bytesToRead
        }
    }

    /**
     * Resets the existing buffer instead of allocating a new one, so grown capacity carries over
     * between segments and the previous segment's bytes are discarded.
     */
    override fun initialize(upstream: DataSource, uri: Uri, encryptionIv: ByteArray) {
        byteBuffer.encryptedIndex = 0
        byteBuffer.decryptIndex = 0
        byteBuffer.readIndex = 0
        segmentUpstreamLoader = SegmentLoader(byteBuffer, upstream)
        segmentDecrypt = SegmentDecrypt(encryptionIv, uri.toString())
    }
}
