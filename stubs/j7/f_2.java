// Stand-in for a media player library's bit reader under its compiled name (bundled in an ad SDK, not served):
// hands on to media3's ParsableBitArray over b (r sets the position, i reads bits, u skips bits).
package j7;

import androidx.media3.common.util.ParsableBitArray;

public class f_2 {
    public final byte[] b;
    public final ParsableBitArray bits;

    public f_2(byte[] data, byte marker, int limit, int kind) {
        this.b = data;
        this.bits = new ParsableBitArray(data, limit);
    }

    public void r(int position) {
        bits.setPosition(position);
    }

    public int i(int count) {
        return bits.readBits(count);
    }

    public void u(int count) {
        bits.skipBits(count);
    }
}
