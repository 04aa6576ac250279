/*
 * Returns the last bytes of a file as text: readTail seeks back from the end by the requested
 * count, stopping at the file start, then reads one buffer for small files or several 4096-byte
 * chunks plus a remainder. The file length is read once, at construction.
 */
package com.quadenex.viewrightplayer2.util

import java.io.File
import java.io.RandomAccessFile

/**
 * Reads the tail of a log file
 */
class LogReader(fileFullPath: String) {

    @JvmField
    val reader = RandomAccessFile(File(fileFullPath), "r")
    @JvmField
    val fileLength = reader.length()

    fun readTail(kilobytesToRead: Int): String {
        if (kilobytesToRead < 0) {
            throw IllegalStateException("arg kilobytesToRead must be > 0")
        }

        // For a 10000-byte file, 3000 seeks to 7000, while 20000 seeks to 0.
        val seekByValue = if (kilobytesToRead < fileLength) fileLength - kilobytesToRead else 0L
        reader.seek(seekByValue)

        return when {
            fileLength < CHUNK_SIZE -> if (fileLength > kilobytesToRead) {
                readChunk(reader, ByteArray(kilobytesToRead))
            } else {
                readChunk(reader, ByteArray(fileLength.toInt()))
            }


            kilobytesToRead > fileLength -> readChunks(reader, fileLength.toInt())
            else -> readChunks(reader, kilobytesToRead)
        }
    }

    fun readChunks(file: RandomAccessFile, size: Int): String {
        val builder = StringBuilder()
        // A size of 10000 gives two full chunks and a 1808-byte remainder, read in that order.
        val chunksCount = size / CHUNK_SIZE
        val remain = size % CHUNK_SIZE

        val mainBuffer = ByteArray(CHUNK_SIZE)
        for (i in 0 until chunksCount) {
            builder.append(readChunk(file, mainBuffer))
        }

        if (remain != 0) {
            val remainBuffer = ByteArray(remain)
            builder.append(readChunk(file, remainBuffer))
        }

        return builder.toString()
    }

    fun readChunk(file: RandomAccessFile, bs: ByteArray): String {
        file.read(bs, 0, bs.size)
        // Bytes are decoded with the platform default charset.
        return String(bs)
    }

    companion object {
        private const val CHUNK_SIZE = 4096
    }
}
