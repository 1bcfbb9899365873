/*
 * Byte-array helpers: joining arrays, turning ints into bytes, printing bytes as uppercase hex or
 * ASCII, and reading little-endian integers, where byte i is shifted left by 8*i bits. Both hex
 * printers use one shared sixteen-character digit table, and main only runs the unsigned example.
 */
@file:JvmName("BytesKt")

package com.zaltavia.android.bluetooth.lepu.util

import java.io.IOException

/**
 * bytes的拼接
 */
fun concat(ori: ByteArray?, add: ByteArray): ByteArray {
    // When ori is null, the add array itself is returned, not a copy; otherwise a new array holds
    // ori followed by add.
    return ori?.let {
        val newArray = ByteArray(ori.size + add.size)
        ori.forEachIndexed { index, byte -> newArray[index] = byte }
        add.forEachIndexed { index, byte -> newArray[index + ori.size] = byte }
        return newArray
    } ?: add
}

/**
 * Each Int keeps only its low eight bits, so 255 and -1 both become byte 0xFF.
 */
fun intsToBytes(vararg ints: Int): ByteArray =
        ByteArray(ints.size) { index -> ints[index].toByte() }

/**
 * ByteArray -> Hex String
 */
fun bytesToHex(bytes: ByteArray): String {
    val hexArray = getHexDigits()
    val hexChars = CharArray(bytes.size * 2)
    for (j in bytes.indices) {
        // Masking turns a negative byte into 0..255, so -1 becomes 255 and prints as "FF".
        val v = bytes[j].toInt() and 0xFF
        hexChars[j * 2] = hexArray[v ushr 4]
        hexChars[j * 2 + 1] = hexArray[v and 0x0F]
    }
    return String(hexChars)
}

/**
 * ASCII lookup table Char Array
 */
private val HEX_DIGITS: CharArray = "0123456789ABCDEF".toCharArray()
fun getHexDigits(): CharArray {
    return HEX_DIGITS
}

/**
 *  Byte To Hex String
 */
fun byteToHex(b: Byte): String {
    return "0x${HEX_DIGITS[(b.toInt() and 0xf0) shr 4]}${HEX_DIGITS[(b.toInt() and 0x0f)]}"
}

/**
 * Prints the unsigned little-endian value of FE FF FF FF
 */
fun printUnsignedExample() {
    val b = intsToBytes(-2, -1, -1, -1)
    println(bytesToUnsignedLong(b))

}

fun main(args: Array<String>) {

    printUnsignedExample()
}
/**
 *  Little-endian bytes转Int
 */
fun bytesToIntLE(bytes: ByteArray): Int {
    var value = 0
    // Example: bytes 01 02 give 1 or (2 shl 8) = 513.
    for (i in bytes.indices) value = value or ((bytes[i].toInt() and 0xff) shl (8 * i))
    return value
}

/**
 *  Little-endian bytes转unsigned long
 */
@ExperimentalUnsignedTypes
fun bytesToUnsignedLong(bytes: ByteArray): Long {
    var value = 0
    for (i in bytes.indices) value = value or ((bytes[i].toInt() and 0xff) shl (8 * i))
    // For FE FF FF FF the Int is -2, and masking to 32 bits gives 4294967294.
    return value.toLong() and 0xffffffff
}

/**
 *  Little-endian bytes转Unsigned Int
 */
@ExperimentalUnsignedTypes
fun bytesToUnsignedInt(bytes: ByteArray): Int {
    var value = 0
    for (i in bytes.indices) value = value or ((bytes[i].toInt() and 0xff) shl (8 * i))
    return value
}

/**
 *  Bytes to ASCII
 */
fun bytesToAscii(bytes: ByteArray) = bytes.fold("") { acc, byte -> acc + byte.toInt().toChar() }

/**
 *  Bytes To Hex String
 */
@Throws(IOException::class)
fun ByteArray.joinToHex(): String = joinToString(separator = "") { eachByte -> "%02X".format(eachByte.toInt() and 0xff) }


/**
 *  Unsigned Byte To Int
 */
fun unsignedByteToInt(b: Byte) = b.toInt() and 0xFF
