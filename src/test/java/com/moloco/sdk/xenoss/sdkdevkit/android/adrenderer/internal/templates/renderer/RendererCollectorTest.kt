package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.templates.renderer

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.SharingCommand
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import kotlin.jvm.internal.Ref

class RendererCollectorTest {
    /** Kind 4 (drop(1)): the first value is skipped, the rest go downstream. */
    @Test
    fun dropsOnlyTheFirstValue() = runBlocking {
        val seen = mutableListOf<Any?>()
        flowOf("A", "B", "C").collect(d_2(4, Ref.IntRef(), FlowCollector<Any?> { seen.add(it) }))
        assertEquals(listOf("B", "C"), seen)
    }

    /** Kind 7 (the sharing start): START goes out once, on the first positive subscriber count. */
    @Test
    fun startsSharingOnceOnFirstSubscriber() = runBlocking {
        val commands = mutableListOf<Any?>()
        flowOf(0, 1, 2, 0, 3).collect(d_2(7, Ref.BooleanRef(), FlowCollector<Any?> { commands.add(it) }))
        assertEquals(listOf(SharingCommand.START), commands)
    }
}
