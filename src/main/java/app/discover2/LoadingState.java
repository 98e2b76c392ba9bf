/*
 * Single shared loading state for the discover list, keyed "loading"; all instances compare equal,
 * so the fixed hash code stays consistent with equals.
 */
package app.discover2;

public final class LoadingState implements UiState {
    public static final LoadingState INSTANCE = new LoadingState();
    
    public final String getKey() {
        return "loading";
    }
    
    public String toString() {
        return "Loading";
    }
    
    public int hashCode() {
        return 1517449785;
    }
    
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof LoadingState)) {
            return false;
        }
        return true;
    }
}
