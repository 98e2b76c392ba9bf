/*
 * Holds one string value, set once at construction.
 */
package app.di;

public final class Token {
    public final String value;
    
    public Token(String value) {
        this.value = value;
    }
}
