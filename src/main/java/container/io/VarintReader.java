package container.io;

import input.ByteSource;

/**
 * Holds a leading byte between calls, so one instance must not read two streams at once.
 */
public final class VarintReader {

    /** Bit masks for each possible length marker (1..8 bytes). */
    public static final long[] VINT_MASKS = new long[]{
            0x80L, 0x40L, 0x20L, 0x10L, 0x08L, 0x04L, 0x02L, 0x01L
    };

    /** Scratch buffer for the value being assembled. */
    public final byte[] buffer = new byte[8];

    /** 0 = need to read first byte; 1 = have leading byte, need the rest. */
    public int state;

    /** Number of bytes this varint occupies (valid when state == 1). */
    public int encodedLength;

    /**
     * Assembles a big-endian varint value from raw bytes.
     *
     * @param valueBytes Bytes holding the varint.
     * @param length     Number of bytes to consider.
     * @param unmarked   Whether the leading length bit should be cleared before assembly.
     * @return The decoded value.
     */
    public static long assembleVarint(byte[] valueBytes, int length, boolean unmarked) {
        // Example: bytes 0x41 0x02 with length 2 give 0x4102 = 16642, or 0x0102 = 258 when
        // unmarked clears the 0x40 marker.
        long result = valueBytes[0] & 0xFF;
        if (unmarked) {
            result &= ~VINT_MASKS[length - 1];
        }
        for (int i = 1; i < length; i++) {
            result = (result << 8) | (valueBytes[i] & 0xFF);
        }
        return result;
    }

    /**
     * Reads the next varint from {@code reader}, resuming after a previously read leading byte
     * if one is pending.
     *
     * @param allowEndOfStreamStart Whether the end of input is allowed before the first byte.
     * @param unmarked              Whether the leading length bit should be cleared before assembly.
     * @param maxLengthBytes        The maximum allowed length of the varint in bytes.
     * @return The decoded value, {@code -1} if the input ended before the first byte, or
     *     {@code -2} if the varint is longer than {@code maxLengthBytes}.
     */
    public final long readVarint(ByteSource reader, boolean allowEndOfStreamStart, boolean unmarked,
                            int maxLengthBytes) {

        if (state == 0) {
            // If no first byte arrives, state stays 0 and -1 is returned.
            if (!reader.readFully(buffer, 0, 1, allowEndOfStreamStart)) {
                return -1;
            }
            int leadingByte = buffer[0] & 0xFF;
            int lengthMarkerIndex = -1;
            // 0x80 gives length 1 and 0x01 gives length 8; a leading byte of 0 has no marker and
            // throws.
            for (int j = 0; j < 8; j++) {
                if ((leadingByte & VINT_MASKS[j]) != 0) {
                    lengthMarkerIndex = j + 1;
                    break;
                }
            }
            encodedLength = lengthMarkerIndex;
            if (lengthMarkerIndex == -1) {
                throw new IllegalStateException("No valid varint length mask found");
            }
            // From here buffer[0] is kept, so if reading the remaining bytes throws, the next call
            // resumes without rereading the leading byte.
            state = 1;
        }
        // Checked on resumed calls too, against that call's maxLengthBytes; the remaining bytes of
        // the rejected value are left unread.
        if (encodedLength > maxLengthBytes) {
            // Too long: reset so the next call starts from a fresh leading byte.
            state = 0;
            return -2;
        }
        if (encodedLength != 1) {
            reader.readFully(buffer, 1, encodedLength - 1);
        }
        state = 0;
        return assembleVarint(buffer, encodedLength, unmarked);
    }
}
