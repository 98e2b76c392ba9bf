/*
 * Wraps one boolean flag, set once at construction.
 */
package app.di;

public final class FlagHolder {

    public final boolean flag;

    public FlagHolder(boolean flag) {

        this.flag = flag;
    }

}
