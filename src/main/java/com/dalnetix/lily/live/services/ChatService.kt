package com.dalnetix.lily.live.services

import com.dalnetix.lily.live.model.LiveChatModel
import core.MessageQueue
import java.io.BufferedReader
import java.io.BufferedWriter
import java.io.IOException
import java.io.InputStreamReader
import java.io.OutputStreamWriter
import java.net.Socket
import javax.net.ssl.SSLSocketFactory

/**
 * The Twitch chat client over IRC: [connect] signs in with the account's token as the server
 * password ("oauth:..."), joins the channel #[name] and hands each message said there to
 * [listener]; lines to send wait in [outputQueue], which the writer thread drains.
 */
class ChatService() {

    var listener: LiveChatListener? = null

    /** Asks Twitch for the message tags (id, display name, colour, user id) with each message. */
    @JvmField
    var twitchMode: Boolean = false

    @JvmField
    var nickname: String? = null

    /** The channel joined, without the '#'. */
    @JvmField
    var name: String? = null

    @JvmField
    var ident: String? = null

    @JvmField
    var realName: String? = null

    @JvmField
    var useSsl: Boolean = false

    /** Set while a caller keeps asking for the connection (the reconnect loop). */
    @Volatile
    @JvmField
    var connectRequested: Boolean = false

    /** Host of the chat server. */
    @JvmField
    var server: String = "irc.chat.twitch.tv"

    @JvmField
    val outputQueue = MessageQueue()

    @Volatile
    private var socket: Socket? = null
    private var writer: BufferedWriter? = null
    private var readerThread: Thread? = null
    private var writerThread: Thread? = null

    /**
     * The chat of [login]'s channel in Twitch mode, each message going to [listener]; over TLS, as
     * its reconnect loop connects on Twitch's TLS port 6697.
     */
    constructor(listener: LiveChatListener, login: String) : this() {
        this.listener = listener
        twitchMode = true
        useSsl = true
        nickname = login
        name = login
        ident = login
        realName = login
    }

    /** Opens the connection on [port] and signs in with [password]; throws when the server cannot be reached. */
    @Synchronized
    @Throws(IOException::class)
    fun connect(port: Int, password: String) {
        disconnect()
        val local = localServer
        val open = if (local != null) {
            Socket(local.substringBeforeLast(':'), local.substringAfterLast(':').toInt())
        } else if (useSsl) SSLSocketFactory.getDefault().createSocket(server, port) else Socket(server, port)
        val out = BufferedWriter(OutputStreamWriter(open.getOutputStream(), Charsets.UTF_8))
        socket = open
        writer = out
        if (twitchMode) {
            sendRawLine("CAP REQ :twitch.tv/tags")
        }
        sendRawLine("PASS $password")
        sendRawLine("NICK $nickname")
        sendRawLine("USER $ident 8 * :$realName")
        sendRawLine("JOIN #$name")
        val input = BufferedReader(InputStreamReader(open.getInputStream(), Charsets.UTF_8))
        readerThread = Thread({ readLines(open, input) }, "irc-reader").apply { isDaemon = true; start() }
        writerThread = Thread({ writeQueued(open) }, "irc-writer").apply { isDaemon = true; start() }
    }

    fun isConnected(): Boolean {
        val open = socket ?: return false
        return open.isConnected && !open.isClosed
    }

    /** Leaves the server and closes the connection; does nothing while not connected. */
    @Synchronized
    fun disconnect() {
        val open = socket ?: return
        try {
            sendRawLine("QUIT")
        } catch (_: IOException) {
            // the connection is already broken
        }
        socket = null
        writer = null
        try {
            open.close()
        } catch (_: IOException) {
        }
        synchronized(outputQueue.items) {
            (outputQueue.items as java.lang.Object).notifyAll()
        }
    }

    @Throws(IOException::class)
    private fun sendRawLine(line: String) {
        val out = writer ?: return
        synchronized(out) {
            out.write(line)
            out.write("\r\n")
            out.flush()
        }
    }

    private fun readLines(open: Socket, input: BufferedReader) {
        try {
            while (true) {
                val line = input.readLine() ?: break
                handleLine(line)
            }
        } catch (_: IOException) {
            // closed by disconnect or by the server
        }
        if (socket === open) {
            disconnect()
        }
    }

    private fun writeQueued(open: Socket) {
        val queue = outputQueue.items
        try {
            while (socket === open) {
                val line = synchronized(queue) {
                    while (queue.isEmpty() && socket === open) {
                        (queue as java.lang.Object).wait()
                    }
                    if (queue.isEmpty()) null else queue.removeAt(0)
                } ?: break
                sendRawLine(line)
            }
        } catch (_: InterruptedException) {
        } catch (_: IOException) {
        }
    }

    /** Answers the server's PING and turns a PRIVMSG into a chat message for [listener]. */
    private fun handleLine(raw: String) {
        var line = raw
        val tags = HashMap<String, String>()
        if (line.startsWith("@")) {
            val end = line.indexOf(' ')
            if (end < 0) return
            for (tag in line.substring(1, end).split(';')) {
                val eq = tag.indexOf('=')
                if (eq > 0) tags[tag.substring(0, eq)] = tag.substring(eq + 1)
            }
            line = line.substring(end + 1)
        }
        if (line.startsWith("PING ")) {
            try {
                sendRawLine("PONG " + line.substring(5))
            } catch (_: IOException) {
            }
            return
        }
        // ":nick!user@host PRIVMSG #channel :text"
        if (!line.startsWith(":")) return
        val parts = line.split(' ', limit = 4)
        if (parts.size < 4 || parts[1] != "PRIVMSG") return
        val sender = parts[0].substring(1).substringBefore('!')
        val message = LiveChatModel()
        message.userName = tags["display-name"]?.takeIf { it.isNotEmpty() } ?: sender
        message.message = parts[3].removePrefix(":")
        message.server = "TWITCH_SERVER"
        message.messageId = tags["id"]
        message.userId = tags["user-id"]
        tags["color"]?.takeIf { it.isNotEmpty() }?.let { message.userChatColor = it }
        message.time = System.currentTimeMillis()
        listener?.onChatMessage(message)
    }

    companion object {
        /**
         * A plain IRC server ("host:port") that every client connects to while set, instead of its server: the
         * screen live's chat (ChatConnectRunnable, which names no server) set from TwitchService.KEY_CHAT_SERVER;
         * null for the client's own.
         */
        @JvmField
        @Volatile
        var localServer: String? = null
    }
}
