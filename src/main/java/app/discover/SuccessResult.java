/*
 * Value object for a successful outcome that holds one topOfNew flag. equals and hashCode use only
 * that flag, so any two instances with the same flag are equal. toString yields
 * Success(topOfNew=true) or Success(topOfNew=false).
 */
package app.discover;

/**
 * Success outcome carrying the topOfNew flag.
 */
public final class SuccessResult implements TopResult {
    public final boolean topOfNew;

    public SuccessResult(boolean topOfNew) {
        this.topOfNew = topOfNew;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof SuccessResult)) {
            return false;
        }
        return this.topOfNew == ((SuccessResult) obj).topOfNew;
    }

    @Override
    public final int hashCode() {
        return Boolean.hashCode(this.topOfNew);
    }

    @Override
    public final String toString() {
        return "Success(topOfNew=" + this.topOfNew + ")";
    }
}
