/*
 * Static helpers in the companion object of an abstract class. Several groups of helpers call each
 * other. The org.json read and write helpers check their inputs and turn a JSONException on write
 * into an IllegalStateException. Saved layout components are read through parseComponents, then
 * parseComponent, then parsePlacement, and serializeComponents writes back the same keys. Subtitle
 * cues go from toTimedCues into emitCuesForEvent, which emits one timed span per event.
 * combineHeaders uses isEndToEnd to merge cached and network HTTP headers. The rest builds a JSON
 * configuration, draws Compose controls and dialogs, wires ad and work-scheduling objects, and
 * lets createBanner read the shared adapterFactory. Subclasses supply begin, finish and reset.
 */
package com.bumptech.glide

import android.content.Context
import android.net.Uri
import android.view.LayoutInflater
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material.ripple.rememberRipple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.unit.DpSize
import androidx.work.Data
import async.ShareClickDispatcher
import buffers.BufferProxy
import clicks.ClickDeduper
import com.dalnetix.lily.live.R
import com.dalnetix.lily.live.youtube.setup.YtReadyCheckWorker
import com.appodeal.ads.modules.common.internal.adunit.ImpressionLevelData
import com.appodeal.ads.utils.Log
import com.fyber.inneractive.sdk.external.ImpressionData
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.moloco.sdk.publisher.AdFormatType
import com.moloco.sdk.publisher.AdShowListener
import databinding.DialogDiscoverConsentBinding
import discover.ClickDispatcher
import app.dispatch.OpenChangedListener
import app.drawing.AnimationConfig
import app.drawing.BannerBase
import app.effects.DispatchLambda
import functional.ValueConsumer
import hosting.OverlayProperties
import app.items.CheckedChangeDispatcher
import jsonformat.ConfiguredJson
import jsonformat.JsonFormat
import jsonformat.JsonSettings
import jsonformat.JsonSettingsBuilder
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.PolymorphicKind
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.SerialKind
import kotlinx.serialization.descriptors.StructureKind
import app.layout.ComponentInstance
import app.layout.ComponentPlacement
import app.layout.FileSource
import app.layout.ImageValue
import logtrees.LogTree
import modules.EmptyModules
import okhttp3.Headers
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import app.overlay.NoopBanner
import params.RequestParams
import app.registry.Registration
import requests.OneTimeRequestBuilder
import scheduling.WorkScheduler
import app.streaming.SettingsStore
import subtitles.CueOutputOptions
import subtitles.CueTimeline
import subtitles.TimedCues
import validation.PolymorphicKindValidator
import work.GenerationalWorkId
import work.SpecSource
import app.ads.callbacks.WorkSpec
import java.io.Closeable
import java.io.IOException
import java.lang.reflect.InvocationTargetException
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.reflect.KClass

abstract class AppHelpers {

    companion object {
        @JvmField
        var appContext: Context? = null

        @Volatile
        @JvmField
        var adapterFactory: OpenChangedListener? = null

        const val defaultFlag = 0

        @JvmField
        var workerThread: Thread? = null

        // Marker for an unset start time in cue output options.
        private const val TIME_UNSET = -9223372036854775807L

        @JvmStatic
        @Throws(JSONException::class)
        fun optUriOrNull(name: String, json: JSONObject?): Uri? {
            // The parameter is nullable for Java callers, and the `!!` on the next line fails for
            // a null object.
            d_2.p(json, "json must not be null")
            // A missing field gives null rather than an exception. A field that exists but holds a
            // non-string value is still handled by getString.
            if (!json!!.has(name)) {
                return null
            }
            val value = json.getString(name)
                ?: throw JSONException("field \"$name\" is mapped to a null value")
            return Uri.parse(value)
        }

        @JvmStatic
        fun typeToIndex(type: Int): Int {
            // Maps each single-bit flag from 1 to 256 to its bit position, so 16 gives 4 and 256
            // gives 8. Combined flags such as 3, zero and any other value throw
            // IllegalArgumentException.
            return when (type) {
                1 -> 0
                2 -> 1
                4 -> 2
                8 -> 3
                16 -> 4
                32 -> 5
                64 -> 6
                128 -> 7
                256 -> 8
                else -> throw IllegalArgumentException("type needs to be >= FIRST and <= LAST, type=$type")
            }
        }

        @JvmStatic
        fun hasMainLooper(): Boolean {
            var available = false
            // Looks up the platform looper by reflection, so the check can also run where the
            // android.os classes are absent. Each of the four caught failures leaves the result
            // false.
            try {
                // True only when the class and method exist and the call returns a non-null
                // looper.
                if (Class.forName("android.os.Looper").getDeclaredMethod("getMainLooper").invoke(null) != null) {
                    available = true
                }
            } catch (e: ClassNotFoundException) {
            } catch (e: NoSuchMethodException) {
            } catch (e: IllegalAccessException) {
            } catch (e: InvocationTargetException) {
            }
            return available
        }

        @JvmStatic
        fun isEndToEnd(name: String?): Boolean {
            // Returns false for the HTTP hop-by-hop header names, compared without case, and true
            // for every other name, including null.
            return !"Connection".equals(name, ignoreCase = true) &&
                    !"Keep-Alive".equals(name, ignoreCase = true) &&
                    !"Proxy-Authenticate".equals(name, ignoreCase = true) &&
                    !"Proxy-Authorization".equals(name, ignoreCase = true) &&
                    !"TE".equals(name, ignoreCase = true) &&
                    !"Trailers".equals(name, ignoreCase = true) &&
                    !"Transfer-Encoding".equals(name, ignoreCase = true) &&
                    !"Upgrade".equals(name, ignoreCase = true)
        }

        @JvmStatic
        fun mapToJson(map: Map<*, *>): JSONObject {
            val json = JSONObject()
            // Each key and value is cast to String, so a map holding other types fails with
            // ClassCastException before anything is written for that entry.
            for (entry in map.entries) {
                d_2.p(entry.key, "map entries must not have null keys")
                d_2.p(entry.value, "map entries must not have null values")
                putString(entry.key as String, entry.value as String, json)
            }
            return json
        }

        @JvmStatic
        fun emitCuesForEvent(timeline: CueTimeline, index: Int, output: ValueConsumer) {
            // Emits the cues active at this event, lasting until the next event time. For event
            // times 10 and 25 the span starts at 10 and lasts 15.
            val eventTime = timeline.getEventTime(index)
            val cues = timeline.getCues(eventTime)
            if (!cues.isEmpty()) {
                // Non-empty cues at the last event have no following time to end them, so that
                // case throws.
                if (index == timeline.getEventTimeCount() - 1) {
                    throw IllegalStateException()
                }
                val duration = timeline.getEventTime(index + 1) - timeline.getEventTime(index)
                // Equal neighbouring event times give a zero duration, and nothing is emitted for
                // them.
                if (duration > 0L) {
                    output.accept(TimedCues(cues, eventTime, duration))
                }
            }
        }

        @JvmStatic
        fun parsePlacement(arr: JSONArray?): ComponentPlacement {
            // Fewer than three entries, or a missing array, gives the default placement instead of
            // a partial one.
            if (arr == null || arr.length() < 3) return ComponentPlacement.DEFAULT
            // optDouble returns the given fallback for entries that are not numbers, so a
            // non-numeric scale becomes 1.0 and a non-numeric offset becomes 0.0.
            val dx = arr.optDouble(0, 0.0).toFloat()
            val dy = arr.optDouble(1, 0.0).toFloat()
            val scale = arr.optDouble(2, 1.0).toFloat()
            // NaN or an infinite value in any slot rejects the whole placement and does not clamp
            // it.
            if (!dx.isFinite() || !dy.isFinite() || !scale.isFinite()) return ComponentPlacement.DEFAULT
            // Offsets are clamped to -1..1 and scale to 0.6..1.6. For example, [2.0, -0.5, 3.0]
            // becomes (1, -0.5, 1.6).
            return ComponentPlacement(
                dx.coerceIn(-1f, 1f),
                dy.coerceIn(-1f, 1f),
                scale.coerceIn(0.6f, 1.6f),
            )
        }

        @JvmStatic
        fun putString(name: String?, value: String?, json: JSONObject) {
            d_2.p(name, "field must not be null")
            d_2.p(value, "value must not be null")
            try {
                // JSONObject.put only throws here for a null name, so the exception is rethrown as
                // IllegalStateException rather than being declared to callers.
                json.put(name, value)
            } catch (e: JSONException) {
                throw IllegalStateException("JSONException thrown in violation of contract", e)
            }
        }

        @JvmStatic
        fun putArray(json: JSONObject, name: String, value: JSONArray?) {
            try {
                // With a null value, org.json's put removes any existing mapping for the name
                // instead of storing a null.
                json.put(name, value)
            } catch (e: JSONException) {
                throw IllegalStateException("JSONException thrown in violation of contract", e)
            }
        }

        @JvmStatic
        fun putObject(json: JSONObject, name: String, value: JSONObject?) {
            d_2.p(value, "value must not be null")
            try {
                json.put(name, value)
            } catch (e: JSONException) {
                throw IllegalStateException("JSONException thrown in violation of contract", e)
            }
        }

        @JvmStatic
        fun putStringIfNotNull(name: String, value: String?, json: JSONObject) {
            // A null value leaves any existing field untouched; it neither clears nor overwrites
            // it.
            if (value == null) {
                return
            }
            try {
                json.put(name, value)
            } catch (e: JSONException) {
                throw IllegalStateException("JSONException thrown in violation of contract", e)
            }
        }

        @JvmStatic
        fun putUriIfNotNull(json: JSONObject, name: String, uri: Uri?) {
            if (uri == null) {
                return
            }
            try {
                // The URI is stored as its string form, the same form that optUriOrNull and
                // getUriOrThrow parse back.
                json.put(name, uri.toString())
            } catch (e: JSONException) {
                throw IllegalStateException("JSONException thrown in violation of contract", e)
            }
        }

        @JvmStatic
        fun putLongIfNotNull(json: JSONObject, name: String, value: Long?) {
            if (value == null) {
                return
            }
            try {
                json.put(name, value)
            } catch (e: JSONException) {
                throw IllegalStateException("JSONException thrown in violation of contract", e)
            }
        }

        @JvmStatic
        fun mergeStyles(target: yz.f_2?, names: Array<String>?, styles: Map<*, *>): yz.f_2? {
            // With no target, a single name returns the looked-up style itself, which may be null.
            // Several names build a fresh object from every looked-up style in order. A null or
            // empty names array leads to the final return of the null target.
            if (target == null) {
                if (names == null) {
                    return null
                }
                if (names.size == 1) {
                    return styles[names[0]] as yz.f_2?
                }
                if (names.size > 1) {
                    val merged = yz.f_2()
                    for (name in names) {
                        merged.a(styles[name] as yz.f_2?)
                    }
                    return merged
                }
            } else {
                // With a target, the looked-up styles are applied to that same object and it is
                // returned. Null or empty names return it unchanged.
                if (names != null && names.size == 1) {
                    target.a(styles[names[0]] as yz.f_2?)
                    return target
                }
                if (names != null && names.size > 1) {
                    for (name in names) {
                        target.a(styles[name] as yz.f_2?)
                    }
                }
            }
            return target
        }

        @JvmStatic
        @Throws(JSONException::class)
        fun parseComponent(json: JSONObject, fileExists: (String) -> Boolean): ComponentInstance {
            // Missing "values" or "images" objects become empty maps. "uid" and "tpl" are
            // required, and getString throws JSONException when either is absent.
            val valuesJson = json.optJSONObject("values")
            val values: Map<String, String> = if (valuesJson != null) {
                val collected = LinkedHashMap<String, String>()
                // A LinkedHashMap keeps the JSON key order. optString turns non-string values into
                // their text, so a number 5 becomes "5".
                for (key in valuesJson.keys().asSequence()) {
                    collected[key] = valuesJson.optString(key)
                }
                collected
            } else {
                emptyMap()
            }
            val imagesJson = json.optJSONObject("images")
            val images: Map<String, ImageValue> = imagesJson?.keys()?.asSequence()
                ?.map(DispatchLambda(2, imagesJson, fileExists))
                ?.toMap()
                ?: emptyMap()
            val uid = json.getString("uid")
            val templateId = json.getString("tpl")
            // "p" and "l" hold the portrait and landscape placements as [dx, dy, scale], the same
            // layout that serializeComponents writes.
            val portrait = parsePlacement(json.optJSONArray("p"))
            val landscape = parsePlacement(json.optJSONArray("l"))
            // A missing "started" reads as 0, and a missing "hidden" reads as false.
            val startedAt = json.optLong("started", 0L)
            val hidden = json.optBoolean("hidden", false)
            return ComponentInstance(uid, templateId, values, images, portrait, landscape, startedAt, hidden)
        }

        @JvmStatic
        fun showDiscoverRules(ctx: Context) {
            // The empty strings produce blank lines between the sections once the list is joined
            // with newlines. The automatic rules are prefixed with "! ".
            val message = listOf(
                ctx.getString(R.string.discover_rules_intro),
                "",
                ctx.getString(R.string.discover_rule_own),
                ctx.getString(R.string.discover_rule_adult),
                ctx.getString(R.string.discover_rule_minors),
                ctx.getString(R.string.discover_rule_gambling),
                ctx.getString(R.string.discover_rule_hate),
                ctx.getString(R.string.discover_rule_f4f),
                "",
                ctx.getString(R.string.discover_rules_auto),
                "! " + ctx.getString(R.string.discover_rule_auto_picture),
                "! " + ctx.getString(R.string.discover_rule_auto_mature),
                "! " + ctx.getString(R.string.discover_rule_auto_expire),
                "! " + ctx.getString(R.string.discover_rule_auto_reports),
                "",
                ctx.getString(R.string.discover_rules_terms, "https://app.example/privacy-policy.html"),
            ).joinToString("\n")
            // A null listener on the positive button means it only dismisses the dialog.
            MaterialAlertDialogBuilder(ctx).setTitle(R.string.discover_rules_title).setMessage(message)
                .setPositiveButton(android.R.string.ok, null).show()
        }

        @JvmStatic
        fun toTimedCues(timeline: CueTimeline, options: CueOutputOptions, output: ValueConsumer) {
            val startTimeUs = options.startTimeUs
            var startIndex: Int
            // With no start time, every event is emitted from index 0 and no partial span is
            // produced.
            if (startTimeUs == TIME_UNSET) {
                startIndex = 0
            } else {
                startIndex = timeline.getNextEventTimeIndex(startTimeUs)
                // A result of -1 is treated as past the last event, so the main loop emits nothing
                // and only the partial or earlier spans can appear.
                if (startIndex == -1) {
                    startIndex = timeline.getEventTimeCount()
                }
                // When an event falls exactly on the start time, the index steps back so that
                // event is emitted whole and not as a zero-length partial span.
                if (startIndex > 0 && timeline.getEventTime(startIndex - 1) == startTimeUs) {
                    startIndex--
                }
            }
            var emittedPartial = false
            // Emits the piece of the cues active at the start time that runs up to the next event.
            // For events at 0, 10 and 20 with start 5, if the next index is 1, the span is 5..10.
            if (startTimeUs != TIME_UNSET && startIndex < timeline.getEventTimeCount()) {
                val cues = timeline.getCues(startTimeUs)
                val eventTime = timeline.getEventTime(startIndex)
                if (!cues.isEmpty()) {
                    val start = options.startTimeUs
                    if (start < eventTime) {
                        output.accept(TimedCues(cues, start, eventTime - start))
                        emittedPartial = true
                    }
                }
            }
            var index = startIndex
            // Emits each remaining event through emitCuesForEvent. The last event must have empty
            // cues or that helper throws.
            while (index < timeline.getEventTimeCount()) {
                emitCuesForEvent(timeline, index, output)
                index++
            }
            // When every cue is wanted, events before the start are emitted afterwards, so the
            // output order is not chronological.
            if (options.outputAllCues) {
                if (emittedPartial) {
                    // After the partial span, startIndex - 1 is the event that straddles the
                    // start. That event is excluded from the loop below and emitted as the
                    // remainder span instead.
                    startIndex--
                }
                for (earlier in 0 until startIndex) {
                    emitCuesForEvent(timeline, earlier, output)
                }
                if (emittedPartial) {
                    // The remainder runs from the straddling event's time up to the start. In the
                    // 0, 10, 20 example with start 5 this is 0..5, so together with the earlier
                    // 5..10 the event is fully covered.
                    output.accept(
                        TimedCues(
                            timeline.getCues(startTimeUs),
                            timeline.getEventTime(startIndex),
                            startTimeUs - timeline.getEventTime(startIndex),
                        )
                    )
                }
            }
        }

        @JvmStatic
        fun toJsonArray(items: Iterable<*>?): JSONArray {
            d_2.p(items, "objects cannot be null")
            val array = JSONArray()
            // Each item is stored as its toString text, and a null item becomes the string "null".
            for (item in items!!) {
                array.put(item.toString())
            }
            return array
        }

        @JvmStatic
        @Throws(JSONException::class)
        fun toStringList(array: JSONArray?): ArrayList<String> {
            val list = ArrayList<String>()
            // A null array gives an empty list and not null. Elements are converted with toString,
            // so a number 3 becomes "3".
            if (array != null) {
                for (i in 0 until array.length()) {
                    list.add(array.get(i).toString())
                }
            }
            return list
        }

        @JvmStatic
        fun packInts(packedValue: Int, unpackedValue: Int): Long {
            // The high 32 bits hold packedValue. unpackedValue is masked so that its sign does not
            // spread upward. For example, packInts(1, -1) is 0x1FFFFFFFF.
            return unpackedValue.toLong() and 0xFFFFFFFF or (packedValue.toLong() shl 32)
        }

        @JvmStatic
        fun buildJson(builderAction: Function1<JsonSettingsBuilder, Unit>): ConfiguredJson {
            // The builder starts from the default settings and module, so builderAction only needs
            // to change what differs.
            val from = JsonFormat.DEFAULT
            val builder = JsonSettingsBuilder()
            val settings = from.settings
            builder.encodeDefaults = settings.encodeDefaults
            builder.explicitNulls = settings.explicitNulls
            builder.ignoreUnknownKeys = settings.ignoreUnknownKeys
            builder.isLenient = settings.isLenient
            builder.prettyPrint = settings.prettyPrint
            builder.prettyPrintIndent = settings.prettyPrintIndent
            builder.classDiscriminator = settings.classDiscriminator
            builder.discriminatorMode = settings.discriminatorMode
            builder.allowSpecialFloats = settings.allowSpecialFloats
            builder.allowStructuredMapKeys = settings.allowStructuredMapKeys
            builder.module = from.module
            builderAction.invoke(builder)
            val indent = builder.prettyPrintIndent
            // The indent is checked only after builderAction runs. A custom indent with
            // prettyPrint off is rejected, so setting "\t" alone throws.
            if (!builder.prettyPrint) {
                if (indent != "    ") {
                    throw IllegalArgumentException("Indent should not be specified when default printing mode is used")
                }
            } else if (indent != "    ") {
                // With prettyPrint on, a custom indent may contain only spaces, tabs, carriage
                // returns and newlines. An indent of "--" throws.
                for (ch in indent) {
                    if (ch != ' ' && ch != '\t' && ch != '\r' && ch != '\n') {
                        throw IllegalArgumentException(
                            "Only whitespace, tab, newline and carriage return are allowed as pretty print symbols. Had $indent"
                        )
                    }
                }
            }
            val configuration = JsonSettings(
                builder.encodeDefaults,
                builder.ignoreUnknownKeys,
                builder.isLenient,
                builder.allowStructuredMapKeys,
                builder.prettyPrint,
                builder.explicitNulls,
                builder.prettyPrintIndent,
                builder.classDiscriminator,
                builder.allowSpecialFloats,
                builder.discriminatorMode,
            )
            val module = builder.module
            val json = ConfiguredJson(configuration, module)
            // The module checks are skipped for the empty module, so a default configuration
            // returns without scanning any serializer maps.
            if (module != EmptyModules.EMPTY) {
                val validator = PolymorphicKindValidator(configuration)
                // Any registered contextual provider is rejected.
                val contextual = (module.contextualProviders as Map<*, *>).entries.iterator()
                if (contextual.hasNext()) {
                    val entry = contextual.next()
                    entry.key as KClass<*>
                    if (entry.value == null) {
                        throw NoWhenBranchMatchedException()
                    }
                    throw ClassCastException()
                }
                for ((baseClass, subclasses) in module.polymorphicSerializers as Map<*, *>) {
                    baseClass as KClass<*>
                    for ((actualClass, serializer) in subclasses as Map<*, *>) {
                        actualClass as KClass<*>
                        serializer as KSerializer<*>
                        val descriptor = serializer.descriptor
                        val kind = descriptor.kind
                        // Each registered subclass must have a concrete kind. A polymorphic or
                        // contextual serializer registered as a subclass throws.
                        if (kind is PolymorphicKind || kind == SerialKind.CONTEXTUAL) {
                            throw IllegalArgumentException(
                                "Serializer for " + actualClass.simpleName +
                                        " can't be registered as a subclass for polymorphic serialization because its kind " +
                                        kind +
                                        " is not concrete. To work with multiple hierarchies, register it as a base class."
                            )
                        }
                        // These checks apply only when the validator reports that a class
                        // discriminator is used.
                        val checksDiscriminator = validator.usesClassDiscriminator
                        // With a class discriminator, the subclass must be an object-like
                        // structure that can carry the extra key. Lists, maps, primitives and
                        // enums are rejected.
                        if (checksDiscriminator && (kind == StructureKind.LIST || kind == StructureKind.MAP ||
                                    kind is PrimitiveKind || kind is SerialKind.ENUM)
                        ) {
                            throw IllegalArgumentException(
                                "Serializer for " + actualClass.simpleName + " of kind " + kind +
                                        " cannot be serialized polymorphically with class discriminator."
                            )
                        }
                        if (checksDiscriminator) {
                            val count = descriptor.elementsCount
                            // A subclass property with the same name as the discriminator would
                            // collide with the added key. For example, discriminator "type" and a
                            // property "type" throws.
                            for (i in 0 until count) {
                                val name = descriptor.getElementName(i)
                                if (name == validator.classDiscriminator) {
                                    throw IllegalArgumentException(
                                        "Polymorphic serializer for " + actualClass + " has property '" + name +
                                                "' that conflicts with JSON class discriminator. You can either change class discriminator in JsonConfiguration, rename property with @SerialName annotation or fall back to array polymorphism"
                                    )
                                }
                            }
                        }
                    }
                }
                // Default providers are only type-checked here.
                for ((baseClass, provider) in module.defaultSerializerProviders as Map<*, *>) {
                    baseClass as KClass<*>
                    @Suppress("UNCHECKED_CAST")
                    provider as (Any?) -> Any?
                }
                for ((baseClass, provider) in module.defaultDeserializerProviders as Map<*, *>) {
                    baseClass as KClass<*>
                    @Suppress("UNCHECKED_CAST")
                    provider as (Any?) -> Any?
                }
            }
            return json
        }

        @JvmStatic
        @Composable
        fun DismissibleOverlay(
            onDismissRequest: () -> Unit,
            modifier: Modifier,
            properties: OverlayProperties,
            content: @Composable () -> Unit,
        ) {
            // rememberUpdatedState lets the back handler call the newest onDismissRequest after
            // recomposition without registering the handler again.
            val currentOnDismissRequest by rememberUpdatedState(onDismissRequest)
            com.facebook.appevents.g_2.a {
                // The back press calls only the dismiss request and does not remove the overlay
                // itself. The caller has to stop composing it.
                BackHandler { currentOnDismissRequest() }
                Box(modifier = modifier) {
                    content()
                }
            }
        }

        @JvmStatic
        fun toImpressionLevelData(data: ImpressionData?): ImpressionLevelData? {
            // A null input gives null. Any exception while reading pricing is logged and also
            // gives null, so callers see no failure.
            if (data == null) {
                return null
            }
            return try {
                val value: Double? = data.pricing?.value
                // Revenue is the price value multiplied by 1000, with a missing price counted as
                // 0. For example, 0.002 gives 2.0, while the raw value is passed along separately
                // and may be null.
                val revenue = (value ?: 0.0) * 1000.0f
                val currency = data.pricing?.currency
                val demandSource = data.demandSource
                ImpressionLevelData(null, revenue, value, currency, null, demandSource, null, false)
            } catch (e: Exception) {
                Log.log(e)
                null
            }
        }

        @JvmStatic
        fun createAdShowTracker(
            listener: AdShowListener?,
            appLifecycleTrackerService: com.moloco.sdk.internal.services.r_2,
            customUserEventBuilderService: com.moloco.sdk.xenoss.sdkdevkit.android.core.services.i_2,
            provideSdkEvents: Function0<*>,
            provideBUrlData: Function0<*>,
            adType: AdFormatType,
            metricsRecorder: com.moloco.sdk.acm.recorder.b_2,
            extraListener: Function0<*>?,
            defaults: Int,
        ): com.moloco.sdk.internal.publisher.a {
            val sdkEventUrlTracker = com.moloco.sdk.internal.e0_2.a.value as com.moloco.sdk.internal.d0_2
            val bUrlTracker = com.moloco.sdk.internal.l.a.value as com.moloco.sdk.internal.k_2
            // Each tracker gets its own deduper with a fresh false flag, so click state is never
            // shared between trackers.
            val clickDeduper = ClickDeduper()
            clickDeduper.metricsRecorder = metricsRecorder
            clickDeduper.clicked = AtomicBoolean(false)
            // When bit 0x400 of defaults is set, extraListener is dropped and null is passed
            // instead.
            val callback = if ((defaults and 0x400) != 0) null else extraListener
            return com.moloco.sdk.internal.publisher.a(
                listener,
                appLifecycleTrackerService,
                customUserEventBuilderService,
                provideSdkEvents,
                provideBUrlData,
                sdkEventUrlTracker,
                bUrlTracker,
                adType,
                metricsRecorder,
                clickDeduper,
                callback,
            )
        }

        @JvmStatic
        fun logMatchedSegment(segment: com.appodeal.ads.segments.l) {
            val id = segment.a
            // The log line marks an id of -1 as the default case.
            Log.log("Segment", "Set", "matched segment #" + id + " (default - " + (id == -1L) + "): " + segment.b.b)
        }

        @JvmStatic
        @Composable
        fun PaintedButton(
            painter: Painter,
            onClick: () -> Unit,
            modifier: Modifier = Modifier,
            enabled: Boolean = true,
            contentDescription: String?,
            tint: Color,
            size: DpSize = com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.ui.utils.a.c,
            iconSize: DpSize = size,
            shape: Shape = com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.ui.utils.a.e,
            backgroundColor: Color = com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.ui.utils.a.d,
        ) {
            // remember keeps one interaction source for the lifetime of this call site, so the
            // ripple state survives recomposition.
            val interactionSource = remember { MutableInteractionSource() }
            // The order of modifiers matters. clip comes before background and clickable, so both
            // the fill and the bounded ripple follow the shape and do not spill into the full
            // rectangle.
            Box(
                modifier = modifier
                    .size(size.width, size.height)
                    .clip(shape)
                    .background(backgroundColor)
                    .clickable(
                        interactionSource = interactionSource,
                        indication = rememberRipple(bounded = true),
                        enabled = enabled,
                        onClickLabel = contentDescription,
                        role = Role.Button,
                        onClick = onClick,
                    ),
                contentAlignment = Alignment.Center,
            ) {
                // The icon gets its own size, which defaults to the button size, and the Box
                // centres it.
                Icon(painter, contentDescription, Modifier.size(iconSize.width, iconSize.height), tint)
            }
        }

        @JvmStatic
        fun resolveClassLoader(given: ClassLoader?): ClassLoader {
            // Falls back from the given loader to the current thread's context loader, then to the
            // system loader, so the result is never null.
            return given ?: Thread.currentThread().contextClassLoader ?: ClassLoader.getSystemClassLoader()
        }

        @JvmStatic
        fun closeQuietly(closeable: Closeable?) {
            try {
                // A null closeable does nothing. Only IOException is swallowed, and any other
                // exception from close still propagates.
                closeable?.close()
            } catch (e: IOException) {
            }
        }

        @JvmStatic
        fun combineHeaders(cachedHeaders: Headers, networkHeaders: Headers): Headers {
            val builder = Headers.Builder()
            val cachedCount = cachedHeaders.size
            for (i in 0 until cachedCount) {
                val name = cachedHeaders.name(i)
                val value = cachedHeaders.value(i)
                // A cached header is kept unless it is a Warning whose value starts with "1". It
                // must also be a content header, be hop-by-hop, or be missing from the network
                // headers.
                if ((!"Warning".equals(name, ignoreCase = true) || !value.startsWith("1")) &&
                    ("Content-Length".equals(name, ignoreCase = true) ||
                            "Content-Encoding".equals(name, ignoreCase = true) ||
                            "Content-Type".equals(name, ignoreCase = true) ||
                            !isEndToEnd(name) ||
                            networkHeaders.get(name) == null)
                ) {
                    // Because of this rule, cached Content-Length, Content-Encoding and
                    // Content-Type always win, and an end-to-end header such as ETag survives only
                    // when the network response lacks it.
                    builder.a(name, value)
                }
            }
            val networkCount = networkHeaders.size
            for (i in 0 until networkCount) {
                val name = networkHeaders.name(i)
                // Network headers add only end-to-end, non-content names, so each header kept from
                // the cache for those reasons is never duplicated from the network side.
                if (!"Content-Length".equals(name, ignoreCase = true) &&
                    !"Content-Encoding".equals(name, ignoreCase = true) &&
                    !"Content-Type".equals(name, ignoreCase = true) &&
                    isEndToEnd(name)
                ) {
                    builder.a(name, networkHeaders.value(i))
                }
            }
            return builder.build()
        }

        @JvmStatic
        fun showDiscoverConsent(platformName: String, ctx: Context, onShare: Function0<*>) {
            val binding = DialogDiscoverConsentBinding.inflate(LayoutInflater.from(ctx))
            binding.tvItems.text = listOf(
                ctx.getString(R.string.discover_consent_name),
                ctx.getString(R.string.discover_consent_desc, platformName),
                ctx.getString(R.string.discover_consent_followers),
                ctx.getString(R.string.discover_consent_live),
                ctx.getString(R.string.discover_consent_lang),
                "",
                ctx.getString(R.string.discover_consent_source, platformName),
                "",
                ctx.getString(R.string.discover_consent_signout, platformName),
            ).joinToString("\n")
            binding.btnRules.setOnClickListener(ClickDispatcher(ctx, 0))
            // Share is registered with a null listener and replaced after show(), because the
            // dialog's buttons exist only once it is shown.
            val dialog = MaterialAlertDialogBuilder(ctx).setTitle(R.string.discover_consent_title)
                .setView(binding.root).setNegativeButton(R.string.discover_cancel, null)
                .setPositiveButton(R.string.discover_share, null).show()
            binding.cbAgree.setOnCheckedChangeListener(CheckedChangeDispatcher(binding, 7))
            // -1 is the positive button. Replacing its listener stops the automatic dismiss, so
            // the dispatcher decides whether the dialog closes and when onShare runs.
            dialog.getButton(-1).setOnClickListener(ShareClickDispatcher(binding, 11, dialog, onShare))
        }

        @JvmStatic
        fun loadRegistrations(json: JSONObject) {
            val keys = json.keys()
            while (keys.hasNext()) {
                val key = keys.next()
                // Entries that are not objects, or whose "k" is missing or empty, are skipped. A
                // missing "v" becomes the empty string.
                val entry = json.optJSONObject(key) ?: continue
                val k = entry.optString("k")
                val v = entry.optString("v")
                if (k.isEmpty()) {
                    continue
                }
                val registrations = Registration.registrations()
                // "k" is split on commas with no trimming, so "a, b" yields "a" and " b".
                val names = k.split(",")
                // Each call appends without checking for an existing key, so loading the same JSON
                // twice registers every entry twice.
                registrations.add(Registration(key, names, v))
            }
        }

        @JvmStatic
        fun markRewardFreeUsed(prefs: SettingsStore, featureId: String) {
            // The flag is written only when not already set. apply commits asynchronously, so a
            // read straight after may still come from the in-memory state.
            if (!prefs.isRewardFreeUsed(featureId)) {
                val editor = prefs.preferences.edit()
                editor.putBoolean("reward_free_used_$featureId", true)
                editor.apply()
            }
        }

        @JvmStatic
        fun createBanner(config: AnimationConfig): BannerBase {
            val kind = config.kind
            if (kind.usesFactory) {
                // adapterFactory is read once into a local, so a concurrent change cannot make it
                // null between the check and the call.
                val factory = adapterFactory
                if (factory != null) {
                    // The factory's result is cast to BannerBase, so a factory returning another
                    // type fails with ClassCastException.
                    return factory.invoke(config) as BannerBase
                }
                return NoopBanner(config)
            }
            return BannerFactory.create(config)
        }

        @JvmStatic
        fun parseComponents(
            raw: String?,
            isKnown: (String) -> Boolean,
            fileExists: (String) -> Boolean,
        ): List<ComponentInstance> {
            // Null or blank input, or text that is not a JSON array, yields an empty list.
            // Malformed text is reported and not thrown.
            if (raw != null && !raw.isBlank()) {
                val array: JSONArray
                try {
                    array = JSONArray(raw)
                } catch (e: JSONException) {
                    LogTree.report(arrayOf())
                    return emptyList()
                }
                val list = ArrayList<ComponentInstance>()
                for (index in 0 until array.length()) {
                    // Each element is parsed on its own. A bad element is reported and skipped,
                    // and parsing goes on with the next index.
                    val result = runCatching {
                        parseComponent(array.getJSONObject(index), fileExists)
                    }
                    if (result.exceptionOrNull() != null) {
                        LogTree.report(arrayOf())
                    }
                    val parsed = result.getOrNull()
                    var component: ComponentInstance? = null
                    // Components whose template isKnown rejects are dropped without a report.
                    if (parsed != null && isKnown(parsed.templateId)) {
                        component = parsed
                    }
                    if (component != null) {
                        list.add(component)
                    }
                }
                return com.appodeal.ads.utils.reflection.a.k(list)
            }
            return emptyList()
        }

        @JvmStatic
        fun serializeComponents(items: List<ComponentInstance>): String {
            val array = JSONArray()
            for (item in items) {
                val json = JSONObject()
                json.put("uid", item.uid)
                json.put("tpl", item.templateId)
                // Values are written as a nested object, which parseComponent reads back with
                // optString.
                json.put("values", JSONObject(item.values))
                val images = JSONObject()
                for ((key, value) in item.images) {
                    // Only file-backed images are persisted.
                    if (value is FileSource) {
                        images.put(key, value.path)
                    }
                }
                json.put("images", images)
                val portrait = item.portraitPlacement
                // Placements are written as [dx, dy, scale] arrays under "p" and "l", in the
                // three-entry form that parsePlacement needs.
                json.put(
                    "p",
                    JSONArray().put(portrait.dx.toDouble()).put(portrait.dy.toDouble()).put(portrait.scale.toDouble())
                )
                val landscape = item.landscapePlacement
                json.put(
                    "l",
                    JSONArray().put(landscape.dx.toDouble()).put(landscape.dy.toDouble()).put(landscape.scale.toDouble())
                )
                json.put("started", item.startedAt)
                json.put("hidden", item.hidden)
                array.put(json)
            }
            return array.toString()
        }

        @JvmStatic
        fun scheduleReadyCheck(context: Context, email: String?, delayHours: Long, attempt: Int, policy: Int) {
            val requestBuilder = OneTimeRequestBuilder(YtReadyCheckWorker::class.java)
            requestBuilder.setInitialDelay(delayHours, TimeUnit.HOURS)
            // Input data carries the address and the attempt count. A null email is passed to the
            // data builder as null and is not skipped.
            val pairs = arrayOf<Pair<String, Any?>>("email" to email, "attempt" to attempt)
            val dataBuilder = androidx.work.c_2()
            for (pair in pairs) {
                val key = pair.first
                dataBuilder.b(pair.second, key)
            }
            val data: Data = dataBuilder.a()
            (requestBuilder.workSpec as WorkSpec).inputData = data
            val request = requestBuilder.build()
            // The fixed unique name means only one ready-check chain exists at a time. The policy
            // value decides how a new request treats an existing one.
            WorkScheduler.getInstance(context).enqueueUnique("yt_live_ready_check", policy, request)
        }

        @JvmStatic
        fun WorkSpec.toGenerationalId(): GenerationalWorkId {
            // Pairs the spec's id with its generation, so two runs of the same id can be told
            // apart.
            return GenerationalWorkId(id, generation)
        }

        @JvmStatic
        fun optLongOrNull(name: String, json: JSONObject?): Long? {
            d_2.p(json, "json must not be null")
            // A missing field, a JSON null, or a value that cannot be read as a long all give null
            // and never an exception.
            return if (json!!.has(name) && !json.isNull(name))
                try {
                    json.getLong(name)
                } catch (e: JSONException) {
                    null
                }
            else null
        }

        @JvmStatic
        @Throws(JSONException::class)
        fun getStringOrThrow(json: JSONObject?, name: String): String {
            d_2.p(json, "json must not be null")
            // Unlike optStringOrNull, a missing field throws JSONException here.
            if (!json!!.has(name)) {
                throw JSONException("field \"$name\" not found in json object")
            }
            return json.getString(name) ?: throw JSONException("field \"$name\" is mapped to a null value")
        }

        @JvmStatic
        @Throws(JSONException::class)
        fun optStringOrNull(name: String, json: JSONObject?): String? {
            d_2.p(json, "json must not be null")
            // A missing field gives null, while a present one is read with getString, which turns
            // non-string values into text.
            return if (!json!!.has(name))
                null
            else
                json.getString(name) ?: throw JSONException("field \"$name\" is mapped to a null value")
        }

        @JvmStatic
        @Throws(JSONException::class)
        fun optStringList(name: String, json: JSONObject): ArrayList<String>? {
            // A missing field gives null. A present field that is not an array makes getJSONArray
            // throw JSONException.
            if (!json.has(name)) {
                return null
            }
            val array = json.getJSONArray(name)
                ?: throw JSONException("field \"$name\" is mapped to a null value")
            return toStringList(array)
        }

        @JvmStatic
        @Throws(JSONException::class)
        fun optStringMap(name: String, json: JSONObject?): LinkedHashMap<String, String> {
            // The result keeps the nested object's key order and is empty when the field is
            // missing.
            val map = LinkedHashMap<String, String>()
            d_2.p(json, "json must not be null")
            if (json!!.has(name)) {
                val nested = json.getJSONObject(name)
                val it = nested.keys()
                while (it.hasNext()) {
                    val key = it.next()
                    // getString converts non-string values to text, so a nested number 5 is stored
                    // as "5".
                    val value = nested.getString(key)
                    d_2.p(value, "additional parameter values must not be null")
                    map[key] = value
                }
            }
            return map
        }

        @JvmStatic
        @Throws(JSONException::class)
        fun getUriOrThrow(name: String, json: JSONObject?): Uri {
            d_2.p(json, "json must not be null")
            // The field is required here. A missing name makes getString throw JSONException,
            // unlike optUriOrNull.
            val value = json!!.getString(name)
                ?: throw JSONException("field \"$name\" is mapped to a null value")
            return Uri.parse(value)
        }
    }

    /**
     * Nothing in this class calls begin, finish or reset, so their order is set by whoever drives
     * a subclass.
     */
    abstract fun begin(
        context: Context,
        command: String,
        parameters: RequestParams,
        outParams: BufferProxy,
        spec: SpecSource,
    )

    abstract fun finish(
        context: Context,
        request: RequestParams,
        response: BufferProxy,
        spec: SpecSource,
    )

    abstract fun reset()
}
