package app.util2;

/**
 * Static holder for one factory method; never instantiated.
 */
public abstract class RangeFactory {

    /**
     * Every result uses the same fixed second argument of 5 (PATCH, as HttpClient2 reads a
     * builder's code), whatever the URL.
     */
    public static app.network2.HttpRequestBuilder2 create(String url) {
        return new app.network2.HttpRequestBuilder2(url, 5);
    }
}
