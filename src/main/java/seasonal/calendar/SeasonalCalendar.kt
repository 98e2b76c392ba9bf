/*
 * Picks the seasonal pack to show from a JSON asset that lists packs, checking each pack in array
 * order against the device's country and today's date. findActivePack reads and parses the asset,
 * drops any pack whose region list lacks the country from getCountryCode, and asks isActiveOn
 * whether the pack's date window covers today. It returns the first match, titled in the device
 * language when such a title exists. Any failure while reading or parsing is reported to
 * Crashlytics and yields null instead of an exception.
 */
package seasonal.calendar

import android.content.Context
import android.telephony.TelephonyManager
import com.dalnetix.lily.live.activities.camera_live.CameraLiveActivity
import com.google.firebase.crashlytics.FirebaseCrashlytics
import org.json.JSONObject
import java.time.LocalDate
import java.time.MonthDay
import java.util.Locale

object SeasonalCalendar {

    /** The first pack active today for the device's region, or null. */
    fun findActivePack(activity: CameraLiveActivity): SeasonalPack? {
        val today = LocalDate.now()
        val json = try {
            activity.assets.open(ASSET).use { stream ->
                stream.readBytes().decodeToString()
            }
        } catch (e: Exception) {
            FirebaseCrashlytics.getInstance().recordException(e)
            // A missing or unreadable asset means no pack.
            return null
        }
        return try {
            val packs = JSONObject(json).getJSONArray("packs")
            val country = getCountryCode(activity)
            // The lowercased language code selects a key in a pack's optional "titles" object.
            val language = Locale.getDefault().language.lowercase(Locale.US)

            for (i in 0 until packs.length()) {
                val pack = packs.getJSONObject(i)

                // Optional regional gate; packs without "regions" run worldwide.
                val regions = pack.optJSONArray("regions")
                if (regions != null) {
                    // When the country is unknown, a region-gated pack can never match, so it is
                    // skipped.
                    if (country.isEmpty()) continue
                    var regionMatched = false
                    for (j in 0 until regions.length()) {
                        if (regions.getString(j).equals(country, ignoreCase = true)) {
                            regionMatched = true
                            break
                        }
                    }
                    if (!regionMatched) continue
                }

                if (isActiveOn(pack, today)) {
                    val id = pack.getString("id")
                    // A missing or empty localized title falls back to the required "title" field;
                    // if that field is missing, the exception ends the whole search with null.
                    val title = pack.optJSONObject("titles")
                        ?.optString(language, "")
                        ?.takeIf { it.isNotEmpty() }
                        ?: pack.getString("title")
                    return SeasonalPack(id, title)
                }
            }
            null
        } catch (e: Exception) {
            FirebaseCrashlytics.getInstance().recordException(e)
            null
        }
    }

    /**
     * Device country: carrier SIM first, then current network, then locale.
     * Uppercased, or "" when unknown.
     */
    fun getCountryCode(activity: CameraLiveActivity): String {
        return try {
            val tm = activity.getSystemService(Context.TELEPHONY_SERVICE) as? TelephonyManager
            // A null or empty SIM value falls through to the network value, and then to the
            // locale's country.
            val countryCode = (tm?.simCountryIso ?: "")
                .ifEmpty { tm?.networkCountryIso ?: "" }
                .ifEmpty { Locale.getDefault().country }
            countryCode.uppercase(Locale.US)
        } catch (e: Exception) {
            // If the telephony lookup throws, only the locale's country is used.
            Locale.getDefault().country.uppercase(Locale.US)
        }
    }

    /**
     * A pack with "dates" is judged by them alone, even when it also has a "yearly" range; a pack
     * with neither is never active.
     */
    fun isActiveOn(pack: JSONObject, today: LocalDate): Boolean {
        // Fixed closed window anchored on exact event dates.
        pack.optJSONArray("dates")?.let { dates ->
            val before = pack.optInt("daysBefore", 14).toLong()
            val after = pack.optInt("daysAfter", 3).toLong()
            for (i in 0 until dates.length()) {
                // Each date must be ISO year-month-day text; any other text throws, and
                // findActivePack turns that into null.
                val event = LocalDate.parse(dates.getString(i))
                // Both ends count: with the defaults, a pack is active from 14 days before an
                // event through 3 days after it, 18 days in all.
                if (!today.isBefore(event.minusDays(before)) && !today.isAfter(event.plusDays(after))) {
                    return true
                }
            }
            return false
        }
        // Yearly event with an MM-DD range; "start" may come after "end" so a
        // range can wrap past the year boundary.
        pack.optJSONObject("yearly")?.let { yearly ->
            val start = MonthDay.parse("--" + yearly.getString("start"))
            val end = MonthDay.parse("--" + yearly.getString("end"))
            val day = MonthDay.from(today)
            // A wrapping range, such as one starting in December and ending in January, matches
            // days on or after the start or on or before the end.
            return if (start <= end) day in start..end else day >= start || day <= end
        }
        return false
    }

    private const val ASSET = "seasonal_calendar.json"
}
