package com.dalnetix.lily.live.services

import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ServiceComponentBaseTest {

    @get:org.junit.Rule
    val workManager = TestWorkManager()


    @Test
    fun eachInjectedServiceGetsItsClientsFromTheServiceComponentOnCreate() {
        val multi = Robolectric.buildService(MultiStreamService::class.java).create().get()
        listOf(multi.settings, multi.reminders, multi.twitchAuth, multi.facebookApi, multi.session, multi.rtmpRepository)
            .forEach { assertNotNull(it) }

        val facebook = Robolectric.buildService(FacebookService::class.java).create().get()
        listOf(facebook.settings, facebook.reminders, facebook.facebookApi).forEach { assertNotNull(it) }

        val youTube = Robolectric.buildService(YouTubeService::class.java).create().get()
        listOf(youTube.settings, youTube.reminders, youTube.session).forEach { assertNotNull(it) }
        // The other destinations' services have no injection base.
        assertNull(Robolectric.buildService(TwitchService::class.java).create().get().settings)
    }
}
