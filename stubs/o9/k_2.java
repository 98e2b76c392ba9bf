// Stand-in for a settable future under its compiled name (an ad SDK's copy of WorkManager): h sets the
// value, i the failure, handed on to Guava's AbstractFuture.
package o9;

import com.google.common.util.concurrent.AbstractFuture;

public class k_2<V> extends AbstractFuture<V> {
    public boolean h(V value) {
        return set(value);
    }

    public boolean i(Throwable failure) {
        return setException(failure);
    }
}
