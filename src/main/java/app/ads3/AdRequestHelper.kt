/*
 * Adapts one object to many callback and provider interfaces, with no state shared between calls.
 * Font requests go through resolveTypeface or getTypeface, which both end in createTypeface. Other
 * members parse a RenderingTaskPermission protobuf from an HTTP response, give ByteBuffer media to
 * extractors and retrievers, and turn a login JSON into a TokenHolder event on the EventBus. The
 * companion builds BidMachine CustomParams and TargetingParams from a JSON config, with
 * getNonEmptyStringList supplying the blocked-category, domain and app lists. Several interface
 * methods do nothing or always throw NoSuchElementException.
 */
package app.ads3

import android.content.res.Resources
import android.graphics.Typeface
import android.media.MediaExtractor
import android.media.MediaMetadataRetriever

import com.appodeal.ads.adapters.admobmediation.customevent.b_2
import com.google.firebase.crashlytics.FirebaseCrashlytics

import io.bidmachine.CustomParams
import io.bidmachine.TargetingParams
import io.bidmachine.g2_2
import io.bidmachine.protobuf.rendering.RenderingTaskPermission
import io.sentry.hints.k_2

import java.io.IOException
import java.net.HttpURLConnection
import java.nio.ByteBuffer
import java.util.NoSuchElementException

import kotlin.coroutines.f_2

import org.json.JSONArray
import org.json.JSONObject

import app.di.TokenHolder
import chunk.ChunkSource
import data.DataHandler
import errors.AuthError
import events.EventBus
import font.FontFamily
import font.FontResolver
import font.FontWeight
import geometry.OffsetDefaults
import graphics.BoundedListWrapper
import graphics.ListWrapper
import media.ByteBufferDataSource
import media.MediaSourceSetter
import playback.PlaybackListener
import playback.StreamStatus
import reporting.AuthCallback
import response.ResponseParser
import source.DataSourceProvider

class AdRequestHelper : ChunkSource, AuthCallback, f_2, PlaybackListener, MediaSourceSetter, FontResolver, ResponseParser, DataHandler, DataSourceProvider {
    /**
     * A null family makes createTypeface use the default family, so weight 400 with variation 0
     * gives Typeface.DEFAULT itself.
     */
    override fun getTypeface(weight: FontWeight, fontVariation: Int): Typeface = createTypeface(null, weight, fontVariation)

    @Throws(IOException::class)
    override fun parseResponse(urlConnection: HttpURLConnection): Any {
        // Passes the connection to k_2.s and decodes the result with protobuf parseFrom, which
        // throws on a malformed body.
        return RenderingTaskPermission.parseFrom(k_2.s(urlConnection))
    }

    override fun onAuthError(error: AuthError) {
        // Auth errors are recorded to Crashlytics as non-fatal exceptions and go no further.
        FirebaseCrashlytics.getInstance().recordException(error)
    }

    override fun resolveTypeface(family: FontFamily, weight: FontWeight, fontVariation: Int): Typeface {
        // Integer division buckets the weight by hundreds. For example, 350 gives 3 and maps to
        // "sans-serif-light", and 650 gives 6 and maps to "sans-serif". A weight of 1100 or more
        // falls to the final "sans-serif".
        val fontFamily = if (weight.weight / 100 in 0..1) {
            "sans-serif-thin"
        } else if (weight.weight / 100 in 2..3) {
            "sans-serif-light"
        } else if (weight.weight / 100 == 4) {
            "sans-serif"
        } else if (weight.weight / 100 == 5) {
            "sans-serif-medium"
        } else if (weight.weight / 100 in 6..7) {
            "sans-serif"
        } else if (weight.weight / 100 in 8..10) {
            "sans-serif-black"
        } else {
            "sans-serif"
        }

        // A named family is used only when it resolves to something other than the default typefaces
        var result: Typeface? = null
        // Every branch above yields a non-empty name, so this check passes for each weight.
        if (fontFamily.isNotEmpty()) {
            val typeface = createTypeface(fontFamily, weight, fontVariation)
            // The named face is kept only when it differs from both the default typeface created
            // with the b_2.x style and createTypeface's own default-family result.
            if (typeface != Typeface.create(Typeface.DEFAULT, b_2.x(weight, fontVariation)) &&
                typeface != createTypeface(null, weight, fontVariation)
            ) {
                result = typeface
            }
        }

        // When the named face matched a default, plain "sans-serif" is built with the same weight
        // and variation.
        return result ?: createTypeface("sans-serif", weight, fontVariation)
    }

    override fun getChunkEndTimeUs(): Long {
        // Always throws, like the start-time getter below, so this source reports no chunk times.
        throw NoSuchElementException()
    }

    override fun getChunkStartTimeUs(): Long {
        throw NoSuchElementException()
    }

    override fun onStatusChanged(status: StreamStatus) {
        // no-op
    }

    override fun onDataReceived(json: JSONObject?) {
        try {
            // org.json getString throws when "name" is absent, so a missing key ends in the catch
            // below rather than in the null check.
            if (json != null && json.getString("name") != null) {
                val id = json.getString("name").replace("@gmail.com", "")
                val loginEvent = TokenHolder(id)
                EventBus.getDefault().post(loginEvent)
            }
        } catch (e: Exception) {
            FirebaseCrashlytics.getInstance().recordException(e)
        }
    }

    @Throws(IOException::class)
    override fun setSource(extractor: MediaExtractor, source: Any?) {
        // Any source that is not a ByteBuffer, including null, makes this cast throw before the
        // extractor is touched.
        val buffer = source as ByteBuffer
        extractor.setDataSource(ByteBufferDataSource(buffer))
    }

    override fun next(): Boolean {
        // Always reports that there is no further chunk.
        return false
    }

    override fun onStatusReset(status: StreamStatus) {
        // no-op
    }

    override fun setRetrieverSource(retriever: MediaMetadataRetriever, source: Any?) {
        val buffer = source as ByteBuffer
        retriever.setDataSource(ByteBufferDataSource(buffer))
    }

    companion object {

        @JvmStatic
        fun getDimenPixelSizeByName(resources: Resources, name: String): Int {
            // Looks the name up among the "android" package dimens. getIdentifier returns 0 for an
            // unknown name, so this method then returns 0 pixels.
            val id = resources.getIdentifier(name, "dimen", "android")
            if (id > 0) {
                return resources.getDimensionPixelSize(id)
            }
            return 0
        }

        @JvmStatic
        fun buildCustomParams(params: JSONObject?): CustomParams {
            val customParams = CustomParams()
            // This pair is added before any custom_parameters entries, so an entry using the same
            // key is added after it.
            customParams.addParam("mediation_mode", "bidon")
            if (params != null) {
                val customParamsJSON = params.optJSONObject("custom_parameters")
                if (customParamsJSON != null) {
                    val keys = customParamsJSON.keys()
                    while (keys.hasNext()) {
                        val key = keys.next()
                        // optString turns non-string values into text, so 5 becomes "5". Empty
                        // strings are skipped, so {"a":"x","b":""} adds only a.
                        val value = customParamsJSON.optString(key).ifEmpty { null }
                        if (value != null) {
                            customParams.addParam(key, value)
                        }
                    }
                }
            }
            return customParams
        }

        @JvmStatic
        @Suppress("DEPRECATION")
        fun buildTargetingParams(params: JSONObject?): TargetingParams {
            val targetingParams = TargetingParams()
            if (params != null) {
                // Each of the three lists is read on its own. A key that is missing or holds only
                // empty strings adds nothing for that group.
                val bcat = getNonEmptyStringList("bcat", params)
                if (bcat != null) {
                    for (category in bcat) {
                        targetingParams.addBlockedAdvertiserIABCategory(category)
                    }
                }
            }

            if (params != null) {
                val badv = getNonEmptyStringList("badv", params)
                if (badv != null) {
                    for (domain in badv) {
                        targetingParams.addBlockedAdvertiserDomain(domain)
                    }
                }
            }

            if (params != null) {
                val bapps = getNonEmptyStringList("bapps", params)
                if (bapps != null) {
                    for (app in bapps) {
                        targetingParams.addBlockedApplication(app)
                    }
                }
            }

            return targetingParams
        }

        @JvmStatic
        fun createTypeface(fontFamily: String?, weight: FontWeight, fontVariation: Int): Typeface {
            // With no family, weight 400 and variation 0, the shared Typeface.DEFAULT is returned
            // instead of a new typeface.
            if (fontVariation == 0 && weight == FontWeight.Weight400 && (fontFamily == null || fontFamily.isEmpty())) {
                return Typeface.DEFAULT
            }
            // The same b_2.x style value is used in both branches below.
            val permissionState = b_2.x(weight, fontVariation)
            return if (fontFamily == null || fontFamily.isEmpty()) {
                Typeface.defaultFromStyle(permissionState)
            } else {
                Typeface.create(fontFamily, permissionState)
            }
        }

        @JvmStatic
        fun wrapList(list: List<*>): ListWrapper {
            // The list is wrapped with OffsetDefaults.UNSET as its second argument.
            return ListWrapper(list, OffsetDefaults.UNSET)
        }

        @JvmStatic
        fun getNonEmptyStringList(key: String, jsonObject: JSONObject): List<String>? {
            // optJSONArray gives null when the key is missing or its value is not an array.
            val jsonArray: JSONArray? = jsonObject.optJSONArray(key)
            if (jsonArray != null) {
                val list = ArrayList<String>()

                for (i in 0 until jsonArray.length()) {
                    // Non-string elements are turned into text and empty strings are dropped, so
                    // ["a","",3] gives ["a","3"].
                    val value = jsonArray.optString(i)
                    if (value.isNotEmpty()) {
                        list.add(value)
                    }
                }
                // An empty result is returned as null and never as an empty list, so callers need
                // only a null check.
                if (list.isNotEmpty()) {
                    return list
                }
            }
            return null
        }

        @JvmStatic
        fun wrapListWithBounds(list: List<*>): BoundedListWrapper {
            // The bounds are built by g2_2.b from (0, 0) and from (0, positive infinity).
            return BoundedListWrapper(
                list,
                g2_2.b(0f, 0f),
                g2_2.b(0f, Float.POSITIVE_INFINITY)
            )
        }
    }
}
