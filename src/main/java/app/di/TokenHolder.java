/*
 * Holds one token string in a final field that the constructor sets once.
 */
package app.di;

public final class TokenHolder {

    public final String token;

    public TokenHolder(final String token) {
        this.token = token;
    }
}
