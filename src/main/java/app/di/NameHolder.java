/*
 * Holds one name string, set once at construction.
 */
package app.di;

public final class NameHolder {
    public final String name;
    
    public NameHolder(String name) {
        this.name = name;
    }
}
