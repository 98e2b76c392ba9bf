package container.io;

import java.util.ArrayDeque;

import input.ByteSource;

import stream.ByteStream;

import varint.VarintDecoder;

/**
 * Reads of one buffer fill fields in steps; kind 1 selects a VarintDecoder and any other kind a
 * VarintReader, with an empty deque either way.
 */
public final class VarintBuffer {
    /**
     * Shared by both read methods, so overlapping calls on one instance overwrite each other's
     * bytes.
     */
    public final byte[] scratch = new byte[8];

    public int state;

    public int pendingLength;

    public long pendingSize;

    public Object target;

    public final ArrayDeque elements;

    /** Either a {@link VarintReader} or a {@link VarintDecoder}, depending on the constructor's kind. */
    public final Object varintReader;

    public VarintBuffer(int kind) {
        switch (kind) {
            case 1:
                elements = new ArrayDeque<>();
                varintReader = new VarintDecoder();
                return;
            default:
                elements = new ArrayDeque<>();
                varintReader = new VarintReader();
                return;
        }
    }

    /**
     * Reads {@code width} bytes from {@code reader} and returns them as a big-endian unsigned value.
     */
    public long readBigEndianLong(ByteSource reader, int width) {
        // width must be 0 to 8 because scratch holds 8 bytes; width 0 returns 0, and width 8 with
        // a high top byte gives a negative long.
        byte[] scratch = this.scratch;
        reader.readFully(scratch, 0, width);
        long serializedValue = 0;
        int byteIndex = 0;
        while (byteIndex < width) {
            // Example: bytes 0x01 0x02 with width 2 give 0x0102 = 258.
            serializedValue = (serializedValue << 8) | (scratch[byteIndex] & 0xFF);
            byteIndex++;
        }
        return serializedValue;
    }

    /** {@link #readBigEndianLong(ByteSource, int)} for a {@link ByteStream}. */
    public long readBigEndianLongFromStream(ByteStream source, int width) {
        byte[] scratch = this.scratch;
        source.readFully(scratch, 0, width);
        long serializedValue = 0;
        int byteIndex = 0;
        while (byteIndex < width) {
            serializedValue = (serializedValue << 8) | (scratch[byteIndex] & 0xFF);
            byteIndex++;
        }
        return serializedValue;
    }

}
