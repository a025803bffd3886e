/*
 * Streams an InputStream as an OkHttp request body, reporting the caller-supplied length and media
 * type unchanged.
 */
package uts.sdk.modules.DCloudUniNetwork

import java.io.InputStream
import okhttp3.MediaType
import okhttp3.RequestBody
import okhttp3.internal.Util
import okio.BufferedSink
import okio.Okio
import okio.Source

class InputStreamRequestBody(private val mediaType: MediaType, private val length: Long, private val inputStream: InputStream) : RequestBody() {
    override fun contentLength(): Long {
        return length
    }

    override fun contentType(): MediaType {
        return mediaType
    }

    /**
     * Copies the whole stream into the sink; the finally closes the Okio source, and with it the
     * stream, even if writing fails.
     */
    override fun writeTo(sink: BufferedSink) {
        var source: Source? = null
        try {
            source = Okio.source(inputStream)
            sink.writeAll(source)
        } finally {
            Util.closeQuietly(source)
        }
    }
}
