// Stand-in for an RTMP library's AMF0 command message (the library can't be had): its name, transaction id and
// arguments, written and read as AMF0 (amf.AmfObject codes them). Built on chunk stream 3, the connection's; a header
// relative to the chunk stream's previous command is chosen when there was one.
package packet;

import amf.AmfObject;
import header.RtmpHeader;
import rtmp.ChunkStreamInfo;
import rtmp.message.ChunkHeader;
import rtmp.message.ChunkType;
import rtmp.message.MessageType;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

public class InvokePacket extends RtmpPacket {
    public String name;
    public int transactionId;
    public final ArrayList<Object> data = new ArrayList<>();

    public InvokePacket(Object header) {
        super(header);
    }

    public InvokePacket(String name, int transactionId) {
        this(new RtmpHeader(ChunkType.TYPE_0_FULL, 3, MessageType.COMMAND_AMF0));
        this.name = name;
        this.transactionId = transactionId;
    }

    public InvokePacket(String name, int transactionId, ChunkStreamInfo chunkStreamInfo) {
        this(new RtmpHeader(chunkStreamInfo.previousHeader != null
                && chunkStreamInfo.previousHeader.messageType == MessageType.COMMAND_AMF0
                ? ChunkType.TYPE_1_RELATIVE_LARGE : ChunkType.TYPE_0_FULL, 3, MessageType.COMMAND_AMF0));
        this.name = name;
        this.transactionId = transactionId;
    }

    @Override
    public void addData(Object value) {
        data.add(value);
    }

    @Override
    public void read(InputStream inputStream) throws IOException {
        // The body is the message's length of bytes (the stream may go on with the next message).
        byte[] body = new byte[((ChunkHeader) header).packetLength];
        new DataInputStream(inputStream).readFully(body);
        inputStream = new ByteArrayInputStream(body);
        name = (String) AmfObject.read(inputStream);
        Object id = AmfObject.read(inputStream);
        transactionId = id instanceof Number ? ((Number) id).intValue() : 0;
        while (true) {
            try {
                data.add(AmfObject.read(inputStream));
            } catch (EOFException end) {
                return;
            }
        }
    }

    @Override
    public void write(ByteArrayOutputStream out) {
        AmfObject.write(out, name);
        AmfObject.write(out, transactionId);
        for (Object value : data) {
            AmfObject.write(out, value);
        }
    }

    @Override
    public String toString() {
        return "RTMP Command " + name;
    }
}
