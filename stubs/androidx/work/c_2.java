// Stand-in for WorkManager's Data.Builder under its compiled name (an ad SDK's copy): b puts a value as
// text under its key, a builds the library's Data.
package androidx.work;

public final class c_2 {
    private final Data.Builder builder = new Data.Builder();

    public void b(Object value, String key) {
        builder.putString(key, value == null ? null : value.toString());
    }

    public Data a() {
        return builder.build();
    }
}
