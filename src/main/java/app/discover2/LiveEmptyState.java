/*
 * Single shared state for a live list with nothing in it, keyed "live_empty"; all instances
 * compare equal, so the fixed hash code stays consistent with equals.
 */
package app.discover2;

public final class LiveEmptyState implements UiState {
    public static final LiveEmptyState INSTANCE = new LiveEmptyState();
    
    public final String getKey() {
        return "live_empty";
    }
    
    public String toString() {
        return "LiveEmpty";
    }
    
    public int hashCode() {
        return 1861475710;
    }
    
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof LiveEmptyState)) {
            return false;
        }
        return true;
    }
}
