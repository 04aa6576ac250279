package com.quadenex.viewrightplayer2.hls.source.vmx.decrypt

/**
 * Holds one array and three offsets. Callers move the offsets and replace innerArray when it has
 * to grow.
 */
class DynamicByteBuffer(
    size: Int
) {

    var innerArray: ByteArray = ByteArray(size)

    /**
     * read pointer
     */
    var readIndex: Int = 0

    /**
     * pointer up to which data is encrypted
     */
    var encryptedIndex: Int = 0

    /**
     * pointer up to which data is decrypted
     */
    var decryptIndex: Int = 0

    override fun toString(): String {
        val sb = StringBuilder()
        sb.append("innerArrayLength ${innerArray.size} \n")
        sb.append("readIndex $readIndex \n")
        sb.append("encryptedIndex $encryptedIndex \n")
        sb.append("decryptIndex $decryptIndex \n")
        return sb.toString()
    }

}
