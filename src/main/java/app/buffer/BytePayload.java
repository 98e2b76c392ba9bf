/*
 * Pairs a byte array with an int offset, storing the array without copying it.
 */
package app.buffer;

public final class BytePayload {

    public final byte[] data;
    public final int offset;

    public BytePayload(byte[] data, int offset) {
        this.data = data;
        this.offset = offset;
    }
}
