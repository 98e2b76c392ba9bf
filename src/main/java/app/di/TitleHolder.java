/*
 * Holds one title string in a final field that the constructor sets once.
 */
package app.di;

public final class TitleHolder {

    public final String title;

    public TitleHolder(final String title) {
        this.title = title;
    }
}
