// Stand-in for media3's load event info under a short name: the response headers and time a load took, or its request.
package events

import loading.ParsedLoadTask

class LoadEvent(val headers: Map<String, List<String>>, val loadDurationMs: Long, val dataSpec: ParsedLoadTask.DataSpec?) {
    constructor(headers: Map<String, List<String>>, loadDurationMs: Long) : this(headers, loadDurationMs, null)

    constructor(dataSpec: ParsedLoadTask.DataSpec) : this(emptyMap(), 0L, dataSpec)
}
