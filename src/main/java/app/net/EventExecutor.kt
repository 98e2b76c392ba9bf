/*
 * Runs background work on one named thread, so submitted tasks execute one at a time in submission
 * order. Submission errors are reported to Crashlytics instead of reaching the caller.
 */
package app.net

import ads.NamedThreadFactory
import android.content.ContextWrapper
import app.FunctionWrapper
import com.appodeal.ads.y5_2
import com.google.firebase.crashlytics.FirebaseCrashlytics
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

internal object EventExecutor {
    val executor: ExecutorService = Executors.newSingleThreadExecutor(
        NamedThreadFactory(3)
    )

    // 提交到单线程执行器，提交失败时上报 Crashlytics
    fun executeSafely(function: () -> Any?) {
        try {
            executor.execute(
                FunctionWrapper(
                    function = function,
                    flag = 5
                )
            )
        } catch (throwable: Throwable) {
            // Only errors thrown while submitting are caught here; failures inside the task happen
            // later on the executor thread.
            FirebaseCrashlytics.getInstance().recordException(throwable)
        }
    }

    fun dispatchPlatform(context: ContextWrapper, platform: String) {
        executeSafely(y5_2(27, context, platform))
    }
}
