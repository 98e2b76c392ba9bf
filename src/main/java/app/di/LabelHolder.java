/*
 * Holds one label string, set once at construction.
 */
package app.di;

public final class LabelHolder {
    public final String label;
    
    public LabelHolder(String label) {
        this.label = label;
    }
    
}
