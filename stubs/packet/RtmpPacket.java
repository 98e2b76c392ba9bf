// Stand-in for an RTMP library's packet base (the library can't be had): a message with its header (R8 merged the
// messages' base into app.melvibex.AdViewListener) to which command arguments are added.
package packet;

import app.melvibex.AdViewListener;

public abstract class RtmpPacket extends AdViewListener {
    protected RtmpPacket(Object header) {
        super(header);
    }

    public abstract void addData(Object value);
}
