package com.google.firebase.heartbeatinfo

import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.stringSetPreferencesKey
import com.google.firebase.datastorage.getOrDefault

// Adds [userAgent] to the set stored under [userAgentSetKey] and updates the stored count and the
// last stored value. Once the count limit is reached, the smallest stored entry is removed first.
class StoreUserAgentAction(
  @Suppress("UNUSED_PARAMETER") storage: HeartBeatInfoStorage,
  @JvmField val userAgent: String,
  @JvmField val sdkName: String,
  @JvmField val userAgentSetKey: Preferences.Key<Set<String>>,
) : (MutablePreferences) -> Any? {
  override fun invoke(prefs: MutablePreferences): Any? {
    // The count is capped so that it never reaches 30: when adding one more would make it 30, an
    // entry is evicted first, so at most 29 are counted.
    val maxStorageSize = 30L
    val userAgentHeapDateKey = HeartBeatInfoStorage.LAST_STORED_DATE_KEY
    val DEFAULT_DATE = ""
    // An empty string is used when nothing was stored yet, so any non-empty user agent takes the
    // add path on first use.
    val lastStoredUserAgent = prefs.getOrDefault(userAgentHeapDateKey, DEFAULT_DATE)
    // The value was already stored last time: only move it to [userAgentSetKey] if another key holds it.
    if (lastStoredUserAgent == userAgent) {
      val existingHeartBeat = HeartBeatInfoStorage.getStoredUserAgentKey(prefs, userAgent)
      // Nothing to do when no key holds the value or the holding key is already named [sdkName].
      if (existingHeartBeat == null || existingHeartBeat.name == sdkName) {
        return null
      }
      // The stored date entry for this value is removed from its old key before the value is added
      // to this key's set.
      HeartBeatInfoStorage.removeStoredDate(prefs, userAgent)
      val userAgentsSet: MutableSet<String> =
        HashSet(prefs.getOrDefault(userAgentSetKey, HashSet<String>()))
      userAgentsSet.add(userAgent)
      prefs[userAgentSetKey] = userAgentsSet
      return null
    }
    var userAgentCount = prefs.getOrDefault(HeartBeatInfoStorage.HEART_BEAT_COUNT_KEY, 0L)
    // Limit reached: drop the smallest stored entry before adding a new one.
    if (userAgentCount + 1L == maxStorageSize) {
      // Fetch current number of heartbeats.
      val now = prefs.getOrDefault(HeartBeatInfoStorage.HEART_BEAT_COUNT_KEY, 0L)
      // The smallest entry is chosen by string comparison across all set-valued keys, including
      // this action's own key.
      val targetOldPair = prefs.getOldPair()
      val targetSdk = targetOldPair.first
      val asSet = targetOldPair.second
      // Store the reduced set.
      val key = stringSetPreferencesKey(targetSdk)
      prefs[key] = asSet
      // The count is decremented here so that the increment below brings it back to the same total
      // after the eviction and the addition.
      userAgentCount = now - 1L
      // Update the number of heartbeats.
      prefs[HeartBeatInfoStorage.HEART_BEAT_COUNT_KEY] = userAgentCount
    }
    val userAgentsSet: MutableSet<String> =
      HashSet(prefs.getOrDefault(userAgentSetKey, HashSet<String>()))
    userAgentsSet.add(userAgent)
    prefs[userAgentSetKey] = userAgentsSet
    prefs[HeartBeatInfoStorage.HEART_BEAT_COUNT_KEY] = userAgentCount + 1L
    // Recording the value lets the next call with the same user agent take the early path instead
    // of counting it again.
    prefs[userAgentHeapDateKey] = userAgent
    return null
  }

  // Finds the stored set holding the smallest entry and returns the name of its key together with
  // a copy of that set without this entry.
  private fun MutablePreferences.getOldPair(): Pair<String, Set<String>> {
    var targetSdk = ""
    var targetUserAgent: String? = null
    var timestampSet: Set<String> = HashSet<String>()

    for ((key, value) in asMap().entries) {
      val preferenceSetKey = key
      val storageKey = preferenceSetKey.name
      // Only set values are considered.
      if (value !is Set<*>) continue
      // Cast is safe because the condition above checks for the type.
      @Suppress("UNCHECKED_CAST")
      val userAgences = value as Set<String>
      for (userAgent in userAgences) {
        // Ties keep the first set seen, so which key loses an entry depends on map iteration
        // order.
        if (targetUserAgent == null || targetUserAgent > userAgent) {
          targetUserAgent = userAgent
          timestampSet = userAgences
          targetSdk = storageKey
        }
      }
    }
    val newTimestampSet: MutableSet<String> = HashSet(timestampSet)
    // With no set-valued entries, the key name stays empty and an empty set is returned.
    targetUserAgent?.let { newTimestampSet.remove(it) }
    return Pair(targetSdk, newTimestampSet)
  }
}
