/*
 * Completion handler that counts the latch down once, whether or not the job failed.
 */
package app.asset

import java.util.concurrent.CountDownLatch

class CountDownCallback(private val latch: CountDownLatch, private val kind: Int) :
    (Throwable?) -> Unit {
    override fun invoke(cause: Throwable?) {
        latch.countDown()
    }
}
