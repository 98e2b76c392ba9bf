package app.executor2

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

class AbstractTaskExecutorTest {
    private val log = ArrayList<String>()

    private val executor = object : AbstractTaskExecutor() {
        override fun doExecute(task: Runnable) {
            log += "execute"
            task.run()
        }

        override fun doExecuteDelayed(task: Runnable, delayMillis: Long) {
            log += "delayed $delayMillis"
        }
    }

    private val task = object : ActiveTask(0) {
        override fun onActiveChanged(active: Boolean) {
            super.onActiveChanged(active)
            log += "active $active"
        }

        override fun start() {
            log += "start"
        }
    }

    @Test
    fun postTellsTheTaskItIsActiveThenRunsIt() {
        executor.post(task)
        assertEquals(listOf("active true", "execute", "start"), log)
        assertTrue(task.isActive)
    }

    @Test
    fun executeRunsInactiveThenSchedulesWithoutDelay() {
        assertTrue(executor.tryExecute(task))
        assertEquals(listOf("active false", "execute", "start", "delayed 0"), log)
    }

    @Test
    fun errorsAreSwallowedAndOtherExecutorsAreRefused() {
        executor.post(object : ActiveTask(0) {
            override fun onActiveChanged(active: Boolean): Unit = throw IllegalStateException()
            override fun start(): Unit = throw IllegalStateException()
        })
        assertEquals(listOf("execute"), log)
        assertFalse(object : Executor2 {}.tryExecute(Runnable {}))
    }
}
