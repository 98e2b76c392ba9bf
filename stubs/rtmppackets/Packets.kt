// Stand-ins for an RTMP library's packet bodies under a short name (their base is the merged app.melvibex.AdViewListener):
// abort, acknowledgement, user control, audio, data and command messages. Bodies are read into their raw bytes, the
// command's as AMF0.
package rtmppackets

import app.melvibex.AdViewListener
import java.io.ByteArrayOutputStream
import java.io.InputStream
import java.nio.ByteBuffer
import rtmp.chunk.ChunkStream
import rtmp.message.ChunkHeader
import rtmp.message.ChunkType
import rtmp.message.MediaMessage
import rtmp.message.MessageType

open class RawMessage(header: Any?) : AdViewListener(header) {
    var body: ByteArray = ByteArray(0)

    /** The body is the message's length of bytes (the stream may go on with the next message). */
    override fun read(inputStream: InputStream) {
        body = ByteArray((header as ChunkHeader).packetLength)
        java.io.DataInputStream(inputStream).readFully(body)
    }
}

class AbortMessage(header: Any?) : RawMessage(header) {
    /** The chunk stream whose partly read message is dropped (the body's four bytes). */
    @JvmField
    var streamId = 0

    override fun read(inputStream: InputStream) {
        super.read(inputStream)
        if (body.size >= 4) {
            streamId = ByteBuffer.wrap(body).int
        }
    }
}

class AcknowledgementMessage(header: Any?) : RawMessage(header)

class UserControlMessage(header: Any?) : RawMessage(header) {
    /** The event types in their wire order (ids 0-4, 6, 7, 31, 32). */
    enum class EventType { STREAM_BEGIN, STREAM_EOF, STREAM_DRY, SET_BUFFER_LENGTH, STREAM_IS_RECORDED, PING_REQUEST, PONG_REPLY, BUFFER_EMPTY, BUFFER_READY }

    @JvmField
    var eventType: EventType? = null

    /** The pong answering a ping, on the given control chunk stream: the ping's event data sent back. */
    constructor(replyTo: UserControlMessage, stream: ChunkStream) : this(
        ChunkHeader(if (stream.previousHeader != null) ChunkType.TYPE_2_RELATIVE_TIMESTAMP_ONLY else ChunkType.TYPE_0_FULL, 2, MessageType.USER_CONTROL_MESSAGE)
    ) {
        eventType = EventType.PONG_REPLY
        body = byteArrayOf(0, 7) + replyTo.body.copyOfRange(minOf(2, replyTo.body.size), replyTo.body.size)
    }

    override fun read(inputStream: InputStream) {
        super.read(inputStream)
        if (body.size >= 2) {
            val id = ((body[0].toInt() and 0xFF) shl 8) or (body[1].toInt() and 0xFF)
            eventType = EventType.values().getOrNull(EVENT_IDS.indexOf(id))
        }
    }

    override fun write(byteArrayOutputStream: ByteArrayOutputStream) {
        byteArrayOutputStream.write(body)
    }

    private companion object {
        val EVENT_IDS = intArrayOf(0, 1, 2, 3, 4, 6, 7, 31, 32)
    }
}

class DataMessage(header: Any?) : RawMessage(header)

class AudioMessage(header: Any?) : MediaMessage(header)

/** An AMF0 command, read from the server (the read loop hands it to the connection's handleCommand) or built to send:
 * packet.InvokePacket under the chunk reader's name. */
class CommandMessage : packet.InvokePacket {
    constructor(header: Any?) : super(header)
    constructor(name: String, transactionId: Int) : super(name, transactionId)
}
