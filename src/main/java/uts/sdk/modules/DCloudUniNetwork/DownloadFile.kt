/*
 * Downloads a URL into a temp file with one shared OkHttp client, streaming the body so that each
 * read reports progress through the NetworkDownloadFileListener. The end is a single onComplete
 * call, carrying either the file path and status or an error object. The returned DownloadTask
 * lets the caller add progress callbacks and cancel the call. A cancel ends as an onComplete
 * failure with the message abort.
 */
package uts.sdk.modules.DCloudUniNetwork

import android.os.Handler
import android.os.Looper
import io.dcloud.uniapp.SourceError
import io.dcloud.uts.UTSJSONObject
import java.io.File
import java.io.IOException
import okhttp3.Call
import okhttp3.Callback
import okhttp3.HttpUrl
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import okio.Okio

/** errorCode of a failure that has no HTTP status: a refused connection, a broken stream, abort. */
private const val NETWORK_ERROR = -1

private val client: OkHttpClient by lazy { OkHttpClient() }

/**
 * Downloads url into a new file under java.io.tmpdir. success then complete, or fail then
 * complete, run on the calling thread's looper, or on an okhttp thread if it has none.
 * A status outside 2xx fails with that status as errCode.
 */
fun downloadFile(options: DownloadFileOptions): DownloadTask {
    val listener = DownloadNetworkListener(options)
    val url = HttpUrl.parse(options.url)
    // An unparsable URL fails at once, before downloadFile returns. Progress callbacks added to
    // the returned task never fire, and its abort has no call to cancel.
    if (url == null) {
        listener.onComplete(failure("invalid url: " + options.url, NETWORK_ERROR, null))
        return DownloadTaskImpl(null, listener)
    }
    val call = client.newCall(Request.Builder().url(url).build())
    call.enqueue(object : Callback {
        override fun onFailure(call: Call, e: IOException) {
            // isCanceled tells an abort apart from a network error, and both report NETWORK_ERROR.
            listener.onComplete(failure(if (call.isCanceled) "abort" else e.toString(), NETWORK_ERROR, e))
        }

        override fun onResponse(call: Call, response: Response) {
            response.use {
                if (!response.isSuccessful) {
                    listener.onComplete(failure("HTTP " + response.code() + " " + response.message(), response.code(), null))
                    return
                }
                // The temp file takes the extension after the last dot of the last path segment:
                // report.pdf gives .pdf, data.tar.gz gives .gz, and a name without a dot gives
                // null, for which createTempFile uses .tmp.
                val name = url.pathSegments().last()
                val suffix = if (name.contains('.')) "." + name.substringAfterLast('.') else null
                var file: File? = null
                try {
                    file = File.createTempFile("download", suffix)
                    save(response, file, listener)
                } catch (e: IOException) {
                    // A failed write deletes the partial file and goes through onFailure, so an
                    // abort during the transfer is also reported as abort.
                    file?.delete()
                    onFailure(call, e)
                    return
                }
                val option = UTSJSONObject()
                option["tempFilePath"] = file!!.absolutePath
                option["statusCode"] = response.code().toString()
                listener.onComplete(option)
            }
        }
    })
    return DownloadTaskImpl(call, listener)
}

private fun save(response: Response, file: File, listener: NetworkDownloadFileListener) {
    val body = response.body()!!
    val total = body.contentLength()
    val source = body.source()
    var written = 0L
    Okio.buffer(Okio.sink(file)).use { sink ->
        while (true) {
            // Reads up to 8192 bytes at a time and writes complete segments to the file on each
            // pass, so the body is never held in memory whole. The remainder is flushed when use
            // closes the sink.
            val read = source.read(sink.buffer(), 8192)
            if (read == -1L) {
                break
            }
            sink.emitCompleteSegments()
            written += read
            // contentLength is -1 when the length is unknown, which leaves progress at 0.
            // Otherwise the percentage rounds down: 16384 of 20000 bytes gives 81.
            val progress = if (total > 0) (written * 100 / total).toInt() else 0
            listener.onProgress(OnProgressDownloadResult(progress, written, total))
        }
    }
}

private fun failure(errorMsg: String, errorCode: Int, cause: Throwable?): UTSJSONObject {
    val option = UTSJSONObject()
    option["errorMsg"] = errorMsg
    option["errorCode"] = errorCode.toString()
    option["cause"] = SourceError(errorMsg, cause)
    return option
}

fun getErrcode(errCode: Int): Int {
    return errCode
}

private class DownloadTaskImpl(private val call: Call?, private val listener: NetworkDownloadFileListener) : DownloadTask {
    override fun onProgressUpdate(callback: (OnProgressDownloadResult) -> Unit) {
        // Callbacks are appended to the listener's shared list, and one added after reading has
        // begun does not get the earlier progress.
        listener.progressListeners.add(callback)
    }

    override fun abort() {
        call?.cancel()
    }
}

/** Runs block on looper's thread, or right here when looper is null. */
class RunnableTask(private val looper: Looper?, private val block: () -> Unit) {
    fun execute() {
        if (looper == null) {
            block()
        } else {
            Handler(looper).post { block() }
        }
    }
}
