/*
 * Writes targeting data into an adcom Context.User builder as plain values, and an absent value
 * leaves its field unset. The class is a no-argument function, so it can run later, and kind
 * selects one of two field groups, so two instances cover every field.
 */
package ads.omsdk

import com.explorestack.protobuf.adcom.Context
import io.bidmachine.TargetingParams

/**
 * Copies targeting data into the user context of a request; [kind] 0 fills the user ids,
 * any other value fills year of birth, gender and keywords.
 */
class UserDataFiller(
    val data: TargetingParams.Data, val builder: Context.User.Builder, val kind: Int
) : () -> Unit {

    override fun invoke() {
        when (kind) {
            0 -> {
                // User ID
                data.userId?.let { builder.setId(it) }

                // External User IDs
                data.externalUserIdList?.takeUnless { it.isEmpty() }?.let { ids ->
                    val externalUserDataSegment = ids.mapNotNull {
                        // If reading sourceId or value throws, that entry counts as missing and
                        // the rest of the list is still processed.
                        val externalUserId = runCatching { it.sourceId }.getOrNull()
                        val value = runCatching { it.value }.getOrNull()
                        // Entries with a null or empty id or value are dropped, e.g. [(a, 1), (b,
                        // "")] yields one segment. If every entry is dropped, an external_user_ids
                        // data entry with no segments is still added.
                        if (externalUserId.isNullOrEmpty() || value.isNullOrEmpty()) {
                            return@mapNotNull null
                        }
                        Context.Data.Segment.newBuilder().setId(externalUserId).setValue(value)
                    }

                    val externalUserData = Context.Data.newBuilder().setId("external_user_ids")
                    externalUserDataSegment.forEach { externalUserData.addSegment(it) }
                    builder.addData(externalUserData.build())
                }
            }

            else -> {
                data.birthdayYear?.let { builder.setYob(it) }
                data.gender?.let { builder.setGender(it.ortbValue) }
                data.keywords?.takeUnless { it.isEmpty() }?.joinToString(",")?.let { builder.setKeywords(it) }
            }
        }
    }
}
