/*
 * Tests downloadFile and InputStreamRequestBody against a local HttpServer whose routes serve a
 * small file, a 300 000 byte file, an echo of the request body and a body that stalls after 1000
 * bytes. download starts a task and gathers its callbacks into a Run, whose latch opens on
 * complete; each test waits on it and then checks the event order, the success or fail object and
 * the progress. The slow route works with the test through two latches, which stop always
 * releases.
 */
package uts.sdk.modules.DCloudUniNetwork

import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.io.ByteArrayInputStream
import java.io.File
import java.io.IOException
import java.io.InputStream
import java.net.InetSocketAddress
import java.net.ServerSocket
import java.util.Collections
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.CountDownLatch
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit.SECONDS
import okhttp3.MediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okio.Buffer
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test

/** Downloads from a server on 127.0.0.1; the test thread has no looper, so callbacks run on okhttp's. */
class DownloadFileTest {
    private val small = "hello".toByteArray()
    /**
     * Bytes cycle through 0 to 250, so a chunk written twice or out of place changes the content
     * compared.
     */
    private val big = ByteArray(300_000) { (it % 251).toByte() }
    private val slowStarted = CountDownLatch(1)
    private val slowRelease = CountDownLatch(1)
    private lateinit var server: HttpServer

    private class Run {
        /**
         * Callbacks arrive on network threads, so both lists are thread-safe.
         */
        val events: MutableList<String> = Collections.synchronizedList(ArrayList())
        val progress = CopyOnWriteArrayList<Int>()
        val done = CountDownLatch(1)
        var success: DownloadFileSuccess? = null
        var fail: DownloadFileFailImpl? = null
        lateinit var task: DownloadTask

        fun await(): Run {
            assertTrue("no complete", done.await(5, SECONDS))
            return this
        }
    }

    @Before
    fun start() {
        // Port 0 takes a free port; url reads the real one back from the server address.
        server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        // A cached pool keeps a stalled /slow handler from holding up the other routes.
        server.executor = Executors.newCachedThreadPool()
        server.createContext("/small.txt") { send(it, small) }
        server.createContext("/big.bin") { send(it, big) }
        server.createContext("/echo") { send(it, it.requestBody.readBytes()) }
        server.createContext("/slow") {
            // The declared length is the whole big file but only 1000 bytes are sent, so the
            // download cannot complete until it is aborted or the handler closes.
            it.sendResponseHeaders(200, big.size.toLong())
            it.responseBody.write(big, 0, 1000)
            it.responseBody.flush()
            slowStarted.countDown()
            slowRelease.await(10, SECONDS)
            it.close()
        }
        server.start()
    }

    @After
    fun stop() {
        // Releasing first lets a stalled /slow handler return instead of sitting out its 10 second
        // wait.
        slowRelease.countDown()
        server.stop(0)
    }

    private fun send(exchange: HttpExchange, body: ByteArray) {
        exchange.sendResponseHeaders(200, body.size.toLong())
        exchange.responseBody.use { it.write(body) }
    }

    private fun url(path: String) = "http://127.0.0.1:" + server.address.port + path

    private fun download(url: String): Run {
        val run = Run()
        run.task = downloadFile(DownloadFileOptions(
            url,
            success = { run.success = it; run.events.add("success") },
            fail = { run.fail = it; run.events.add("fail") },
            complete = {
                run.events.add(if (it === run.success || it === run.fail) "complete" else "complete?")
                run.done.countDown()
            },
        ))
        run.task.onProgressUpdate { run.progress.add(it.progress.toInt()) }
        return run
    }

    @Test
    fun downloadsTwoFilesOfDifferentSizes() {
        val runs = listOf(download(url("/small.txt")), download(url("/big.bin")))
        for ((run, content) in runs.zip(listOf(small, big))) {
            run.await()
            assertEquals(listOf("success", "complete"), run.events)
            assertEquals(200, run.success!!.statusCode.toInt())
            val file = File(run.success!!.tempFilePath)
            assertArrayEquals(content, file.readBytes())
            assertEquals(100, run.progress.last())
            file.delete()
        }
    }

    @Test
    fun missingFileFails() {
        val run = download(url("/missing.txt")).await()
        assertEquals(listOf("fail", "complete"), run.events)
        assertEquals(404, run.fail!!.errCode.toInt())
    }

    @Test
    fun refusedConnectionFails() {
        // The socket is closed at once, so nothing listens on that port and the connection is
        // refused.
        val port = ServerSocket(0).use { it.localPort }
        val run = download("http://127.0.0.1:$port/small.txt").await()
        assertEquals(listOf("fail", "complete"), run.events)
        // A network failure has errCode -1, and the ConnectException sits two causes deep.
        assertEquals(-1, run.fail!!.errCode.toInt())
        assertTrue(run.fail!!.cause!!.cause is java.net.ConnectException)
    }

    @Test
    fun abortStopsSlowDownload() {
        val run = download(url("/slow"))
        // Waits until part of the body has arrived, so abort hits a transfer in progress.
        assertTrue(slowStarted.await(5, SECONDS))
        run.task.abort()
        run.await()
        assertEquals(listOf("fail", "complete"), run.events)
        assertEquals("abort", run.fail!!.errMsg)
    }

    @Test
    fun inputStreamRequestBodyPostsBytesIntact() {
        val body = InputStreamRequestBody(MediaType.parse("application/octet-stream")!!, big.size.toLong(), ByteArrayInputStream(big))
        OkHttpClient().newCall(Request.Builder().url(url("/echo")).post(body).build()).execute().use {
            assertArrayEquals(big, it.body()!!.bytes())
        }
        val broken = object : InputStream() {
            override fun read(): Int = throw IOException("disk gone")
        }
        // An IOException from the source stream leaves writeTo with its message intact.
        val failed = assertThrows(IOException::class.java) {
            InputStreamRequestBody(MediaType.parse("text/plain")!!, 10, broken).writeTo(Buffer())
        }
        assertEquals("disk gone", failed.message)
    }
}
