package app.timeline;

/** Base of the timeline classes; it declares nothing that they use. */
public abstract class MathUtils {
}
