/*
 * Stateless EmbedResult for the loading case, shared through INSTANCE, with equality by type
 * alone, a fixed hash code and the text "Loading".
 */
package app.render;

public final class LoadingState implements EmbedResult {

    public static final LoadingState INSTANCE = new LoadingState();

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof LoadingState)) {
            return false;
        }
        // Any two LoadingState objects are equal because the class holds no fields, which keeps
        // equals consistent with the constant hashCode.
        return true;
    }

    @Override
    public final int hashCode() {
        return 1248277444;
    }

    @Override
    public final String toString() {
        return "Loading";
    }
}
