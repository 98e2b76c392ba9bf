package app.streaming

import kotlinx.coroutines.flow.MutableStateFlow

/** The keys of the background flows being collected now (app/background's collectTracked drops each key as its flow ends). */
object RunningFlows {
    val activeKeys = MutableStateFlow<Set<String>>(emptySet())
}
