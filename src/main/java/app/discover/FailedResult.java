/*
 * Value object for a failed load that carries an HTTP status code. equals and hashCode depend only
 * on that code, so two failures with the same code compare equal and hash alike; toString prints,
 * for example, Failed(httpCode=404).
 */
package app.discover;

/**
 * Failed outcome carrying the HTTP status code.
 */
public final class FailedResult implements LoadResult {
    public final int httpCode;

    public FailedResult(int httpCode) {
        this.httpCode = httpCode;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof FailedResult)) {
            return false;
        }
        return this.httpCode == ((FailedResult) obj).httpCode;
    }

    @Override
    public final int hashCode() {
        return Integer.hashCode(this.httpCode);
    }

    @Override
    public final String toString() {
        return "Failed(httpCode=" + this.httpCode + ")";
    }
}
