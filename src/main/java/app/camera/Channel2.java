/*
 * Channel contract: indexed byte writes, config dispatch, release, and an enable flag.
 */
package app.camera;

import broadcast.StreamConfig;

public interface Channel2 {
    void write(int i, byte[] data);

    void dispatch(StreamConfig config);

    void release();

    void setEnabled(boolean enabled);

    boolean isEnabled();
}
