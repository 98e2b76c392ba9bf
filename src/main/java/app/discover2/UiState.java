/*
 * Discover list state that supplies a string key; Companion points to UiStateCompanion.INSTANCE.
 */
package app.discover2;

public interface UiState {
    public static final UiStateCompanion Companion = UiStateCompanion.INSTANCE;

    String getKey();
}
