/*
 * Loads the "radio" native library and uses a key it supplies to decode Base64 strings. Each
 * decoded character is XORed with the key character at the same index, and the key repeats when it
 * is shorter than the text. The library is loaded in the object's init block, so it is ready
 * before getDecodeKey is first called.
 */
package com.cylavel.coreradio.util

import android.util.Base64
import android.util.Log

object StreamUtil {

    init {
        System.loadLibrary("radio")
    }

    private val TAG = StreamUtil::class.java.simpleName

    fun decode(encoded: String): String? {
        // Malformed Base64 throws here, before the try block, so the caller gets an exception;
        // only key or XOR failures return null.
        val encodedByteArray = Base64.decode(encoded, Base64.DEFAULT)
        val str = String(encodedByteArray)

        if (str.isEmpty()) {
            return null
        }

        return try {
            val key = getDecodeKey()
            val keyCharArray = key.toCharArray()
            val strCharArray = str.toCharArray()
            val strCharLength = strCharArray.size
            val keyCharLength = keyCharArray.size

            val result = CharArray(strCharLength)
            for (i in 0 until strCharLength) {
                // Example: with a 4-character key, character 5 of the text uses key character 5 %
                // 4 = 1.
                result[i] = (strCharArray[i].code xor keyCharArray[i % keyCharLength].code).toChar()
            }

            String(result)
        } catch (e: Exception) {
            Log.e(TAG, "Error decoding $encoded, ${e.message}")
            null
        }
    }

    /**
     * Implemented in the native library loaded in init; calling it before that load would fail
     * with UnsatisfiedLinkError.
     */
    private external fun getDecodeKey(): String
}
