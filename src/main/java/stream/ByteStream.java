package stream;

import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;

/**
 * Stream read in whole runs; an end of input inside a run, or a read error, is thrown as an
 * {@link UncheckedIOException}.
 */
public final class ByteStream {
    private final InputStream in;

    public ByteStream(InputStream in) {
        this.in = in;
    }

    /** Reads exactly {@code length} bytes into {@code target} at {@code offset}. */
    public void readFully(byte[] target, int offset, int length) {
        int done = 0;
        try {
            while (done < length) {
                int n = in.read(target, offset + done, length - done);
                if (n < 0) {
                    throw new EOFException();
                }
                done += n;
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
