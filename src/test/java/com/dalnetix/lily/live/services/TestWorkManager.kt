package com.dalnetix.lily.live.services

import androidx.work.Configuration
import androidx.work.impl.WorkManagerImpl
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor
import org.junit.rules.ExternalResource
import org.robolectric.RuntimeEnvironment

/** The injected services' reminder scheduler needs a WorkManager: a test's own, set before each test and dropped after. */
class TestWorkManager : ExternalResource() {
    override fun before() {
        val config = Configuration.Builder().build()
        WorkManagerImpl.setDelegate(WorkManagerImpl(
            RuntimeEnvironment.getApplication(), config, WorkManagerTaskExecutor(config.taskExecutor)))
    }

    override fun after() {
        WorkManagerImpl.setDelegate(null)
    }
}
