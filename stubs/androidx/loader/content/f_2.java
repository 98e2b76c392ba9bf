// Stand-in for a thread factory that a library keeps under a compiled name (androidx.loader.content.f_2):
// it hands out plain background threads, named by kind and count.
package androidx.loader.content;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

public final class f_2 implements ThreadFactory {
    private final int kind;
    private final AtomicInteger count = new AtomicInteger(1);

    public f_2(int kind) {
        this.kind = kind;
    }

    @Override
    public Thread newThread(Runnable runnable) {
        return new Thread(runnable, "pool-" + kind + "-thread-" + count.getAndIncrement());
    }
}
