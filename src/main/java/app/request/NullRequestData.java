/*
 * Singleton that RequestBuilder.build uses as the data when none was set.
 */
package app.request;

public final class NullRequestData {

    public static final NullRequestData INSTANCE = new NullRequestData();

    @Override
    public final String toString() {
        return "coil.request.NullRequestData";
    }
}
