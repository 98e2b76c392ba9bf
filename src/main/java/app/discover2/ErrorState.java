/*
 * Single shared error state for the discover list, keyed "error"; every ErrorState equals every
 * other, so the fixed hash code agrees with equals.
 */
package app.discover2;

public final class ErrorState implements UiState {
    public static final ErrorState INSTANCE = new ErrorState();

    public final String getKey() {
        return "error";
    }

    public String toString() {
        return "Error";
    }

    public int hashCode() {
        return -2074051003;
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ErrorState)) {
            return false;
        }
        return true;
    }
}
