/*
 * Runs downloadFile twice against a local HttpServer and prints what each callback receives. The
 * first path is one the server serves; the second has no handler. Each download gets its own
 * latch, which the complete callback counts down, so the loop waits for one download before
 * starting the next. The server stops in finally even if a download throws.
 */
package com.tencent.ocr.sdk.example

import com.sun.net.httpserver.HttpServer
import java.io.File
import java.net.InetSocketAddress
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import org.junit.Test
import uts.sdk.modules.DCloudUniNetwork.DownloadFileFailImpl
import uts.sdk.modules.DCloudUniNetwork.DownloadFileOptions
import uts.sdk.modules.DCloudUniNetwork.DownloadFileSuccess
import uts.sdk.modules.DCloudUniNetwork.downloadFile

/**
 * Downloads a file and a missing one from a server on 127.0.0.1 and prints what the callbacks get.
 * Run: mvn test -Dtest=DownloadExample -Dsurefire.failIfNoSpecifiedTests=false
 */
class DownloadExample {
    @Test
    fun run() {
        // Port 0 lets the system pick a free port, which is read back from server.address when
        // each URL is built.
        val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        // "0123456789" repeated ten thousand times gives 100,000 bytes, the size success should
        // report for the temp file.
        val bytes = "0123456789".repeat(10_000).toByteArray()
        server.createContext("/files/report.txt") {
            // The exact length goes in the response header, so progress updates can carry the
            // expected total.
            it.sendResponseHeaders(200, bytes.size.toLong())
            it.responseBody.use { body -> body.write(bytes) }
        }
        server.start()
        try {
            // No context matches the second path, so HttpServer answers it with 404.
            for (path in listOf("/files/report.txt", "/files/missing.txt")) {
                val url = "http://127.0.0.1:" + server.address.port + path
                println("download " + url)
                val done = CountDownLatch(1)
                val task = downloadFile(DownloadFileOptions(
                    url,
                    success = { res: DownloadFileSuccess ->
                        println("  success: statusCode=" + res.statusCode + " tempFilePath=" + res.tempFilePath +
                            " (" + File(res.tempFilePath).length() + " bytes)")
                    },
                    fail = { err: DownloadFileFailImpl ->
                        println("  fail: errCode=" + err.errCode + " errMsg=" + err.errMsg + " cause=" + err.cause)
                    },
                    complete = { res: Any ->
                        println("  complete: " + res.javaClass.simpleName)
                        if (res is DownloadFileSuccess) {
                            // complete deletes the downloaded temp file, so repeated runs leave no
                            // files behind.
                            File(res.tempFilePath).delete()
                        }
                        done.countDown()
                    },
                ))
                task.onProgressUpdate {
                    println("  progress: " + it.progress + "% " + it.totalBytesWritten + "/" + it.totalBytesExpectedToWrite)
                }
                // The await result is ignored: after 10 seconds without complete, the loop moves
                // on to the next path.
                done.await(10, TimeUnit.SECONDS)
            }
        } finally {
            // A delay of 0 stops the server at once, without waiting for open exchanges.
            server.stop(0)
        }
    }
}
