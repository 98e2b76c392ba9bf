/*
 * A single function object that performs one of several unrelated mappings, chosen by kind. Some
 * kinds answer predicates such as file-path checks and uid prefix tests. Others build strings,
 * such as a JSON field, pair and highlight keys, and a hash-prefixed tag. Some configure the
 * object they are given in place and return Unit: a serial descriptor, permission bundles and
 * image compression options. The rest return copies of an edit spec or new dashboard panels. No
 * state is kept between calls.
 */
package app.effects

import ads.ShortsEditSpec
import android.graphics.Bitmap
import android.os.Bundle
import app.dashboard.DashOverlayPage
import app.dashboard.DashboardPanel
import app.highlight.Highlight
import app.layout.ComponentInstance
import app.recording.state.RecordingPart
import app.ui.FrameSpec
import com.dalnetix.lily.live.services.LiveBannerListener
import com.dalnetix.lily.live.shorts.editor.ShortsEditorActivity
import com.appodeal.ads.ExtraData
import com.appodeal.ads.ext.JsonObjectBuilder
import com.inmobi.unification.sdk.model.initialization.TimeoutConfigurations
import ef.Filter
import id.zelory.compressor.constraint.Compression
import id.zelory.compressor.constraint.format
import id.zelory.compressor.constraint.quality
import id.zelory.compressor.constraint.resolution
import id.zelory.compressor.constraint.size
import kotlinx.serialization.descriptors.ClassSerialDescriptorBuilder
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import org.json.JSONObject
import java.io.File

/** Function shared by several call sites; [kind] selects the mapping. */
class ValueMapper(
    val kind: Int,
) : (Any?) -> Any? {
    /**
     * Every branch that reads value casts it to its own expected type, so a wrong kind for the
     * input throws a ClassCastException. The return type also depends on kind.
     */
    override fun invoke(value: Any?): Any? = when (kind) {
        0 -> true
        // isFile is false both for a path that does not exist and for a directory.
        1 -> File(value as String).isFile
        2 -> File(value as String).isFile
        3 -> true
        4 -> {
            val spec = value as ShortsEditSpec
            val list = ShortsEditorActivity.trimOptions
            // The copy zeroes only the voice start, duration and volume, and keeps every other
            // field of the spec.
            spec.copy(voiceAtSourceMs = 0L, voiceDurationMs = 0L, voiceVolume = 0f)
        }
        5 -> {
            val spec = value as ShortsEditSpec
            val list = ShortsEditorActivity.trimOptions
            spec.copy(filter = Filter.NONE)
        }
        6 -> TimeoutConfigurations.a(value as JSONObject)
        7 -> {
            // The elements are registered in a fixed order, and kotlinx.serialization numbers
            // descriptor elements in the order they are added, so these five get indices 0 to 4.
            val builder = value as ClassSerialDescriptorBuilder
            builder.element("JsonPrimitive", JsonPrimitive.serializer().descriptor)
            builder.element("JsonNull", JsonNull.serializer().descriptor)
            builder.element("JsonLiteral", PrimitiveSerialDescriptor("kotlinx.serialization.json.JsonLiteral", PrimitiveKind.STRING))
            builder.element("JsonObject", JsonObject.serializer().descriptor)
            builder.element("JsonArray", JsonArray.serializer().descriptor)
            Unit
        }
        // Formats a map entry as `"key":value`.
        8 -> {
            val entry = value as Map.Entry<*, *>
            val key = entry.key as String
            val element = entry.value as JsonElement
            val builder = StringBuilder()
            // JsonPrimitive prints a string quoted and escaped. For example, key "a" with value 1
            // gives "a":1, and a quote inside a key comes out escaped.
            builder.append(JsonPrimitive(key))
            builder.append(':').append(element).toString()
        }
        9 -> (value as FrameSpec).title
        // For example, the pair ("a", 2) becomes "a|2", and a null half prints as "null".
        10 -> "${(value as Pair<*, *>).first}|${value.second}"
        // The prefix test is case-sensitive and anchored at the start. For example, "kit-7"
        // matches, while "Kit-7" and "x-kit-7" do not.
        11 -> (value as ComponentInstance).uid.startsWith("kit-")
        12 -> (value as ComponentInstance).uid.startsWith("kit-")
        13 -> Unit
        14 -> {
            val (part, highlight) = value as Pair<*, *>
            "${(part as RecordingPart).uri}@${(highlight as Highlight).timeMs}"
        }
        15 -> Unit
        16 -> {
            (value as Bundle).putInt("permission_code", 1004)
            Unit
        }
        17 -> {
            (value as Bundle).putInt("permission_code", 1004)
            Unit
        }
        18 -> {
            (value as Bundle).putInt("permission_code", 1003)
            Unit
        }
        19 -> Unit
        20 -> Unit
        21 -> Unit
        22 -> {
            val options = value as Compression
            // Kinds 22 and 24 apply identical settings. Kind 23 differs from them only in its size
            // limit.
            options.resolution(1280, 720)
            options.quality(80)
            options.format(Bitmap.CompressFormat.JPEG)
            // 2,097,152 is 2 × 1024 × 1024.
            options.size(2_097_152L)
            Unit
        }
        23 -> {
            val options = value as Compression
            options.resolution(1280, 720)
            options.quality(80)
            options.format(Bitmap.CompressFormat.JPEG)
            // 10,485,760 is 10 × 1024 × 1024.
            options.size(10_485_760L)
            Unit
        }
        24 -> {
            val options = value as Compression
            options.resolution(1280, 720)
            options.quality(80)
            options.format(Bitmap.CompressFormat.JPEG)
            options.size(2_097_152L)
            Unit
        }
        25 -> Unit
        // A new panel is created on each call, so callers do not share one instance.
        26 -> DashboardPanel(value as LiveBannerListener)
        27 -> DashOverlayPage(value as LiveBannerListener)
        28 -> {
            val text = value as String
            "#" + text
        }
        else -> ExtraData.a(value as JsonObjectBuilder)
    }
}
