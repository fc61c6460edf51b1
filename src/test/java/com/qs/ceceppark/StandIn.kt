package com.qs.ceceppark

import android.os.Looper
import org.robolectric.Shadows.shadowOf
import standin.StandInServer
import java.io.File
import java.nio.file.Files

/**
 * The stand-in server for a test JVM, started once with the data folder that the system property
 * standin.data names (stubs/data by default) and set as the JVM's HTTP proxy, so every http host
 * that the app names reaches it.
 */
object StandIn {
    val server: StandInServer by lazy {
        StandInServer(served).also {
            System.setProperty("http.proxyHost", "127.0.0.1")
            System.setProperty("http.proxyPort", it.port().toString())
            System.setProperty("http.nonProxyHosts", "")
        }
    }

    private var from = 0

    private val shipped = File(System.getProperty("standin.data", "stubs/data"))
    private val copy by lazy { Files.createTempDirectory("standin").toFile() }
    private var served = shipped

    /** Serves a fresh copy of the shipped data, whose answers [answer] may change (call it before the server starts). */
    fun useACopy() {
        shipped.copyRecursively(copy, overwrite = true)
        served = copy
    }

    /** Makes the copy answer [path] with success and [data]. */
    fun answer(path: String, data: String) = File(copy, "$path.json").writeText("{\"code\":200,\"msg\":\"\",\"data\":$data}")

    /** Forgets the requests so far: [requests] then lists only later ones (call it before each test). */
    fun reset() {
        from = server.requests().size
    }

    /** The requests since the last [reset] whose path ends with [path], oldest first. */
    fun requests(path: String) = server.requests().drop(from).filter { it.path.endsWith(path) }

    /** Runs the main looper until [done] holds (network answers come from other threads). */
    fun idleUntil(timeoutMs: Long = 30000, done: () -> Boolean) {
        val end = System.currentTimeMillis() + timeoutMs
        while (true) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return
            check(System.currentTimeMillis() < end) { "timed out waiting" }
            Thread.sleep(10)
        }
    }
}
