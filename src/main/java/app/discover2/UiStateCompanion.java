package app.discover2;

/** The companion of {@link UiState}; it holds nothing. */
public final class UiStateCompanion {
    public static final UiStateCompanion INSTANCE = new UiStateCompanion();

    private UiStateCompanion() {
    }
}
