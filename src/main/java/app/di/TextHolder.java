/*
 * Holds one text string, set once at construction.
 */
package app.di;

public final class TextHolder  {
    public final String text;
    
    public TextHolder(String text) {
        this.text = text;
    }
    
}
