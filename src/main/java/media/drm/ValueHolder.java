/*
 * Mutable box holding a single Object, null until assigned.
 */
package media.drm;

public final class ValueHolder {
    public Object value;
}
