/*
 * Holds one description string in a final field that the constructor sets once.
 */
package app.di;

public final class DescriptionHolder {

    public final String description;

    public DescriptionHolder(final String description) {
        this.description = description;
    }
}
