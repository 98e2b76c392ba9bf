package livestream.history

import org.json.JSONArray
import org.json.JSONObject

/** The history as the store writes it to live_history.json: its totals and its entries, newest first. */
internal fun toJson(history: LiveHistory): String {
    val entries = JSONArray()
    for (entry in history.entries) {
        entries.put(
            JSONObject()
                .put("id", entry.id)
                .put("startedAtMs", entry.startedAtMs)
                .put("durationMs", entry.durationMs)
                .put("mode", entry.mode.name)
                .put("platforms", JSONArray(entry.platforms.toList()))
                .putOpt("title", entry.title)
                .putOpt("peakViewers", entry.peakViewers)
                .putOpt("chatMessages", entry.chatMessages)
                .putOpt("newFollows", entry.newFollows)
                .put("markedMoments", entry.markedMoments)
                .putOpt("savedVideoUri", entry.savedVideoUri)
                .put("multiStream", entry.multiStream)
        )
    }
    val totals = history.totals
    return JSONObject()
        .put("totals", JSONObject()
            .put("lives", totals.lives)
            .put("durationMs", totals.durationMs)
            .put("bestPeak", totals.bestPeak)
            .putOpt("firstLiveAtMs", totals.firstLiveAtMs))
        .put("entries", entries)
        .toString()
}

/** Reads what [toJson] wrote; throws on text that is not such a history (the store then starts empty). */
internal fun fromJson(text: String): LiveHistory {
    val json = JSONObject(text)
    val array = json.getJSONArray("entries")
    val entries = (0 until array.length()).map { i ->
        val o = array.getJSONObject(i)
        val platforms = o.optJSONArray("platforms") ?: JSONArray()
        LiveEntry(
            id = o.getString("id"),
            startedAtMs = o.getLong("startedAtMs"),
            durationMs = o.getLong("durationMs"),
            mode = LiveMode.valueOf(o.getString("mode")),
            platforms = (0 until platforms.length()).map { platforms.getString(it) }.toSet(),
            title = if (o.isNull("title")) null else o.getString("title"),
            peakViewers = if (o.has("peakViewers")) o.getInt("peakViewers") else null,
            chatMessages = if (o.has("chatMessages")) o.getInt("chatMessages") else null,
            newFollows = if (o.has("newFollows")) o.getInt("newFollows") else null,
            markedMoments = o.optInt("markedMoments"),
            savedVideoUri = if (o.isNull("savedVideoUri")) null else o.getString("savedVideoUri"),
            multiStream = o.optBoolean("multiStream"),
        )
    }
    val t = json.getJSONObject("totals")
    val totals = HistoryTotals(
        lives = t.getInt("lives"),
        durationMs = t.getLong("durationMs"),
        bestPeak = t.getInt("bestPeak"),
        firstLiveAtMs = if (t.has("firstLiveAtMs")) t.getLong("firstLiveAtMs") else null,
    )
    return LiveHistory(entries, totals)
}
