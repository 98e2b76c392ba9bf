/*
 * Restriction levels, each carrying an int value equal to its ordinal.
 */
package ads.omsdk;

public enum RestrictionLevel {
    STRICT(0),
    MODERATE(1),
    OPEN(2);

    public final int value;

    RestrictionLevel(int value) {
        this.value = value;
    }
}
