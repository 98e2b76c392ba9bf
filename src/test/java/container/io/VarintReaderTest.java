package container.io;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import java.io.ByteArrayInputStream;
import java.io.UncheckedIOException;

import input.ByteSource;
import org.junit.Test;

public class VarintReaderTest {

    private static ByteSource source(int... bytes) {
        byte[] data = new byte[bytes.length];
        for (int i = 0; i < bytes.length; i++) {
            data[i] = (byte) bytes[i];
        }
        return new ByteSource(new ByteArrayInputStream(data));
    }

    @Test
    public void readsLengthFromTheLeadingByteAndClearsTheMarkerWhenAsked() {
        VarintReader reader = new VarintReader();
        ByteSource in = source(0x81, 0x41, 0x02, 0x81);
        assertEquals(1, reader.readVarint(in, false, true, 8));
        assertEquals(0x4102, reader.readVarint(in, false, false, 8));
        assertEquals(0x81, reader.readVarint(in, false, false, 8));
        assertEquals(-1, reader.readVarint(in, true, true, 8));
    }

    @Test
    public void rejectsTooLongAndMarkerlessValues() {
        VarintReader reader = new VarintReader();
        // 0x20 announces three bytes; with a limit of 2 the value is refused and the reader resets.
        assertEquals(-2, reader.readVarint(source(0x20, 0x00, 0x01), false, true, 2));
        assertEquals(0, reader.state);
        assertThrows(IllegalStateException.class, () -> reader.readVarint(source(0x00), false, true, 8));
    }

    @Test
    public void resumesAfterTheLeadingByteWhenTheRestWasMissing() {
        VarintReader reader = new VarintReader();
        assertThrows(UncheckedIOException.class, () -> reader.readVarint(source(0x40), false, true, 8));
        assertEquals(1, reader.state);
        // The next call reads only the missing byte.
        assertEquals(0x07, reader.readVarint(source(0x07), false, true, 8));
    }

    @Test
    public void bufferReadsBigEndianValues() {
        VarintBuffer buffer = new VarintBuffer(0);
        assertEquals(258, buffer.readBigEndianLong(source(0x01, 0x02), 2));
        assertEquals(-1L, buffer.readBigEndianLong(source(0xFF, 0xFF, 0xFF, 0xFF, 0xFF, 0xFF, 0xFF, 0xFF), 8));
    }
}
