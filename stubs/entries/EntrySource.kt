// Stand-in for the name lookup service's entry source under a short name: default entries, a search and a load.
package entries

import com.dalnetix.lily.live.model.TwitchCategory

interface EntrySource {
    fun defaultEntries(): List<TwitchCategory>

    fun typeCode(): Int

    suspend fun search(input: String): List<TwitchCategory>

    suspend fun load(): List<TwitchCategory>
}
