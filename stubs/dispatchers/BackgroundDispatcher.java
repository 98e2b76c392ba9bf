// Stand-in: kotlinx.coroutines' IO dispatcher object (DefaultIoScheduler, internal to the library) under its compiled
// name, as compiled callers read its INSTANCE; it hands on to Dispatchers.IO.
package dispatchers;

import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.Dispatchers;

public final class BackgroundDispatcher {
    public static final CoroutineDispatcher INSTANCE = Dispatchers.getIO();

    private BackgroundDispatcher() {
    }
}
