package svg;

/**
 * An SVG length read by media.sample.TextScanner: a value and its unit code (1 px, 2 em, 3 ex,
 * 4 in, 5 cm, 6 mm, 7 pt, 8 pc, 9 percent; common.StringConcat.lookupUnit).
 */
public final class AdResponseErrorListener {
    public final float value;
    public final int unit;

    public AdResponseErrorListener(final float value, final int unit) {
        this.value = value;
        this.unit = unit;
    }
}
