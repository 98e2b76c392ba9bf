// Stand-in for RxJava 3's ObservableFromCallable under the name R8 gave it (y40.k_2; the app's callers name its compiled
// copy): the callable's value, with the Observable operators its callers chain (h subscribeOn, c observeOn, f subscribe),
// handed on to the served RxJava 3.
package y40;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.core.Scheduler;

import java.util.concurrent.Callable;

public final class k_2 {
    private final Observable<Object> source;

    @SuppressWarnings("unchecked")
    public k_2(Callable<?> callable) {
        this(Observable.fromCallable((Callable<Object>) callable));
    }

    private k_2(Observable<Object> source) {
        this.source = source;
    }

    public k_2 h(Scheduler scheduler) {
        return new k_2(source.subscribeOn(scheduler));
    }

    public k_2 c(Scheduler scheduler) {
        return new k_2(source.observeOn(scheduler));
    }

    public void f(Observer<Object> observer) {
        source.subscribe(observer);
    }
}
