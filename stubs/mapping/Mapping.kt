// Stand-in for the name lookup service's record mapping under a short name: a record as a category entry.
package mapping

import com.dalnetix.lily.live.model.TwitchCategory
import lookup.LookupRecord

fun toEntry(record: LookupRecord): TwitchCategory = TwitchCategory(record.id, record.name, record.imageUrl)
