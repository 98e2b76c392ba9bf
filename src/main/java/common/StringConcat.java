package common;

/** Unit names of SVG lengths as media.sample.TextScanner reads them. */
public final class StringConcat {
    private static final String[] UNITS = {"px", "em", "ex", "in", "cm", "mm", "pt", "pc"};

    private StringConcat() {
    }

    /**
     * The unit's code, 1 for "px" to 8 for "pc" ("%" is 9, read apart); any other text throws
     * IllegalArgumentException.
     */
    public static int lookupUnit(final String unit) {
        for (int i = 0; i < UNITS.length; i++) {
            if (UNITS[i].equals(unit)) {
                return i + 1;
            }
        }
        throw new IllegalArgumentException("No unit " + unit);
    }
}
