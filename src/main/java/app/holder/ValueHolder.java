/*
 * Immutable holder for one int value, fixed at construction.
 */
package app.holder;

public final class ValueHolder {
    public final int value;

    public ValueHolder(int value) {
        this.value = value;
    }
}
