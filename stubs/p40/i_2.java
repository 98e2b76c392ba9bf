// Stand-in for a single-value observer type under its compiled name (RxJava's SingleObserver, bundled
// in an ad SDK, not served): f on subscribe, then onSuccess or onError.
package p40;

public interface i_2<T> {
    void f(r40.b_2 disposable);

    void onSuccess(T value);

    void onError(Throwable error);
}
