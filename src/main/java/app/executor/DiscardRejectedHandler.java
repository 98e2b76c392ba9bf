package app.executor;

import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ThreadPoolExecutor;

/**
 * Rejection policy that drops any task the pool refuses, with no exception or retry.
 */
public final class DiscardRejectedHandler implements RejectedExecutionHandler {
    @Override
    public final void rejectedExecution(Runnable r, ThreadPoolExecutor executor) {
        // Không làm gì ở đây — chỉ chặn crash khi quá tải
    }
}
