/*
 * Abstract item paired with a mutable int; increment adds one by reading through getValue and then
 * writing through setValue.
 */
package app.dispatch;

public abstract class Counter {
    public abstract Object getItem();

    public abstract int getValue();

    public abstract void setValue(int value);

    public static void increment(Counter counter) {
        counter.setValue(counter.getValue() + 1);
    }
}
