package app.layout;

import android.graphics.RectF;

import java.util.List;
import java.util.Set;

/**
 * Placement outcome exposing its bounds and children.
 */
public abstract class PlacementResult {
    /**
     * Mutable public field; unlike bounds and children it is not abstract.
     */
    public Set values;

    public abstract RectF bounds();

    public abstract List children();
}
