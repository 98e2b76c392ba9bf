// Stand-in for a media player library's byte reader under its compiled name (bundled in an ad SDK, not served):
// hands on to media3's ParsableByteArray (A reads an unsigned byte, O skips, a is what is left, k reads
// bytes).
package k5;

import androidx.media3.common.util.ParsableByteArray;

public class b0_2 {
    public final ParsableByteArray bytes;

    public b0_2(byte[] data) {
        this.bytes = new ParsableByteArray(data);
    }

    public int A() {
        return bytes.readUnsignedByte();
    }

    public void O(int count) {
        bytes.skipBytes(count);
    }

    public int a() {
        return bytes.bytesLeft();
    }

    public void k(byte[] buffer, int offset, int length) {
        bytes.readBytes(buffer, offset, length);
    }
}
