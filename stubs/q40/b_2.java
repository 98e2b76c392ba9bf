// Stand-in for RxAndroid 3's AndroidSchedulers under the name R8 gave it (q40.b_2): a(), the main-thread scheduler of
// the served rxandroid.
package q40;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Scheduler;

public final class b_2 {
    public static Scheduler a() {
        return AndroidSchedulers.mainThread();
    }
}
