/*
 * An in-memory OutputStream that stores written bytes in a list of byte arrays instead of one
 * growing array, so earlier data is not copied while writing. count is the total written and
 * currentBuffer the array being filled. bufferIndex is that array's place in buffers, and
 * bufferStart is the absolute position of its first byte. Writes fill currentBuffer and call
 * allocateNextBuffer when it runs out; toByteArray joins the arrays into one copy.
 */
package bytes;

import java.io.OutputStream;
import java.util.ArrayList;

public final class ChunkedByteStream extends OutputStream {

    /**
     * Shared result for an empty stream, returned instead of allocating a new zero-length array.
     */
    public static final byte[] EMPTY_BYTES = new byte[0];

    public ArrayList buffers = new ArrayList();
    public int bufferIndex = -1;
    public byte[] currentBuffer;
    public int bufferStart;
    public int count;

    // Moves on to a buffer kept from before if there is one, otherwise allocates a larger one.
    public final void allocateNextBuffer(int minCapacity) {
        if (bufferIndex < buffers.size() - 1) {
            bufferStart += currentBuffer.length;
            currentBuffer = (byte[]) buffers.get(++bufferIndex);
            return;
        }
        int newBufferSize;
        if (currentBuffer == null) {
            bufferStart = 0;
            newBufferSize = minCapacity;
        } else {
            // The new size is double the last buffer or enough for the remaining bytes, whichever
            // is larger. Example: a 10-byte first buffer, then a 5-byte write, gives newCount 15
            // and max(20, 15 - 0) = 20, and bufferStart becomes 10.
            newBufferSize = Math.max(currentBuffer.length << 1, minCapacity - bufferStart);
            bufferStart += currentBuffer.length;
        }
        ++bufferIndex;
        currentBuffer = new byte[newBufferSize];
        buffers.add(currentBuffer);
    }

    @Override
    public final void close() {
    }

    /**
     * Every buffer before the last is full, so copying min(length, remaining) from each in order
     * rebuilds the bytes; the break skips spare buffers.
     */
    public final synchronized byte[] toByteArray() {
        int remaining = count;
        int bufferIdx;
        if (remaining == 0) {
            return EMPTY_BYTES;
        }
        byte[] copy = new byte[remaining];
        int offset = 0;
        for (bufferIdx = 0; bufferIdx < buffers.size(); bufferIdx++) {
            byte[] buffer = (byte[]) buffers.get(bufferIdx);
            int n = Math.min(buffer.length, remaining);
            System.arraycopy(buffer, 0, copy, offset, n);
            offset += n;
            remaining -= n;
            if (remaining == 0) {
                break;
            }
        }
        return copy;
    }

    @Override
    public final String toString() {
        // Decodes with the platform default charset.
        return new String(toByteArray());
    }

    @Override
    public final void write(byte[] data, int offset, int length) {
        if (offset < 0 || offset > data.length || length < 0 ||
                ((offset + length) > data.length) || ((offset + length) < 0)) {
            throw new IndexOutOfBoundsException();
        }
        if (length == 0) {
            return;
        }

        synchronized (this) {
            int newCount = count + length;
            int remaining = length;
            if (currentBuffer == null) {
                // The first buffer is sized to exactly the bytes held after this call.
                allocateNextBuffer(newCount);
            }
            // When the previous write filled currentBuffer, this index equals its length, so the
            // first copy moves 0 bytes before the next buffer is taken.
            int destinationIndex = count - bufferStart;
            while (remaining > 0) {
                int copyLen = Math.min(remaining, currentBuffer.length - destinationIndex);
                // The source index offset + length - remaining walks forward through the input as
                // chunks are copied.
                System.arraycopy(data, offset + length - remaining, currentBuffer, destinationIndex, copyLen);
                remaining -= copyLen;
                if (remaining > 0) {
                    allocateNextBuffer(newCount);
                    destinationIndex = 0;
                }
            }
            count = newCount;
        }
    }

    @Override
    public final synchronized void write(int b) {
        int newCount = count + 1;
        int inBufferPos = count - bufferStart;
        // A stream whose currentBuffer is still null gets its first buffer here.
        if (currentBuffer == null || inBufferPos == currentBuffer.length) {
            allocateNextBuffer(newCount);
            inBufferPos = 0;
        }

        // Only the low 8 bits of b are stored.
        currentBuffer[inBufferPos] = (byte) b;
        count++;
    }
}
