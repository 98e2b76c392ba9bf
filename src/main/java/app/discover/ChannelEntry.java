/*
 * Immutable pair of a ChannelInfo and a long timestamp, both set once in the constructor.
 */
package app.discover;

import com.dalnetix.lily.live.discover.data.ChannelInfo;

public final class ChannelEntry {
    public final ChannelInfo channel;
    public final long timestamp;

    public ChannelEntry(ChannelInfo channel, long timestamp) {
        this.channel = channel;
        this.timestamp = timestamp;
    }
}
