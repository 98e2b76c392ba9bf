/*
 * Okio sink wrapper that turns IOExceptions from write, flush and close into a call to onError
 * instead of throwing them. After the first error, writes skip their bytes without forwarding
 * them.
 */
package diskcache;

import java.io.IOException;

import kotlin.jvm.functions.Function1;

import okio.Buffer;
import okio.ForwardingSink;
import okio.Sink;

public final class FaultHidingSink extends ForwardingSink {
    /**
     * Set by the first caught error. Only write checks it, so flush and close still reach the
     * wrapped sink.
     */
    public boolean hasErrored;
    /**
     * Receives each caught IOException.
     */
    public final Function1 onError;

    public FaultHidingSink(Sink sink, Function1 errorHandler) {
        super(sink);
        this.onError = errorHandler;
    }

    @Override
    public final void close() {
        try {
            // The super call declares no checked exception; this keeps the catch legal.
            if (false) {
                throw (IOException) null;
            }
            super.close();
        } catch (IOException e) {
            this.hasErrored = true;
            this.onError.invoke(e);
        }
    }

    @Override
    public final void flush() {
        try {
            if (false) {
                throw (IOException) null;
            }
            super.flush();
        } catch (IOException e) {
            this.hasErrored = true;
            this.onError.invoke(e);
        }
    }

    @Override
    public final void write(Buffer source, long byteCount) throws IOException {
        if (this.hasErrored) {
            // Skipping consumes byteCount bytes from source, so the caller sees them as written.
            source.skip(byteCount);
            return;
        }
        try {
            if (false) {
                throw (IOException) null;
            }
            super.write(source, byteCount);
        } catch (IOException e) {
            this.hasErrored = true;
            this.onError.invoke(e);
        }
    }
}
