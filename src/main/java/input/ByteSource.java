package input;

import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;

/**
 * Reads whole runs of bytes from a stream; an end of input inside a run, or a read error, is
 * thrown as an {@link UncheckedIOException}.
 */
public final class ByteSource {
    private final InputStream in;

    public ByteSource(InputStream in) {
        this.in = in;
    }

    /** Reads exactly {@code length} bytes into {@code target} at {@code offset}. */
    public void readFully(byte[] target, int offset, int length) {
        readFully(target, offset, length, false);
    }

    /**
     * Reads exactly {@code length} bytes; returns false when the input ends before the first byte
     * and {@code allowEndOfInput} is set.
     */
    public boolean readFully(byte[] target, int offset, int length, boolean allowEndOfInput) {
        int done = 0;
        try {
            while (done < length) {
                int n = in.read(target, offset + done, length - done);
                if (n < 0) {
                    if (done == 0 && allowEndOfInput) {
                        return false;
                    }
                    throw new EOFException();
                }
                done += n;
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return true;
    }
}
