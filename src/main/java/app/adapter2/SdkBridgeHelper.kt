/*
 * Collects several unrelated SDK hooks and helpers in one class. The static helpers parse ad JSON
 * (native assets, event trackers, error classification items), wrap a WebView in a frame and
 * create a MediaCodec by name. createAdapter builds on createCodec to configure and start that
 * codec. The instance overrides return fixed strings, pass values through, build a profile from a
 * JSON response or do nothing. Two suspend functions run a consent update on the IO dispatcher and
 * turn a remote config fetch into a suspending call, while getErrorClassification caches a default
 * classification in a static field that every caller shares.
 */
package app.adapter2

import android.content.Context
import android.media.MediaCodec
import android.media.MediaCodecInfo
import android.media.MediaCrypto
import android.media.MediaFormat
import android.net.Uri
import android.os.Build
import android.os.Trace
import android.util.Log
import android.view.Surface
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.FrameLayout
import app.ads.callbacks.ItemWrapper
import app.extras.CreationExtrasKey
import app.media.AdFormCallbacks
import app.media.CacheManager
import app.media.Event2
import app.media.FacebookRepository
import app.media.GuideSettingsFragment
import callbacks.Callback2
import com.appodeal.consent.ConsentUpdateRequestParameters
import com.explorestack.protobuf.c5_2
import com.facebook.Profile
import com.facebook.f_2
import com.facebook.internal.FacebookRequestErrorClassification
import com.facebook.internal.n0_2
import com.facebook.r_2
import com.google.common.base.Preconditions
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import controller.AdController
import embedListener.Transform
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import motion.Motion
import network.ChoiceClickListener
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import svg.KickRepository
import java.io.IOException
import java.net.HttpURLConnection
import java.security.MessageDigest

/**
 * Implements nine interfaces, and each override stands alone. The class has no instance fields, so
 * every instance behaves the same.
 */
class SdkBridgeHelper : CacheManager, CreationExtrasKey, ChoiceClickListener, AdController, c5_2, f_2, n0_2, Callback2, Transform {

    companion object {

        @JvmStatic
        fun wrapWebView(context: Context, view: WebView): FrameLayout {
            // A view can have only one parent, so the WebView is detached from any current
            // ViewGroup first; otherwise addView on the new frame would throw
            // IllegalStateException.
            val parent = view.parent
            val viewGroup = if (parent is ViewGroup) parent else null
            viewGroup?.removeView(view)
            // Color 0 is fully transparent and visibility 0 is View.VISIBLE, so the page shows
            // through the frame and is not left hidden.
            view.setBackgroundColor(0)
            view.visibility = 0
            val frameLayout = FrameLayout(context)
            // -1 is MATCH_PARENT for both sides, so the WebView fills the new frame.
            frameLayout.addView(view, ViewGroup.LayoutParams(-1, -1))
            return frameLayout
        }

        @JvmStatic
        @Throws(JSONException::class)
        fun parseAssets(jsonArray: JSONArray?): List<com.moloco.sdk.internal.publisher.nativead.model.e_2> {
            // A null array gives an empty list instead of throwing.
            if (jsonArray == null) {
                return emptyList()
            }
            val arrayList = ArrayList<com.moloco.sdk.internal.publisher.nativead.model.e_2>()
            val length = jsonArray.length()
            for (i in 0 until length) {
                val jsonObject = jsonArray.getJSONObject(i)
                // Entries without an id are skipped, but an element that is not a JSON object
                // makes getJSONObject throw JSONException and stops the whole parse.
                if (jsonObject.has("id")) {
                    val id = jsonObject.getInt("id")
                    // An asset counts as required only when the value is exactly 1; a missing key
                    // is read as 0.
                    val required = jsonObject.optInt("required", 0) == 1
                    // An asset is a title, an image, a video or a data entry, checked in that order
                    val title = jsonObject.optJSONObject("title")
                    var asset: com.moloco.sdk.internal.publisher.nativead.model.e_2? = if (title == null) {
                        null
                    } else {
                        // getString throws JSONException when text is missing, so a title without
                        // text fails the parse instead of being skipped.
                        val text = title.getString("text")
                        if (title.has("len")) {
                            title.getInt("len")
                        }
                        com.moloco.sdk.internal.publisher.nativead.model.c_2(id, text, required)
                    }
                    if (asset == null) {
                        val image = jsonObject.optJSONObject("img")
                        asset = if (image == null) {
                            null
                        } else {
                            if (image.has("type")) {
                                image.getInt("type")
                            }
                            val url = image.getString("url")
                            if (image.has("w")) {
                                image.getInt("w")
                            }
                            if (image.has("h")) {
                                image.getInt("h")
                            }
                            com.moloco.sdk.internal.publisher.nativead.model.b_2(id, url, required)
                        }
                        if (asset == null) {
                            val video = jsonObject.optJSONObject("video")
                            asset = if (video == null) {
                                null
                            } else {
                                // vasttag is mandatory for a video asset; its absence throws.
                                com.moloco.sdk.internal.publisher.nativead.model.d_2(id, video.getString("vasttag"), required)
                            }
                            if (asset == null) {
                                val data = jsonObject.optJSONObject("data")
                                asset = if (data == null) {
                                    null
                                } else {
                                    if (data.has("type")) {
                                        data.getInt("type")
                                    }
                                    if (data.has("len")) {
                                        data.getInt("len")
                                    }
                                    val value = data.getString("value")
                                    com.moloco.sdk.internal.publisher.nativead.model.a(id, value, required)
                                }
                            }
                        }
                    }
                    // An entry with an id but none of the four keys adds nothing. For example
                    // {"id":3,"img":{"url":"u"}} yields b_2(3, "u", false).
                    if (asset != null) {
                        arrayList.add(asset)
                    }
                }
            }
            return arrayList
        }

        @JvmStatic
        @Throws(JSONException::class)
        fun parseEventTrackers(jsonArray: JSONArray?): List<com.moloco.sdk.internal.publisher.nativead.model.f_2> {
            if (jsonArray == null) {
                return emptyList()
            }
            val arrayList = ArrayList<com.moloco.sdk.internal.publisher.nativead.model.f_2>()
            val length = jsonArray.length()
            for (i in 0 until length) {
                val jsonObject = jsonArray.getJSONObject(i)
                // event and method must be present as ints or JSONException is thrown; url is null
                // when the key is absent.
                arrayList.add(com.moloco.sdk.internal.publisher.nativead.model.f_2(jsonObject.getInt("event"), jsonObject.getInt("method"), if (jsonObject.has("url")) jsonObject.getString("url") else null))
            }
            return arrayList
        }

        @JvmStatic
        @Throws(IOException::class)
        fun createCodec(kickRepository: KickRepository): MediaCodec {
            // Throws NullPointerException when params is null, before the codec name is read.
            Preconditions.checkNotNull(kickRepository.params as Event2?)
            val codecName = (kickRepository.params as Event2).codecName
            Trace.beginSection("createCodec:$codecName")
            // createByCodecName throws IOException when no codec has that name, and the exception
            // goes on to the caller.
            val mediaCodec = MediaCodec.createByCodecName(codecName)
            Trace.endSection()
            return mediaCodec
        }

        @JvmStatic
        fun createDefaultErrorClassification(): FacebookRequestErrorClassification {
            // Each listed code maps to null instead of a subcode set, the same shape
            // parseErrorClassificationItems builds for items without subcodes.
            val codeMap = hashMapOf<Int, Set<Int>?>(2 to null, 4 to null, 9 to null, 17 to null, 341 to null)
            val otherCodeMap = hashMapOf<Int, Set<Int>?>(102 to null, 190 to null, 412 to null)
            return FacebookRequestErrorClassification(null, codeMap, otherCodeMap, null, null, null)
        }

        @JvmStatic
        fun parseErrorClassificationItems(jsonObject: JSONObject): HashMap<Int, HashSet<Int>?>? {
            val items = jsonObject.optJSONArray("items")
            // A missing or empty items array gives null, not an empty map.
            if (items == null || items.length() == 0) {
                return null
            }
            val map = HashMap<Int, HashSet<Int>?>()
            val length = items.length()
            for (i in 0 until length) {
                val item = items.optJSONObject(i)
                if (item != null) {
                    val code = item.optInt("code")
                    // optInt returns 0 for a missing or non-numeric code, so such items are
                    // skipped.
                    if (code != 0) {
                        val subcodes = item.optJSONArray("subcodes")
                        var subcodeSet: HashSet<Int>? = null
                        // The set stays null when subcodes are absent or empty. If every subcode
                        // is 0, it ends up as an empty set instead.
                        if (subcodes != null && subcodes.length() > 0) {
                            subcodeSet = HashSet()
                            val subcodeCount = subcodes.length()
                            for (j in 0 until subcodeCount) {
                                val subcode = subcodes.optInt(j)
                                if (subcode != 0) {
                                    subcodeSet.add(subcode)
                                }
                            }
                        }
                        // A repeated code overwrites the earlier entry. For example, items
                        // [{"code":1,"subcodes":[5,0,5]},{"code":1}] end as {1=null}, while the
                        // first item alone gives {1=[5]}.
                        map[code] = subcodeSet
                    }
                }
            }
            return map
        }
    }

    override fun updateDiskCacheKey(keyBytes: ByteArray, value: Any?, messageDigest: MessageDigest) {
        // Nothing is added to the cache key
    }

    override fun apply(obj: Any?): Any? {
        // Only the first element is converted. A null or empty list gives null, and a first
        // element that is not an ItemWrapper throws ClassCastException.
        val list = obj as List<*>?
        if (list != null && list.size > 0) {
            return (list[0] as ItemWrapper).toItem()
        }
        return null
    }

    override fun readHeaderFields(httpURLConnection: HttpURLConnection): Any {
        // Returns the connection's map from header name to its list of values.
        return httpURLConnection.headerFields
    }

    @Throws(IOException::class)
    override fun createAdapter(kickRepository: KickRepository): FacebookRepository {
        // Declared outside the try so both catch blocks can release a codec that was created
        // before the failure.
        var mediaCodec: MediaCodec? = null
        try {
            mediaCodec = createCodec(kickRepository)
            Trace.beginSection("configureCodec")
            val surface = kickRepository.surface as Surface?
            // Flag 8 configures the codec with a detached surface when no output surface is given
            val mime = (kickRepository.format as MediaFormat?)?.getString(MediaFormat.KEY_MIME)
            // The supportedTypes check comes before getCapabilitiesForType because that call
            // throws IllegalArgumentException for a type the codec does not support.
            val flags = if (surface == null && Build.VERSION.SDK_INT >= 35 && mime != null &&
                mediaCodec.codecInfo.supportedTypes.contains(mime) &&
                mediaCodec.codecInfo.getCapabilitiesForType(mime).isFeatureSupported(MediaCodecInfo.CodecCapabilities.FEATURE_DetachedSurface)) 8 else 0
            // configure has to run before start, as MediaCodec requires; a null format or crypto
            // is passed through unchanged.
            mediaCodec.configure(kickRepository.format as MediaFormat?, surface, kickRepository.crypto as MediaCrypto?, flags)
            Trace.endSection()
            Trace.beginSection("startCodec")
            mediaCodec.start()
            Trace.endSection()
            // Returns the started codec wrapped together with the repository's callback.
            return GuideSettingsFragment(mediaCodec, kickRepository.callback as AdFormCallbacks?)
        } catch (e: IOException) {
            // Releasing here frees the native codec before the error is rethrown, because no
            // wrapper will own it.
            mediaCodec?.release()
            throw e
        } catch (e: RuntimeException) {
            mediaCodec?.release()
            throw e
        }
    }

    override fun d(): String {
        // Returns a fixed key string.
        return "ig_refresh_token"
    }

    override fun e(jSONObject: JSONObject?) {
        val strOptString = jSONObject?.optString("id")
        // optString returns an empty string rather than null for a missing id, so the early return
        // happens only when the JSON object itself is null.
        if (jSONObject == null || strOptString == null) {
            Log.w("Profile", "No user ID returned on Me request")
            return
        }
        val strOptString2 = jSONObject.optString("link")
        // The explicit null default keeps the picture URI null when profile_picture is absent.
        val strOptString3 = jSONObject.optString("profile_picture", null)
        val profile = Profile(strOptString, jSONObject.optString("first_name"), jSONObject.optString("middle_name"), jSONObject.optString("last_name"), jSONObject.optString("name"), if (strOptString2 != null) Uri.parse(strOptString2) else null, if (strOptString3 != null) Uri.parse(strOptString3) else null)
        com.facebook.j_2.f.j().a(profile, true)
    }

    override fun f(): String {
        // Returns a fixed key string.
        return "refresh_access_token"
    }

    override fun onMotion(motion: Motion) {
    }

    override fun h(error: r_2?) {
        // Only logs the error; nothing is retried or rethrown.
        Log.e("Profile", "Got unexpected exception: $error")
    }

    suspend fun updateConsent(context: Context, parameters: ConsentUpdateRequestParameters, cache: com.appodeal.consent.cache.d_2): Result<Any?> {
        // The consent update request runs on the IO dispatcher
        @Suppress("UNCHECKED_CAST")
        val block = com.appodeal.consent.networking.p_2(cache, context, parameters, null) as suspend CoroutineScope.() -> Result<Any?>
        // withContext suspends the caller until the block finishes and returns its Result
        // unchanged.
        return withContext(Dispatchers.IO, block)
    }

    /**
     * Suspends until the fetch task's completion listener resumes the continuation. Cancelling the
     * coroutine does not stop the Firebase task itself.
     */
    suspend fun fetchAndActivate(config: FirebaseRemoteConfig): Result<Any?> =
        suspendCancellableCoroutine { continuation ->
            config.fetchAndActivate()
                .addOnCompleteListener(com.appodeal.ads.adapters.applovin_max.mediation.amazon.c_2(continuation))
        }

    @Synchronized
    fun getErrorClassification(): FacebookRequestErrorClassification {
        // Lazily builds the default on first use; later calls return the same cached object,
        // including any classification already stored in the field.
        if (FacebookRequestErrorClassification.e == null) {
            FacebookRequestErrorClassification.e = createDefaultErrorClassification()
        }
        return FacebookRequestErrorClassification.e as FacebookRequestErrorClassification
    }

    override fun onCompleted() {
    }

    override fun onNext(obj: Any?) {
    }
}
