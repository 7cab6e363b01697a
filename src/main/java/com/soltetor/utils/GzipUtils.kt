/*
 * Inflates a gzip stream, such as a compressed SVG, fully into memory and returns the raw bytes;
 * closing the gzip stream also closes the stream passed in.
 */
package com.soltetor.utils

import java.io.ByteArrayOutputStream
import java.io.IOException
import java.io.InputStream
import java.util.zip.GZIPInputStream

object GzipUtils {
    @Throws(IOException::class)
    fun decompressSvgz(inputStream: InputStream): ByteArray {
        val gzInputStream = GZIPInputStream(inputStream)
        try {
            val baos = ByteArrayOutputStream()
            val data = ByteArray(1024)
            var len: Int = gzInputStream.read(data, 0, data.size)
            while (len > 0) {
                baos.write(data, 0, len)
                len = gzInputStream.read(data, 0, data.size)
            }
            return baos.toByteArray()
        } finally {
            gzInputStream.close()
        }
    }
}
