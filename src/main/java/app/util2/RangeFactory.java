package app.util2;

/**
 * Static holder for one factory method; never instantiated.
 */
public abstract class RangeFactory {

    /**
     * Every result uses the same fixed second argument of 5, whatever the layer id.
     */
    public static analytics.Analytics create(String layerId) {
        return new analytics.Analytics(layerId, 5);
    }
}
