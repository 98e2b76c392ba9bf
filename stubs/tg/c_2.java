// Stand-in for an image loading library's registry entry under its compiled name (bundled in an ad
// SDK, not served): the data class a a decoder reads and the resource class b it gives.
package tg;

public final class c_2 {
    public final Class<?> a;
    public final Class<?> b;

    public c_2(Class<?> dataClass, Class<?> resourceClass) {
        this.a = dataClass;
        this.b = resourceClass;
    }
}
