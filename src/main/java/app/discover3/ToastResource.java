/*
 * UI event that carries one int resource id. Equality and hash depend only on that id, so two
 * events with the same id compare equal and hash alike.
 */
package app.discover3;

import util.BitrateLogger;

public final class ToastResource implements DiscoverUiEvent {
    public final int res;

    public ToastResource(int res) {
        this.res = res;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ToastResource)) {
            return false;
        }
        return this.res == ((ToastResource) obj).res;
    }

    @Override
    public final int hashCode() {
        return Integer.hashCode(this.res);
    }

    @Override
    public final String toString() {
        return BitrateLogger.format(this.res, "Toast(res=", ")");
    }
}
