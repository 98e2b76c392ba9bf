/*
 * Implements one callable object that acts as twelve different callbacks, chosen by the integer
 * kind fixed at construction: kinds 0 to 10 each have their own branch, and any other value falls
 * to the last one. Inside each branch the three captured values and the single argument are cast
 * to the types that branch expects, so a callback built with mismatched values fails with
 * ClassCastException only when it is invoked. The branches add request headers, parse a named JSON
 * field, handle slider and option-group UI events, create a clip plan lazily, and turn an
 * HttpURLConnection into response data. Others fill template placeholders, load channel data in
 * batches, post a bitmap to the UI thread, forward two calls to static helpers and filter child
 * views. Kind 7 reports its detailed result through the captured reference rather than through its
 * return value.
 */
package com.moloco.sdk.internal.services.init

import android.graphics.Bitmap
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.dalnetix.lily.live.activities.camera_live.CameraLiveActivity
import com.dalnetix.lily.live.activities.videoedit.VideoEditSimpleActivity
import com.dalnetix.lily.live.discover.data.ChannelInfo
import com.google.android.material.slider.Slider
import com.inmobi.ads.AdMetaInfo
import com.inmobi.ads.InMobiNative
import com.inmobi.media.Ka
import com.inmobi.media.Uc
import com.inmobi.media.pe_2
import com.moloco.sdk.internal.services.b0_2
import com.moloco.sdk.internal.services.t_2
import com.moloco.sdk.publisher.MediationInfo

import async.PendingCall
import app.kick.NotSignedIn
import app.kick.Success
import app.binding.ChatScreenBinding
import channels.StreamChannel
import client.RequestKeys
import client.RequestPayload
import client.ResponseData
import app.scene.ParseContext
import app.discover.ChannelUtils
import app.discover.FailedResult
import app.discover.LoadResult
import app.discover.LoadSuccess
import app.discover.PlatformChannelReader
import engine.CallConfig
import headers.MediationHeaders
import http.HeaderValues
import http.HeadersBuilder
import http.ProtocolVersion
import http.StatusCode
import app.layout.ComponentTemplate
import app.layout.FieldKind
import app.layout.TemplateUtils
import numbers.MathUtils
import app.live.ui2.PillOverlayView
import preview.PreviewItem
import streams.InputSource
import app.tasks2.DispatchTask
import time.Timestamp
import timeline.ClipPlan
import app.callbacks2.SourceRange

import org.json.JSONObject

import java.io.IOException
import java.net.HttpURLConnection
import java.text.NumberFormat
import java.util.Locale

import kotlin.coroutines.CoroutineContext
import kotlin.jvm.internal.Ref

/**
 * One-argument callback shared by several call sites. [kind] selects the behaviour;
 * [first], [second] and [third] hold the values it captured.
 */
class AdRequestSupplier(
    val first: Any?,
    val kind: Int,
    val second: Any?,
    val third: Any?
) : (Any?) -> Any? {

    /**
     * Builds a kind 0 header callback: the service is kept as first, the mediation info as second
     * and the app info as third.
     */
    constructor(owner: f_2?, service: b0_2?, mediationInfo: MediationInfo?, appInfo: t_2?) :
        this(service, 0, mediationInfo, appInfo)

    /**
     * Builds a kind 5 response callback, with the coroutine context as first, the request as
     * second and the request time as third.
     */
    constructor(context: CoroutineContext?, request: RequestPayload?, config: CallConfig?, requestTime: Timestamp?) :
        this(context, 5, request, requestTime)

    /**
     * Returns Unit for the handler branches, a pair or null for kind 1, a plan for kind 4,
     * response data for kind 5, text for kind 6, a sign-in state for kind 7 and a Boolean for the
     * last branch.
     */
    override fun invoke(arg: Any?): Any? {
        return when (kind) {
            0 -> {
                first as b0_2
                val mediationInfo = second as MediationInfo?
                val appInfo = third as t_2
                val builder = arg as HeadersBuilder
                // Adds the mediation headers before the bundle header, passing the mediation info
                // through even when it is null.
                MediationHeaders.append(builder, mediationInfo)
                val bundle = appInfo.a
                // Requests from the demo bundle are sent under a substitute bundle id.
                builder.append(
                    "X-Moloco-App-Bundle",
                    if (bundle == "com.example.demo2") "com.example.sampleapp" else bundle
                )
                Unit
            }
            1 -> {
                val json = first as JSONObject
                val function = second as ((Any?) -> Any?)?
                val options = third as ParseContext?
                val name = arg as String
                // A null key makes the branch return null instead of a pair; because optString
                // yields an empty string for a missing field, a recognised name still produces a
                // pair when the JSON lacks that field.
                val key = com.appodeal.ads.utils.reflection.a.l(name)
                if (key != null) {
                    key to com.bumptech.glide.c_2.o(json.optString(name), function, options)
                } else {
                    null
                }
            }
            2 -> {
                val slider = first as Slider
                val label = second as TextView
                val onChange = third as (Any?) -> Any?
                arg as View
                // Resets the slider to zero and shows its value with two decimals in the default
                // locale, e.g. 0.00, then passes 0.0 to the change callback.
                slider.value = 0.0f
                val text = String.format("%.2f", slider.value)
                label.text = text
                onChange(slider.value)
                Unit
            }
            3 -> {
                val activity = first as VideoEditSimpleActivity
                val value = second as Float?
                val group = third as LinearLayout
                val view = arg as View
                // Stores the chosen value, then clears selection on every child of the group
                // before marking the tapped view, so when that view belongs to the group only it
                // stays selected.
                activity.selectedValue = value
                val childCount = group.childCount
                for (i in 0 until childCount) {
                    group.getChildAt(i).isSelected = false
                }
                view.isSelected = true
                // The three refreshes run only after the new value and selection are in place.
                activity.refreshControls()
                activity.refreshPreview()
                activity.refreshTimeline()
                Unit
            }
            4 -> {
                var plan = first as ClipPlan?
                val clips = second as ArrayList<*>?
                val activity = third as VideoEditSimpleActivity?
                val range = arg as SourceRange
                // A captured plan is returned unchanged; only a null plan causes a new one to be
                // built from the clips and the segments for this range, and that new plan is not
                // written back into first.
                if (plan == null) {
                    plan = ClipPlan(clips, VideoEditSimpleActivity.buildSegments(activity, range, 1))
                }
                plan
            }
            5 -> {
                val context = first as CoroutineContext
                val request = second as RequestPayload
                val requestTime = third as Timestamp?
                val connection = arg as HttpURLConnection
                // The status uses the server's reason phrase, else the entry for a known code,
                // else a generic label, e.g. code 799 with no phrase becomes Unknown Status Code.
                val responseCode = connection.responseCode
                val responseMessage: String? = connection.responseMessage
                val status = if (responseMessage != null) {
                    StatusCode(responseCode, responseMessage)
                } else {
                    StatusCode.byCode[responseCode] ?: StatusCode(responseCode, "Unknown Status Code")
                }
                // These status codes get an empty body.
                val body = if (listOf(StatusCode.noContent.value, StatusCode.notModified.value).contains(responseCode)) {
                    io.ktor.utils.io.s_2.b
                } else {
                    // For error responses inputStream throws IOException, so the body falls back
                    // to errorStream; a null stream gives the same empty body as the skipped
                    // codes.
                    val stream = try {
                        connection.inputStream?.buffered()
                    } catch (e: IOException) {
                        connection.errorStream?.buffered()
                    }
                    if (stream != null) {
                        StreamChannel(InputSource(stream), context)
                    } else {
                        io.ktor.utils.io.s_2.b
                    }
                }
                // HttpURLConnection lists the status line under a null key, which becomes an empty
                // name here and is dropped by the blank filter; every other name is lowercased.
                val headers = connection.headerFields
                    .mapKeys { it.key?.lowercase(Locale.getDefault()) ?: "" }
                    .filter { !it.key.isBlank() }
                val version = ProtocolVersion.defaultVersion
                val responseHeaders = HeaderValues(headers, 0)
                if (request.attributes.getOrNull(RequestKeys.adapterKey) != null) {
                    throw ClassCastException()
                }
                ResponseData(status, requestTime, responseHeaders, version, body, context)
            }
            6 -> {
                // {{discount}} is computed from the price and the old price; any other name is
                // replaced by its value, and number fields are formatted for the locale.
                val values = first as LinkedHashMap<String, String>
                val template = second as ComponentTemplate
                val locale = third as Locale
                val match = arg as MatchResult
                var text = ""
                // Group 1 of the match is the placeholder name, so the pattern must capture it; a
                // name with no value becomes empty text.
                val name = match.groupValues[1]
                if (name == "discount") {
                    val priceText = values["price"]
                    val oldText = values["old"]
                    val price = TemplateUtils.parsePrice(priceText)
                    val oldPrice = if (price != null) TemplateUtils.parsePrice(oldText) else null
                    // Gives the rounded percentage off, e.g. price 75 and old price 100 give (1 -
                    // 0.75) * 100 = 25; if either price fails to parse or the old price is not
                    // above the price, the text stays empty.
                    val discount = if (price != null && oldPrice != null && oldPrice > price) {
                        MathUtils.roundToLong((1.0 - price.toDouble() / oldPrice) * 100.0)
                    } else {
                        null
                    }
                    val discountText = discount?.toString()
                    if (discountText != null) {
                        text = discountText
                    }
                } else {
                    val value = values[name]
                    if (value != null) {
                        text = value
                    }
                    // A number field is reformatted only when its trimmed text parses to a finite
                    // value, since the abs check rejects infinity and NaN; e.g. 1234.567 in an
                    // English locale becomes 1,234.57.
                    if (template.field(name)?.kind == FieldKind.NUMBER) {
                        val number = text.trim().toDoubleOrNull()?.takeIf { Math.abs(it) <= Double.MAX_VALUE }
                        if (number != null) {
                            val format = NumberFormat.getNumberInstance(locale)
                            format.maximumFractionDigits = 2
                            text = format.format(number)
                        }
                    }
                }
                text
            }
            7 -> {
                val ref = first as Ref.ObjectRef<Any?>
                val reader = second as PlatformChannelReader
                val userIds = third as List<*>
                val token = arg as String
                // The token is sent as a bearer credential on both the user request and the
                // channel request of every batch.
                val headers = mapOf("Authorization" to "Bearer $token", "Accept" to "application/json")
                val channels = ArrayList<Any?>(userIds.size)
                // Duplicate ids are removed and the rest are requested in batches of 50, e.g. 120
                // unique ids give batches of 50, 50 and 20; an empty list skips the requests and
                // succeeds with no channels.
                val chunks = userIds.distinct().chunked(50).iterator()
                var result: LoadResult<*>
                while (true) {
                    if (!chunks.hasNext()) {
                        result = LoadSuccess(channels)
                        break
                    }
                    val chunk = chunks.next()
                    val usersResult = reader.requestJson(
                        "https://api.kick.com/public/v1/users?" +
                            chunk.joinToString("&", transform = org.zaldetra.sdk.ads.cache.impl.b_2(24)),
                        headers
                    )
                    // A failed user request ends the batch without a channel request, and that
                    // failure becomes the batch's result.
                    result = if (usersResult !is LoadSuccess<*>) {
                        PlatformChannelReader.propagate(usersResult)
                    } else {
                        val channelsResult = reader.requestJson(
                            "https://api.kick.com/public/v1/channels?" +
                                chunk.joinToString("&", transform = org.zaldetra.sdk.ads.cache.impl.b_2(25)),
                            headers
                        )
                        if (channelsResult !is LoadSuccess<*>) {
                            PlatformChannelReader.propagate(channelsResult)
                        } else {
                            val usersJson = usersResult.value as String
                            val channelsJson = channelsResult.value as String
                            // Channels are indexed by broadcaster id so that each user joins its
                            // channel by user id; users with no matching channel are dropped, and
                            // with duplicate broadcaster ids the last channel wins.
                            val channelsByUser = (ChannelUtils.parseObject(channelsJson)
                                ?.let { ChannelUtils.getArray(it, "data") }
                                ?.mapNotNull { element -> ChannelUtils.asObject(element) }
                                ?: emptyList())
                                .associateBy { ChannelUtils.getString(it, "broadcaster_user_id") }
                            val found = ChannelUtils.parseObject(usersJson)
                                ?.let { ChannelUtils.getArray(it, "data") }
                                ?.mapNotNull { element ->
                                    val user = ChannelUtils.asObject(element)
                                    val channel = if (user != null) {
                                        channelsByUser[ChannelUtils.getString(user, "user_id")]
                                    } else {
                                        null
                                    }
                                    val info: ChannelInfo? = if (user != null && channel != null) {
                                        // Channels whose stream is marked mature are left out.
                                        val stream = channel.get("stream")?.let { ChannelUtils.asObject(it) }
                                        val mature = stream?.get("is_mature")
                                            ?.takeIf { it.isJsonPrimitive }
                                            ?.asBoolean ?: false
                                        if (!mature) ChannelUtils.toChannelInfo(user, channel) else null
                                    } else {
                                        null
                                    }
                                    info
                                }
                                ?: emptyList()
                            LoadSuccess(found)
                        }
                    }
                    // The first failing batch stops the loop, and channels gathered from earlier
                    // batches are not reported; after the last batch the full list is wrapped in a
                    // success.
                    if (result !is LoadSuccess<*>) {
                        break
                    }
                    channels.addAll(result.value as Iterable<Any?>)
                }
                // The detailed result goes to the shared reference, while the return value only
                // separates a 401 failure, reported as not signed in, from every other outcome,
                // reported as success.
                ref.element = result
                val failure = result as? FailedResult
                if (failure != null && failure.code == 401) {
                    NotSignedIn
                } else {
                    Success(Unit)
                }
            }
            8 -> {
                val imageView = first as ImageView
                val label = second as TextView?
                val item = third as PreviewItem?
                val bitmap = arg as Bitmap
                // View.post queues the update to run on the UI thread, so this callback may be
                // invoked from another thread.
                imageView.post(DispatchTask(imageView, bitmap, label, item, 23))
                Unit
            }
            // Kinds 9 and 10 only forward the captured values and the argument to static helpers
            // and return their result.
            9 -> Ka.a(first as Ka?, second as String?, third as PendingCall?, arg as Throwable?)
            10 -> Uc.a(first as Uc?, second as pe_2?, third as AdMetaInfo?, arg as InMobiNative?)
            else -> {
                val overlay = first as PillOverlayView?
                val activity = second as CameraLiveActivity
                val container: View = third as ViewGroup
                val child = arg as View
                var matches = false
                // Matches only shown children other than the overlay and the controls view whose
                // height is at least 1 pixel and under 60% of the container, e.g. a 1000-pixel
                // container gives a limit of 600, so 599 matches but 600 and 0 do not.
                if (child !== overlay &&
                    child !== (activity.requireBinding() as ChatScreenBinding).controlsView &&
                    child.isShown
                ) {
                    val limit = (container.height * 0.6f).toInt()
                    val height = child.height
                    if (1 <= height && height < limit) {
                        matches = true
                    }
                }
                matches
            }
        }
    }
}
