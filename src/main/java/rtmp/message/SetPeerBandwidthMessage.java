/*
 * Holds the RTMP Set Peer Bandwidth body: a bandwidth int followed by one limit-type byte. read
 * and write handle the two fields in that same order.
 */
package rtmp.message;

import app.melvibex.AdViewListener;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

import savedstate.EventMapper;

public final class SetPeerBandwidthMessage extends AdViewListener {
    public int bandwidth;
    public LimitType limitType;

    public SetPeerBandwidthMessage(Object header) {
        super(header);
    }

    @Override
    public final String toString() {
        return "RTMP Set Peer Bandwidth";
    }

    @Override
    public final void read(InputStream inputStream) throws IOException {
        this.bandwidth = EventMapper.readInt(inputStream);
        // The single byte after the int is turned into a LimitType by looking it up in BY_VALUE.
        this.limitType = (LimitType) LimitType.BY_VALUE.get(inputStream.read());
    }

    @Override
    public final void write(ByteArrayOutputStream byteArrayOutputStream) throws IOException {
        EventMapper.writeInt(byteArrayOutputStream, this.bandwidth);
        // Mirrors read: the int first, then the limit type's byte value.
        byteArrayOutputStream.write(this.limitType.value);
    }
}
