// Stand-in for AndroidX Fragment's result listener under its compiled copy's name (the compiled interface is not the library's public one): the fragment result a listener is handed (app.streaming.DispatchCallback, the YouTube set-up's result).
package androidx.fragment.app;

import android.os.Bundle;

public interface f1_2 {
    void f(Bundle result, String requestKey);
}
