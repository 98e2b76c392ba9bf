package com.dalnetix.lily.live.services

import com.dalnetix.lily.live.model.LiveChatModel
import org.junit.Assert.assertEquals
import org.junit.Test
import java.net.InetAddress
import java.net.ServerSocket
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit

class ChatServiceTest {

    @Test
    fun signsInAnswersPingPassesMessagesOnAndSendsQueuedLines() {
        ServerSocket(0, 1, InetAddress.getLoopbackAddress()).use { server ->
            val received = LinkedBlockingQueue<LiveChatModel>()
            val chat = ChatService(LiveChatListener { received.add(it) }, "streamer")
            chat.server = server.inetAddress.hostAddress!!
            chat.connect(server.localPort, "oauth:token")
            server.accept().use { client ->
                val input = client.getInputStream().bufferedReader()
                val output = client.getOutputStream().bufferedWriter()
                assertEquals(
                    listOf("CAP REQ :twitch.tv/tags", "PASS oauth:token", "NICK streamer", "USER streamer 8 * :streamer", "JOIN #streamer"),
                    List(5) { input.readLine() },
                )
                output.write("PING :tmi.twitch.tv\r\n")
                output.write("@color=#FF0000;display-name=Viewer;id=m-1 :viewer!viewer@viewer.tmi.twitch.tv PRIVMSG #streamer :hello there\r\n")
                output.flush()
                assertEquals("PONG :tmi.twitch.tv", input.readLine())
                val message = received.poll(5, TimeUnit.SECONDS)!!
                assertEquals(listOf("Viewer", "hello there", "m-1", "#FF0000", "TWITCH_SERVER"),
                    listOf(message.userName, message.message, message.messageId, message.userChatColor, message.server))

                val queue = chat.outputQueue.items
                synchronized(queue) {
                    queue.addElement("PRIVMSG #streamer :hi")
                    (queue as java.lang.Object).notify()
                }
                assertEquals("PRIVMSG #streamer :hi", input.readLine())
                chat.disconnect()
                assertEquals("QUIT", input.readLine())
            }
        }
    }
}
