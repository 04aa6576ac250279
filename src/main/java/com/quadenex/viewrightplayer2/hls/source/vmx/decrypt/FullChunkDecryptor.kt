/*
 * Decrypts a whole segment at once. initialize reads upstream in 8 KiB chunks to its end, decrypts
 * the collected bytes through VmxService, strips the padding whose length is the last plaintext
 * byte, and keeps the result in memory. All upstream I/O and decryption therefore happen in
 * initialize, and read only serves the in-memory bytes.
 */
package com.quadenex.viewrightplayer2.hls.source.vmx.decrypt

import android.net.Uri
import com.google.android.exoplayer2.upstream.DataSource
import com.quadenex.viewrightplayer2.hls.source.vmx.service.VmxService
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.IOException

/**
 * Implementation of [Decryptor], which fully downloads chunk and decodes everything at once
 */
class FullChunkDecryptor : Decryptor {

    private lateinit var decryptedStream: ByteArrayInputStream

    override fun read(buffer: ByteArray, offset: Int, readLength: Int): Int {
        return decryptedStream.read(buffer, offset, readLength)
    }

    override fun initialize(upstream: DataSource, uri: Uri, encryptionIv: ByteArray) {
        val dos = ByteArrayOutputStream()
        val fullRead = ByteArray(8 * 1024)

        while (true) {
            val read = upstream.read(fullRead, 0, fullRead.size)
            if (read != -1) {
                dos.write(fullRead, 0, read)
            } else {
                val byteArray = dos.toByteArray()
                // An empty segment is not decrypted, and reads then return -1 at once.
                if (byteArray.isEmpty()) {
                    decryptedStream = ByteArrayInputStream(byteArray)
                    break
                }
                // The return value is not used; byteArray itself is treated as the plaintext
                // afterwards.
                VmxService.instance.decrypt(
                    byteArray,
                    byteArray.size,
                    "AES-128-CBC",
                    uri.toString(),
                    encryptionIv
                )
                // the last byte holds the padding length
                val lastByte = byteArray[byteArray.size - 1].toInt() and 0xFF
                // For example, 4096 bytes ending in 0x10 leave 4080 bytes; a padding value larger
                // than the data is rejected.
                if (lastByte > byteArray.size) {
                    throw IOException("Invalid padding length: $lastByte")
                }
                val decryptedBuffer = ByteArray(byteArray.size - lastByte)
                System.arraycopy(byteArray, 0, decryptedBuffer, 0, byteArray.size - lastByte)
                decryptedStream = ByteArrayInputStream(decryptedBuffer)
                break
            }
        }
    }
}
