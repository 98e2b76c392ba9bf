// Stand-ins for an RTMP library's packet bodies under a short name (their base is the merged app.melvibex.AdViewListener):
// abort, acknowledgement, user control, audio, data and command messages. Bodies are read into their raw bytes.
package rtmppackets

import amf.AmfEmptyValue
import app.melvibex.AdViewListener
import java.io.InputStream
import rtmp.message.ChunkHeader
import rtmp.message.ChunkType
import rtmp.message.MediaMessage
import rtmp.message.MessageType

open class RawMessage(header: Any?) : AdViewListener(header) {
    var body: ByteArray = ByteArray(0)

    override fun read(inputStream: InputStream) {
        body = inputStream.readBytes()
    }
}

class AbortMessage(header: Any?) : RawMessage(header)

class AcknowledgementMessage(header: Any?) : RawMessage(header)

class UserControlMessage(header: Any?) : RawMessage(header)

class DataMessage(header: Any?) : RawMessage(header)

class AudioMessage(header: Any?) : MediaMessage(header)

class CommandMessage(header: Any?) : RawMessage(header) {
    val data = ArrayList<Any>()
    var name: String? = null
    var transactionId = 0

    constructor(name: String, transactionId: Int) : this(ChunkHeader(ChunkType.TYPE_0_FULL, 3, MessageType.COMMAND_AMF0)) {
        this.name = name
        this.transactionId = transactionId
    }

    fun addData(value: AmfEmptyValue) {
        data.add(value)
    }
}
