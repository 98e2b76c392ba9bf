package com.dalnetix.lily.live

import android.os.Looper
import com.dalnetix.lily.live.activities.camera_live.CameraLiveActivity
import org.robolectric.Shadows.shadowOf
import java.io.File
import java.net.ServerSocket
import java.net.Socket
import java.net.URL
import java.nio.file.Files

/**
 * The tests' RTMP server: scripts/rtmp-server (Debian's nginx with the RTMP module, .ci/nginx-rtmp.conf) on free
 * loopback ports, started once per test JVM and stopped when it exits; lives to addresses off this machine come here
 * (the session's setting lily.rtmp.ingest), and YouTube's replacement watches its /stat (lily.rtmp.stat).
 */
object RtmpServer {
    val port = freePort()
    private val httpPort = freePort()
    val dir: File = Files.createTempDirectory("rtmp-server").toFile()

    init {
        val root = generateSequence(File(System.getProperty("user.dir")).absoluteFile) { it.parentFile }
            .first { File(it, ".ci/nginx-rtmp.conf").exists() }
        val server = ProcessBuilder(File(root, "scripts/rtmp-server").path, "$port", "$httpPort")
            .apply { environment()["RTMP_SERVER_DIR"] = dir.path }
            .redirectErrorStream(true).redirectOutput(File(dir, "run.log")).start()
        Runtime.getRuntime().addShutdownHook(Thread { server.destroy() })
        awaitCondition(10_000) { runCatching { Socket("127.0.0.1", port).close() }.isSuccess }
        // Lives to the platforms' ingests (addresses off this machine) come here, under their keys.
        System.setProperty("lily.rtmp.ingest", url)
        System.setProperty("lily.rtmp.stat", "http://127.0.0.1:$httpPort/stat")
    }

    /** The application's address, as a destination gives it. */
    val url get() = "rtmp://127.0.0.1:$port/live"

    /** Whether the server's /stat shows the stream [key] publishing. */
    fun publishing(key: String): Boolean {
        val stat = URL("http://127.0.0.1:$httpPort/stat").readText()
        val stream = Regex("<stream>\\s*<name>${Regex.escape(key)}</name>(.*?)</stream>", RegexOption.DOT_MATCHES_ALL).find(stat)
        return stream != null && stream.groupValues[1].contains("<publishing/>")
    }

    /**
     * Whether the server's /stat shows AAC sound (its sequence header) on the stream [key] and more than [bytes] bytes in
     * (the commands and metadata take under one kB).
     */
    fun sendsAudio(key: String, bytes: Int = 16_384): Boolean {
        val stat = URL("http://127.0.0.1:$httpPort/stat").readText()
        val stream = Regex("<stream>\\s*<name>${Regex.escape(key)}</name>(.*?)</stream>", RegexOption.DOT_MATCHES_ALL).find(stat)
            ?: return false
        val bytesIn = Regex("<bytes_in>(\\d+)</bytes_in>").find(stream.groupValues[1])?.groupValues?.get(1)?.toLong() ?: 0
        return stream.groupValues[1].contains("<audio><codec>AAC</codec><profile>LC</profile>") && bytesIn > bytes
    }

    /** A stream key of [base] no earlier live of this test JVM holds (the server refuses a second publisher of one). */
    fun key(base: String) = base + "-" + System.nanoTime()

    /** Waits until [screen]'s live runs, or failed or ended: the session starts it on a thread of its own. */
    fun awaitStarted(screen: CameraLiveActivity) =
        awaitCondition { screen.streamSession?.status?.state.let { it == null || it == 3 || it == 0 } }

    /** A loopback port nothing listens on. */
    fun freePort(): Int = ServerSocket(0).use { it.localPort }

    /** Waits until [condition] holds, running the main looper's work meanwhile; false when [ms] pass first. */
    fun awaitCondition(ms: Long = 20_000, condition: () -> Boolean): Boolean {
        val end = System.currentTimeMillis() + ms
        while (System.currentTimeMillis() < end) {
            if (Looper.myLooper() == Looper.getMainLooper()) shadowOf(Looper.getMainLooper()).idle()
            if (condition()) return true
            Thread.sleep(50)
        }
        return false
    }
}
