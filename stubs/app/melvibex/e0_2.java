// Stand-in for an ad template SDK's controller under its compiled name (the SDK can't be had): the
// listeners it tells (p, q, r and the current one, u()), the scope its element steps run in (c), its
// host (i: the privacy sheet, m, and the pause before a URL opens, e) and its state groups (l_2).
// No ad is loaded, so no listener or host is set.
package app.melvibex;

import java.util.ArrayList;
import java.util.List;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.Dispatchers;

public class e0_2 {
    public final List<Object> p = new ArrayList<>();
    public final List<Object> q = new ArrayList<>();
    public final List<Object> r = new ArrayList<>();
    public Object current;
    public final Steps c = new Steps();
    public Host i;
    public final Lazy<g10.a> l_2 = LazyKt.lazy(g10.a::new);

    public Object u() {
        return current;
    }

    /** The scope and context the controller's element steps are launched in. */
    public static final class Steps {
        public final StepContext p = new StepContext();
        private final CoroutineScope scope = CoroutineScopeKt.MainScope();

        public CoroutineScope i() {
            return scope;
        }
    }

    public static final class StepContext {
        public kotlin.coroutines.CoroutineContext a() {
            return Dispatchers.getMain();
        }
    }

    public interface Host {
        void m(Object params);

        void e();
    }
}
