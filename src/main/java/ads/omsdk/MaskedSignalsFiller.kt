/*
 * Encodes targeting values into a MaskedSignals protobuf builder. Each present value is turned
 * into bytes, passed through encoder.encode, wrapped as a ByteString and set on the builder; an
 * absent value leaves its field untouched. The class is a no-argument function, so a caller can
 * queue it and run it later. Because kind picks one field group per call, filling all three groups
 * takes three instances.
 */
package ads.omsdk

import bytestring.asByteString
import encoding.floatToBytes
import encoding.intToBytes
import encoding.stringToBytes
import encoding.toJsonArray
import io.bidmachine.TargetingParams
import io.bidmachine.protobuf.sdk.MaskedSignals
import java.nio.charset.StandardCharsets

/**
 * Writes encoded targeting data into [builder]; [kind] 0 fills the user ids, 1 fills year of birth,
 * gender and keywords, any other value fills city, zip and location.
 */
class MaskedSignalsFiller(
    val data: TargetingParams.Data, val builder: MaskedSignals.Builder, val encoder: Platform, val kind: Int
) : () -> Unit {

    override fun invoke() {
        when (kind) {
            0 -> {
                // User ID
                data.userId?.let { rawUserId ->
                    builder.setUserId(encoder.encode(rawUserId.stringToBytes()).asByteString())
                }

                // Each external id becomes an id/value map, the maps become a JSON array, and the
                // array's string form is encoded as UTF-8 bytes; unlike keywords, an empty list is
                // still set.
                data.externalUserIdList?.let { rawExternalUserIdList ->
                    val externalUserIds = rawExternalUserIdList.map { externalUserId ->
                        mapOf(
                            "id" to externalUserId.sourceId, "value" to externalUserId.value
                        )
                    }.toJsonArray()
                    builder.setExternalUserIds(
                        encoder.encode(
                            externalUserIds.toString().toByteArray(StandardCharsets.UTF_8)
                        ).asByteString()
                    )
                }
            }

            1 -> {
                // Year of birth goes through intToBytes, not stringToBytes, so its encoded bytes
                // differ from those of its decimal text.
                data.birthdayYear?.let { birthdayYear ->
                    builder.setYob(encoder.encode(birthdayYear.intToBytes()).asByteString())
                }
                data.gender?.let { gender ->
                    builder.setGender(encoder.encode(gender.ortbValue.stringToBytes()).asByteString())
                }
                // An empty keyword list sets nothing; otherwise the keywords are joined with
                // commas, e.g. [a, b] becomes "a,b" before encoding.
                data.keywords?.takeUnless { it.isEmpty() }?.joinToString(",")?.let { keywords ->
                    builder.setKeywords(encoder.encode(keywords.stringToBytes()).asByteString())
                }
            }

            else -> {
                data.city?.let { city ->
                    builder.setUserCity(encoder.encode(city.stringToBytes()).asByteString())
                }
                data.zip?.let { zip ->
                    builder.setUserZip(encoder.encode(zip.stringToBytes()).asByteString())
                }
                // Latitude and longitude are narrowed to Float before conversion, so any precision
                // beyond a float is dropped from both.
                data.deviceLocation?.let { location ->
                    builder.setUserLat(encoder.encode(location.latitude.toFloat().floatToBytes()).asByteString())
                    builder.setUserLon(encoder.encode(location.longitude.toFloat().floatToBytes()).asByteString())
                }
            }
        }
    }
}
