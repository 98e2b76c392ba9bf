/*
 * Bundles many short, unrelated coroutine bodies into one suspend lambda. The integer `state`
 * picks which branch `invokeSuspend` runs, and the untyped slots `fields`, `fields2` and `fields3`
 * carry that branch's inputs. The constructors fill the slots. `create` builds a fresh instance
 * for each start and, for some states, stores the coroutine's receiver value in `fields`. `invoke`
 * chains `create` and `invokeSuspend`. The branches cover bitmap decoding and caching, chat
 * output, XML text scanning, ad event interception, ad activity launch, preference and consent
 * handling, Firebase setup, draft saving and a URL request. Every branch finishes in one pass and
 * returns without suspending. Each slot must hold the type its branch casts it to, or the cast
 * throws a ClassCastException.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")

package ads

import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Rect
import android.net.Uri
import android.text.TextUtils
import android.util.Base64
import android.util.Log
import animation.AdAnimationEventInterceptor
import animation.AnimationState
import app.icons.CoroutineDispatchers
import api.Startable
import api.TargetObject
import bridge.BridgeCall
import bridge.RequestRunnable
import bridge.ScriptBridge
import callbacks.ResultCallback
import channel.ChannelImageRepository
import channel.ImagePayload
import chat.CallbackTask
import chat.ChatController
import clips.Clip
import com.dalnetix.lily.live.model.LiveChatModel
import com.dalnetix.lily.live.model.UserModel
import com.dalnetix.lily.live.services.ChatService
import com.dalnetix.lily.live.services.MultiStreamService
import com.dalnetix.lily.live.shorts.editor.ShortsEditorActivity
import com.appodeal.ads.Appodeal
import com.appodeal.ads.AppodealRequestCallbacks
import com.appodeal.ads.RestrictedData
import com.appodeal.ads.ext.asSuccess
import com.appodeal.ads.ext.logInternal
import com.appodeal.ads.modules.common.internal.adtype.AdType
import com.appodeal.ads.modules.common.internal.service.InitializationMode
import com.appodeal.ads.modules.common.internal.service.ServiceOptions
import com.appodeal.ads.services.firebase.FirebaseService
import com.bumptech.glide.Glide
import com.google.android.gms.tasks.Task
import com.google.firebase.Firebase
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.analytics.analytics
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings
import com.google.firebase.remoteconfig.remoteConfig
import com.google.firebase.remoteconfig.remoteConfigSettings
import com.moloco.sdk.internal.MolocoLogger
import com.moloco.sdk.publisher.createAdInfo
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.VastActivity
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.i1_2
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.k1_2
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.w_2
import com.unity3d.ads.metadata.MediationMetaData
import com.unity3d.ads.metadata.MetaData
import core.ImageAnalyzer
import core.MessageQueue
import diagnostics.Diagnostics
import drafts.ShortDraftStore
import elements.AdElement
import events.EventDispatcher
import execution.QueueExecutor
import execution.TaskExecutor
import export.SavedShort
import history.ChatHistory
import input.ClickEvent
import jobs.SegmentUpdateTask
import listeners.SuccessListenerAdapter
import loader.ImageLoader
import logging.Logger
import media.ImageKind
import model.Base64Image
import model.EventType
import model.ImageSource
import model.LoadError
import navigation.UrlOpener
import processing.ResponseProcessor
import routing.OpenListener
import runtime.MainThread
import runtime.UrlRequest
import sessions.SessionRepository
import support.CompanionTracker
import support.RequestCallback
import support.SessionTracker
import timeline.FrameGrabber
import timeline.TimelineController
import util.Base64Codec
import util.ClickResolution
import views.AnimationRegistry
import java.io.File
import java.io.FileOutputStream
import java.util.ArrayList
import java.util.HashMap
import java.util.Vector
import java.util.concurrent.ConcurrentHashMap
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlin.jvm.functions.Function2
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.launch
import org.json.JSONObject
import org.xmlpull.v1.XmlPullParser
import org.xmlpull.v1.XmlPullParserException

/**
 * `fields` is a `var` so that `create` can assign the receiver value after construction; the other
 * two slots and `state` are fixed once built. Arity 2 passed to SuspendLambda matches Function2,
 * whose first parameter is the receiver value and whose second is the continuation.
 */
class ResumableTask(
    @kotlin.jvm.JvmField var fields: Any?,
    @kotlin.jvm.JvmField val fields2: Any?,
    @kotlin.jvm.JvmField val fields3: Any?, completion: Continuation<Any?>?,
    @kotlin.jvm.JvmField val state: Int,
) : SuspendLambda(2, completion),
    Function2<Any?, Continuation<Any?>, Any?> {

    /**
     * Used for states 1 to 3. It reorders its parameters so the host lands in `fields`, the object
     * id in `fields2` and the extra argument in `fields3`, which is the layout those branches
     * cast.
     */
    constructor(
        host: ScriptBridge,
        objectId: String,
        completion: Continuation<Any?>?,
        argument: Any?,
        state: Int,
    ) : this(host, objectId, argument, completion, state)

    /**
     * Leaves `fields` null; for the states that use this constructor, `create` fills it with the
     * receiver value before the body runs.
     */
    constructor(fields2: Any?, fields3: Any?, completion: Continuation<Any?>?, state: Int) :
        this(null, fields2, fields3, completion, state)

    /**
     * Fixes the state at 22 and stores the parser in `fields2` and the shared text holder in
     * `fields3`; the `Ref.ObjectRef` is passed by reference, so text written by branch 22 is
     * visible to whoever created it.
     */
    constructor(parser: XmlPullParser, completion: Continuation<Any?>?, text: Ref.ObjectRef<String?>) :
        this(null, parser, text, completion, 22)

    /**
     * Each call returns a new instance, so the slot values of one started coroutine are not
     * mutated by another start of the same lambda. Which slots are carried over depends on
     * `state`; anything not listed in the `when` copies all three slots unchanged.
     */
    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> {
        val continuation = completion as Continuation<Any?>
        // These tasks receive their subject as the coroutine's argument.
        return when (state) {
            // States 1 to 3 keep host, id and argument in their original slots, and `value` is not
            // stored for them.
            1, 2, 3 -> ResumableTask(fields as ScriptBridge, fields2 as String, continuation, fields3, state)
            // For these states `value` becomes `fields`. Example: in state 14, launching with a
            // scope makes that CoroutineScope the `fields` that branch 14 casts.
            7, 9, 14, 15, 17, 23 -> ResumableTask(fields2, fields3, continuation, state).also { it.fields = value }
            // Rebuilt through the parser constructor so that `state` stays 22; only `fields` is
            // replaced by `value`.
            22 -> ResumableTask(fields2 as XmlPullParser, continuation, fields3 as Ref.ObjectRef<String?>)
                .also { it.fields = value }
            else -> ResumableTask(fields, fields2, fields3, continuation, state)
        } as Continuation<Unit>
    }


    /**
     * Builds a fresh instance for `p1` and runs its body at once with a Unit result. Since no
     * branch suspends, the return value is the branch's final result rather than a suspension
     * marker.
     */
    override fun invoke(p1: Any?, p2: Continuation<Any?>): Any? =
        (create(
            p1,
            p2
        ) as ResumableTask).invokeSuspend(Result.success(Unit))

    /**
     * Decodes the base64 text held by the Base64Image in `fields2` into bytes with Base64Codec,
     * then into a bitmap using the options in `fields3`. Failures come back as a Result value
     * instead of a thrown exception.
     */
    private fun decodeBase64Bitmap(result: Result<Any?>): Any {
        val base64String: String = (fields2 as Base64Image).data
        val options = fields3 as BitmapFactory.Options

        // If the codec yields null, the `let` is skipped and `bitmap` stays null, which leads to
        // the failure result below.
        val bitmap = Base64Codec.decode(2, base64String)?.let { decoded ->
            try {
                // BitmapFactory returns null for bytes it cannot decode, and any throwable during
                // decoding is also turned into null. Both cases end as the same failure.
                BitmapFactory.decodeByteArray(decoded, 0, decoded.size, options)
            } catch (throwable: Throwable) {
                null
            }
        }

        // The Result itself is returned as the coroutine's value, so a caller must unwrap it. It
        // is not delivered as a resumed exception.
        return if (bitmap != null) {
            Result.success(bitmap)
        } else {
            Result.failure<Bitmap>(Exception("Can't decode image from base64"))
        }
    }



    /**
     * Formats one chat line from `fields2` and `fields3` and hands it to the output queue of the
     * controller's chat client. Example: "#room" and "hello" become "PRIVMSG #room :hello". When
     * the controller has no client, nothing is queued and Unit is still returned.
     */
    private fun sendIrcMessage(result: Result<Any?>): Any? {
        val host = fields as ChatController
        val client: ChatService? = host.chatClient

        if (client != null) {
            val message = fields2 as String
            val user = fields3 as String
            val output: MessageQueue = client.outputQueue
            val rawIrc = "PRIVMSG $message :$user"
            // The Vector serves as both the queue and its own monitor. `notify` must be called
            // while holding that monitor, or Java throws IllegalMonitorStateException. It wakes
            // one thread waiting on the same Vector.
            val queue = output.items as Vector<String>
            synchronized(queue) {
                queue.addElement(rawIrc)
                (queue as java.lang.Object).notify()
            }
        }
        return Unit
    }

    /**
     * Dispatches on `state`. Each branch casts the three slots to the types it needs and returns
     * either Unit or a computed value.
     */
    public override fun invokeSuspend(result: Result<Any?>): Any? {
        when (state) {
            // Passes the owner itself, together with the Uri and listener from the other slots, to
            // the UrlOpener obtained from the owner.
            27 -> {
                val owner = fields as com.appodeal.ads.i0_2
                (owner.e as UrlOpener).open(
                    owner,
                    fields2 as Uri,
                    fields3 as OpenListener
                )
                return Unit

            }

            28 -> {
                // Returns a Result wrapper holding the bitmap or the decoding error.
                return decodeBase64Bitmap(result)
            }

            // `ensureActive` throws CancellationException if the scope stored by `create` was
            // cancelled, so no parsing starts after cancellation.
            22 -> {
                (fields as CoroutineScope).ensureActive()

                val parser = fields2 as XmlPullParser
                val textHandler = fields3 as Ref.ObjectRef<String?>


                // Checks on the parser's position made through `i1_2` helpers decide whether to
                // skip ahead to the next tag or stop before iterating.
                if (i1_2.k(parser)) {
                    parser.nextTag()
                }
                if (i1_2.d(parser)) {
                    return Unit
                }
                if (!i1_2.n(parser)) {
                    // The iteration below measures depth relative to the current element, so it
                    // refuses to start from any other position.
                    throw XmlPullParserException("iterateCurrentTagEvents call is allowed only for START_TAG event")
                }

                // Keeps the last non-blank text of the current tag.
                val currentDepth = parser.depth
                // The loop continues while the parser is inside the starting element. Example:
                // starting at depth 3, children are at depth 4; once `next()` moves to depth 2,
                // the loop ends.
                while (parser.depth >= currentDepth) {

                // Only the element's own level (0) and its direct children (1) are examined.
                // Events two or more levels deeper match no branch and are passed over by
                // `next()`.
                when (parser.depth - currentDepth) {
                    0 -> {
                        if (!i1_2.n(parser)) {
                            if (i1_2.p(parser) && !parser.text.isNullOrBlank()) {

                                // Trimming removes surrounding whitespace, so "  abc\n" is stored
                                // as "abc". A later non-blank text at this level overwrites an
                                // earlier one.
                                textHandler.element = parser.text.trim()
                            } else if (i1_2.h(parser)) {
                                return Unit
                            }
                        }
                    }

                    // At child level only the `i1_2.n` check is made and its result is not used;
                    // the parser is not advanced further here.
                    1 -> {
                        i1_2.n(parser)
                    }
                }
                    // Advances one event per iteration. The depth test above is evaluated after
                    // each step.
                    parser.next()
                }
                return Unit
            }


            26 -> {
                val owner = fields as ImageAnalyzer
                val image = fields2 as Bitmap
                val rect = fields3 as Rect
                // Delegates to the analyzer's sampler for the given bitmap and rectangle, and
                // returns the sampler's value as the coroutine result.
                val getMostContrastPixel = owner.sampler.findMostContrastPixel(image, rect)

                return getMostContrastPixel
            }

            25 -> {
                return sendIrcMessage(result)
            }

            // Prepends the event type to the non-null arguments, so `argsList[0]` is always the
            // EventType and `argsList[1]` is the first non-null argument. Example: args [null, 5,
            // "x"] become [type, 5, "x"], giving view id 5.
            24 -> {
                val owner = fields as EventDispatcher
                val interceptor = owner.interceptor as AdAnimationEventInterceptor
                val args = fields2 as Array<Any?>
                val argsList = args.filterNotNull().toMutableList<Any?>()
                val eventType = fields3 as EventType
                argsList.add(0, eventType)

                val registry: AnimationRegistry = interceptor.registry
                // Events on views that are still animating are swallowed.
                var shouldIntercept = false
                val firstParam = argsList.getOrNull(0)
                if (firstParam is EventType) {
                    val viewId = argsList.getOrNull(1)
                    // Interception is only considered when that argument is an Int and the event
                    // type is listed in INTERCEPTED_EVENTS; otherwise the event goes straight to
                    // its listeners.
                    if (viewId is Int && AdAnimationEventInterceptor.INTERCEPTED_EVENTS.contains(firstParam)) {
                        val states = registry.states as ConcurrentHashMap<Int, AnimationState>
                        // A current view id of -1 is treated as no current view.
                        val currentViewId = (interceptor.currentViewId.invoke() as Int?)?.takeIf { it != -1 }
                        val currentAnimating =
                            currentViewId != null && states[currentViewId]?.isAnimating?.get() == true
                        val targetAnimating = states[viewId]?.isAnimating?.get() == true
                        // The event is held back if either the currently tracked view or the
                        // target view is mid-animation. A view with no registry entry counts as
                        // not animating.
                        val intercept = currentAnimating || targetAnimating
                        Logger.log(
                            "AdAnimationEventInterceptor",
                            false,
                            "Intercept result=$intercept; eventType=$firstParam; viewId=$viewId"
                        )
                        shouldIntercept = intercept
                    }
                }

                if (shouldIntercept) return Unit

                // Listeners are looked up by event type. `dispatch` receives the original `args`
                // array, nulls included, not the filtered list built above.
                val callbacks = (owner.listeners as Map<*, *>)[eventType] as List<*>?

                if (callbacks != null) EventDispatcher.dispatch(callbacks, eventType, owner, *args)
                return Unit
            }

            // `fields` holds the action stored by `create`. Each action class below leads to a
            // different call on the listener taken from `fields2`.
            23 -> {
                val adActionListener =
                    fields2 as com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.ad.l
                val companionTracker = adActionListener.c as CompanionTracker?
                val adapterAction =
                    fields as com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.companion.e_2
                // Only the first variant fires tracking events, and only when both the tracker and
                // its event list exist; the listener call that follows runs either way.
                when (adapterAction) {
                    is com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.companion.d_2 -> {
                        if (companionTracker != null) {
                            val companionEvent =
                                com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.model.e0_2.Companion
                            val events = companionTracker.events as List<*>?
                            if (events != null) {
                                w_2.g(companionTracker.tracker as k1_2, events, companionEvent, 12)
                            }
                        }
                        adActionListener.c(
                            com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.ad.c_2(
                                adapterAction.a
                            )
                        )

                    }

                    is com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.companion.a -> {
                        adActionListener.c(
                            com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.ad.a.a
                        )
                    }

                    is com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.companion.c_2 -> {
                        // The tracker's close handling runs before the listener is notified; a
                        // null tracker skips only that step.
                        companionTracker?.handleClose()
                        adActionListener.c(
                            com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.ad.b_2.a
                        )
                    }

                    is com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.companion.b_2 -> {
                        val webView =
                            fields3 as com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.ad.s_2
                        // This is the only variant that reads `fields3`. It destroys the object
                        // held in its `a` property and sends nothing to the listener.
                        webView.a.destroy()
                    }
                }
                return Unit
            }

            // Builds an explicit Intent for VastActivity and copies the display parameters into
            // extras. `fields3` optionally supplies a bundle id.
            21 -> {
                val activityContext = fields as Context
                val activityIntent =
                    Intent(activityContext, VastActivity::class.java)
                val parameters = fields2 as com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.p_2
                val bundleId = fields3 as String?
                activityIntent.putExtra(
                    "START_MUTED",
                    parameters.a
                )
                activityIntent.putExtra(
                    "CLOSE_DELAY_SECONDS",
                    parameters.d
                )
                activityIntent.putExtra(
                    "DEC_DELAY_SECONDS",
                    parameters.e
                )

                // Optional values are added only when non-null, so the activity sees these extras
                // as absent rather than present and empty.
                parameters.b?.let { skipEnabled ->
                    activityIntent.putExtra("SKIP_ENABLED", skipEnabled)
                }
                activityIntent.putExtra("SKIP_DELAY_SECONDS", parameters.c)

                activityIntent.putExtra("AUTO_STORE_ON_SKIP", parameters.f)

                activityIntent.putExtra(
                    "AUTO_STORE_ON_COMPLETE",
                    parameters.g
                )


                parameters.i?.let { inlineSettings ->
                    activityIntent.putExtra(
                        "ANDROID_INLINE_ENABLED",
                        inlineSettings.a
                    )
                    activityIntent.putExtra(
                        "ANDROID_INLINE_URL",
                        inlineSettings.b
                    )
                }
                // When auto-inline settings exist, the enabled flag is always written as true
                // alongside them; their optional click-through and fullscreen values follow the
                // same absent-when-null rule.
                parameters.j?.let { inlineSettings ->

                    activityIntent.putExtra(
                        "ANDROID_AUTOINLINE_ENABLED",
                        true
                    )
                    activityIntent.putExtra(
                        "ANDROID_AUTOINLINE_SKIP",
                        inlineSettings.a
                    )
                    activityIntent.putExtra(
                        "ANDROID_AUTOINLINE_EVENTLINK",
                        inlineSettings.b
                    )
                    inlineSettings.c?.let { clickThrough ->
                        activityIntent.putExtra(
                            "ANDROID_AUTOINLINE_CLICKTHROUGH",
                            clickThrough
                        )
                    }
                    inlineSettings.d?.let { forceFullscreen ->
                        activityIntent.putExtra(
                            "ANDROID_AUTOINLINE_FORCE_FULLSCREEN",
                            forceFullscreen
                        )
                    }
                }
                bundleId?.let { id ->
                    activityIntent.putExtra("BUNDLE_ID", id)
                }
                // Assigning `flags` replaces any flags set earlier. Starting an activity from a
                // Context that is not an Activity requires FLAG_ACTIVITY_NEW_TASK on Android.
                activityIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK

                activityContext.startActivity(activityIntent)

                return Unit

            }

            // Writes `fields` under the key in `fields3`, choosing the SharedPreferences setter by
            // runtime type. Each write uses `apply`, which commits to disk asynchronously.
            20 -> {
                val value = fields
                val preferences = fields2 as com.moloco.sdk.internal.services.e_2
                val key = fields3 as String


                when (value) {
                    is Int -> {
                        preferences.a_4.edit().putInt(key, value).apply()
                    }

                    is String -> {
                        preferences.a_4.edit().putString(key, value).apply()
                    }

                    is Float -> {
                        preferences.a_4.edit().putFloat(key, value).apply()
                    }

                    is Boolean -> {
                        preferences.a_4.edit().putBoolean(key, value).apply()
                    }

                    is Double -> {
                        // Doubles and Longs are stored as strings. Example: 3L is stored as "3",
                        // so reading it back needs `getString` and parsing, since `getLong` on a
                        // string entry throws.
                        preferences.a_4.edit().putString(key, value.toString()).apply()
                    }

                    is Long -> {
                        preferences.a_4.edit().putString(key, value.toString()).apply()
                    }

                    else -> {
                        // Any other type, including a null value, is logged and not stored.
                        MolocoLogger.warn(
                            "ContentValues",
                            "Unexpected value type: $value for key: $key"
                        )
                    }
                }
                return Unit
            }

            // Forwards `fields2` and `fields3` to the object in `fields` and returns Unit.
            19 -> {
                (fields as com.moloco.sdk.internal.publisher.c0_2).a(
                    fields2 as com.moloco.sdk.internal.t_2,
                    fields3 as com.moloco.sdk.internal.ortb.model.d_2
                )
                return Unit
            }

            18 -> {
                val concreteThis = fields as com.moloco.sdk.internal.publisher.b0_2
                // The flag is set before the callback runs, so code reached from the callback
                // already sees it set.
                concreteThis.l = true
                val callbacks = fields2 as com.moloco.sdk.internal.publisher.c0_2
                // The second argument is null when the lookup on the current object returns null
                // or has no nested value.
                callbacks.c(
                    createAdInfo(
                        concreteThis.c,
                        (fields3 as com.moloco.sdk.internal.ortb.model.u_2).b,
                        (fields3 as com.moloco.sdk.internal.ortb.model.u_2).e
                    ),
                    com.moloco.sdk.internal.publisher.b0_2.a(concreteThis, concreteThis.n)
                        ?.let { controllerFactoryContext ->
                            controllerFactoryContext.d?.let {
                                it.d
                            }
                        }
                )
                return Unit
            }

            // Reconciles cached images for a map of item id to bitmap. A pending file named
            // "pending_<id>" is promoted to the id's file when a bitmap exists; otherwise the id's
            // file is deleted. Example: {"42": bitmap} renames "pending_42" to "42" within the
            // image kind's cache.
            4 -> {
                (fields as Map<String, Bitmap?>).forEach { (itemId, bitmap) ->
                    val pendingName = "pending_$itemId"
                    val pendingFile = (fields2 as ChannelImageRepository).imageCache().fileFor(
                        fields3 as ImageKind,
                        pendingName
                    )

                    // With a bitmap but no pending file, nothing changes on disk.
                    if (bitmap != null) {
                        // New image arrived – promote pending file to the real cache slot.
                        if (pendingFile.isFile) {
                            pendingFile.renameTo(
                                (fields2 as ChannelImageRepository).imageCache().fileFor(
                                    fields3 as ImageKind,
                                    itemId
                                )
                            )
                        }
                    } else {
                        // No new image – remove the old cache entry.
                        (fields2 as ChannelImageRepository).imageCache().fileFor(
                            fields3 as ImageKind,
                            itemId
                        ).delete()
                    }
                }
                return Unit
            }

            5 -> {
                return (fields as ChannelImageRepository).storeImage(fields2 as ImageKind, fields3 as ImagePayload)
            }

            6 -> {
                val cache = (fields as ChannelImageRepository).imageCache()
                val (type, id) = fields2 as Pair<ImageKind, Any?>
                val pendingId = "pending_$id"
                val uri = fields3 as Uri
                val app = cache.app
                // Targets the same "pending_<id>" name that branch 4 later promotes or deletes. It
                // passes the app, the Uri and that file to the helper and returns the helper's
                // result.
                return com.facebook.appevents.m_2.g0(app, uri, cache.fileFor(type, pendingId))
            }

            7 -> {
                val holder = fields2 as ChannelImageRepository
                val context = holder.context.applicationContext

                // Glide uses the application context, so the load is not tied to any activity's
                // lifecycle.
                val requestManager = Glide.with(context)
                val target = requestManager
                    .asBitmap()
                    .load(fields3 as String)
                    .submit(256, 256)

                // `get()` blocks the calling thread until Glide finishes or fails. The ARGB_8888
                // copy belongs to this code, so it stays valid after `clear` below returns Glide's
                // own bitmap to its pool.
                val loaded =
                    runCatching {
                        target.get()
                            .copy(Bitmap.Config.ARGB_8888, false)
                    }

                if (loaded.exceptionOrNull() != null) {
                    Diagnostics.callback.report()
                }

                var bitmap: Bitmap? = loaded.getOrNull()

                // Releases the Glide target whether or not the load succeeded.
                requestManager.clear(target)

                if (bitmap != null) {
                    // Keep a copy of the avatar on disk.
                    val cache = holder.imageCache()
                    val image: Bitmap = bitmap
                    runCatching {
                        // Writes the avatar as PNG, which is lossless on Android, so the quality
                        // value of 100 has no effect. A failed write is reported, but the loaded
                        // bitmap is still returned.
                        FileOutputStream(File(cache.directory, "channel_avatar.png"))
                            .use { out ->
                                image.compress(Bitmap.CompressFormat.PNG, 100, out)
                            }
                    }.exceptionOrNull()?.let {
                        Diagnostics.callback.report()
                    }
                } else {
                    // On a failed load the holder's fallback avatar is returned instead, so a null
                    // result is possible only if that fallback is null.
                    bitmap = holder.fallbackAvatar
                }
                return bitmap
            }

            8 -> {

                // Grabs a frame at one tenth of the clip's duration. Example: a 30000 ms clip
                // gives 3000.
                return FrameGrabber.grabFrame(
                    (fields as TimelineController).context,
                    fields2 as Uri,
                    (fields3 as Clip).durationMs / 10, 480
                )

            }

            9 -> {
                val previewMap = fields2 as TimelineController
                val selectedSegment = fields3 as ArrayList<Clip>
                val segments = fields as List<Bitmap?>
                // Clips without a uri are dropped before zipping, so bitmaps pair by position with
                // the remaining uris. `zip` stops at the shorter list, and `toMap` keeps the last
                // bitmap for a repeated uri. Example: 3 uris and 2 bitmaps give 2 entries.
                previewMap.thumbnails =
                    selectedSegment.mapNotNull {
                        it.uri?.toString()
                    }.zip(segments).toMap()

                previewMap.refresh();
                return Unit;

            }

            10 -> {
                val host = fields as ChatController
                val message = fields2 as String
                // The message is sent first. A local copy is then recorded as the owner's own
                // message, both in the global chat history and in the service's message list.
                host.sendMessage(message)
                val liveChatModel = LiveChatModel()
                val context = fields3 as MultiStreamService
                liveChatModel.setServer("TWITCH_SERVER")
                liveChatModel.setChatOwner(true)
                // When no user is signed in, the recorded entry has a null user name.
                val userEntity: UserModel? = context.userStore().state.user
                liveChatModel.setUserName(userEntity?.getUserName())
                liveChatModel.setMessage(message)
                ChatHistory.add(liveChatModel)
                context.addChatMessage(liveChatModel);
                return Unit;

            }

            11 -> {
                val mediatorName = fields3 as String?
                val context = fields2 as Context
                val restrictedData = fields as RestrictedData
                // Each flag is written through its own MetaData instance and committed separately.
                // Consent is written only for the regulations whose scope applies to the user.
                if (restrictedData.isUserInGdprScope()) {
                    val gdprScopeMetaData = MetaData(context.applicationContext)
                    gdprScopeMetaData.set("gdpr.consent", restrictedData.isUserHasConsent())
                    gdprScopeMetaData.commit()
                }
                if (restrictedData.isUserInCcpaScope()) {
                    val ccpaScopeMetaData = MetaData(context.applicationContext)
                    ccpaScopeMetaData.set("privacy.consent", restrictedData.isUserHasConsent())
                    ccpaScopeMetaData.commit()
                }
                // The age flag is written in every case and is the inverse of the age restriction:
                // a restricted user gets false.
                val underAgeMetaData = MetaData(context.applicationContext)
                underAgeMetaData.set("privacy.useroveragelimit", !restrictedData.isUserAgeRestricted())
                underAgeMetaData.commit()
                // Mediation name and version are written only when a name was given; both null and
                // "" skip it.
                if (!TextUtils.isEmpty(mediatorName)) {
                    val mediationMetaData = MediationMetaData(context)
                    mediationMetaData.setName(mediatorName)
                    mediationMetaData.setVersion(Appodeal.getVersion())
                    mediationMetaData.commit()
                }
                return Unit

            }

            12 -> {
                // Does nothing when no request callbacks are registered. The third argument passed
                // is true when either of the two waterfall flags is set.
                val callbacks: AppodealRequestCallbacks? = (fields as com.appodeal.ads.v1_2).b
                callbacks?.let {
                    val adType = fields2 as AdType
                    val waterfall = fields3 as com.appodeal.ads.s5_2
                    it.onWaterfallFinish(
                        adType.displayName,
                        waterfall.s,
                        waterfall.w || waterfall.x
                    )
                }
                return Unit

            }

            13 -> {
                val sharedPreferences = fields3 as SharedPreferences
                val regulator = fields2 as com.appodeal.ads.regulator.shared.c_2
                // Runs the common `d` reader first for every recognized key, then the key's
                // specific reader. Unrecognized or null keys cause no reads.
                when (fields as String?) {
                    "IABUSPrivacy_String" -> {
                        regulator.d(sharedPreferences)
                        regulator.i(sharedPreferences)
                    }

                    "IABTCF_gdprApplies" -> {
                        regulator.d(sharedPreferences)
                        regulator.c(sharedPreferences)
                    }

                    "IABConsent_ConsentString" -> {
                        regulator.d(sharedPreferences)
                        regulator.b(sharedPreferences)
                    }

                    "IABTCF_TCString" -> {
                        regulator.d(sharedPreferences)
                        regulator.h(sharedPreferences)
                    }

                    "IABTCF_PurposeConsents" -> {
                        regulator.d(sharedPreferences)
                        regulator.e(sharedPreferences)
                    }

                    "IABTCF_SpecialFeaturesOptIns" -> {
                        regulator.d(sharedPreferences)
                        regulator.f(sharedPreferences)
                    }

                    "IABTCF_ApdPrivacyConsent" -> {
                        regulator.d(sharedPreferences)
                        regulator.g(sharedPreferences)
                    }
                }
                return Unit

            }

            14 -> {
                val service = fields3 as FirebaseService
                val coroutineScope = fields as CoroutineScope
                val firebase = fields2 as ServiceOptions.Firebase
                // The mode is logged in every case, but only Active mode configures analytics
                // collection from the user's consent and applies remote config settings.
                logInternal("FirebaseService", "Initialization mode: " + firebase.mode)
                if (firebase.mode == InitializationMode.Active) {
                    val context = firebase.context
                    val instance = FirebaseAnalytics.getInstance(context)
                    instance.setAnalyticsCollectionEnabled(firebase.userPersonalData.isUserHasConsent())
                    val remoteConfig = Firebase.remoteConfig
                    remoteConfig.setConfigSettingsAsync(
                        remoteConfigSettings(
                            com.appodeal.ads.w2_2(firebase, 3) as FirebaseRemoteConfigSettings.Builder.() -> Unit
                        )
                    )
                }
                // The success listener on the app instance id is registered in every mode and runs
                // only if Firebase's task succeeds.
                val appInstanceId: Task<String> = Firebase.analytics.appInstanceId
                appInstanceId.addOnSuccessListener(SuccessListenerAdapter(com.appodeal.ads.w2_2(service, 4)))

                // Started before launching the follow-up work, with the configured initialization
                // timeout.
                service.launchAwaitingAsync(firebase.initializationTimeout)

                // The follow-up block runs concurrently in the given scope; this branch does not
                // wait for it.
                coroutineScope.launch(
                    block = com.appodeal.ads.x2_2(firebase, service, null, 5, false)
                        as suspend CoroutineScope.() -> Unit
                )
                // Unlike most branches, this one returns a Result wrapper around Unit.
                return Unit.asSuccess()

            }

            15 -> {
                val coroutineScope = fields as CoroutineScope
                val jsonObject = fields2 as JSONObject
                // Launches one SegmentUpdateTask per key whose value is a JSON object. Other
                // values are skipped, and the launched tasks run concurrently without being
                // awaited here.
                val keys = jsonObject.keys()
                val targeting = fields3 as com.appodeal.ads.targeting.a
                while (keys.hasNext()) {
                    val key = keys.next()
                    val segment = jsonObject.optJSONObject(key)
                    if (segment != null) {
                        coroutineScope.launch(
                            block = SegmentUpdateTask(targeting, key, segment, null)
                                as suspend CoroutineScope.() -> Unit
                        )
                    }
                }
                return Unit

            }

            16 -> {
                // Stores the app times first, then the session, through the same storage object.
                val repository = (fields as SessionTracker).repository as SessionRepository
                val appTimes = fields2 as com.appodeal.ads.utils.session.a
                (repository.storage as com.appodeal.ads.storage.d_2).d(appTimes)
                val session = fields3 as com.appodeal.ads.utils.session.c_2
                (repository.storage as com.appodeal.ads.storage.d_2).c(session)
                return Unit

            }

            17 -> {
                val prefs = fields3 as com.appodeal.consent.cache.d_2
                val key = fields2 as com.appodeal.consent.cache.f_2
                com.facebook.appevents.m_2.O(6, "[PrivacyPreferences] - getCmpConsent: " + key.a, null)
                // For the one special key, the stored value is base64 text that is decoded and
                // read as UTF-8; any other key is read as a raw string under its own name.
                val segment: String? = if (key == com.appodeal.consent.cache.e_2.c) {
                    prefs.a.getString("stack_consent_data", null)?.let { encoded ->
                        val decodedSegment =
                            Base64.decode(
                                encoded.toByteArray(Charsets.UTF_8),
                                0
                            )
                        String(decodedSegment, Charsets.UTF_8)
                    }
                } else {
                    prefs.a.getString(key.a, null)
                }
                // Returns null when nothing is stored or the text is not valid JSON; parse errors
                // are swallowed by `runCatching`.
                return segment?.let { textSegment ->
                    runCatching { JSONObject(textSegment) }.getOrNull()
                }

            }

            2 -> {
                val host = fields as ScriptBridge
                val elementId = fields2 as String

                // Branches 1 to 3 share this pattern. If the id resolves to nothing, the miss is
                // reported; if it resolves to the wrong type, a mismatch naming the expected type
                // is reported; otherwise the call is posted to the main thread. Each branch passes
                // BridgeCall its own first argument and the value from `fields3`.
                val element = host.findObject(elementId)
                if (element == null) {
                    ScriptBridge.reportMissing(host, "simulateClick", elementId)
                } else if (element is AdElement) {
                    MainThread.post(BridgeCall(1, element, fields3 as ClickEvent))
                } else {
                    ScriptBridge.reportTypeMismatch(host, "simulateClick", elementId, "AdElement")
                }
                return Unit

            }
            3 -> {
                val host = fields as ScriptBridge
                val elementId = fields2 as String

                val element = host.findObject(elementId)
                if (element == null) {
                    ScriptBridge.reportMissing(host, "start", elementId)
                } else if (element is Startable) {
                    MainThread.post(BridgeCall(2, element, fields3 as String))
                } else {
                    ScriptBridge.reportTypeMismatch(host, "start", elementId, "Startable")
                }
                return Unit

            }

            1 -> {
                val host = fields as ScriptBridge
                val elementId = fields2 as String
                val element = host.findObject(elementId)
                if (element == null) {
                    ScriptBridge.reportMissing(host, "onClickResolved", elementId)
                } else if (element is TargetObject) {
                    MainThread.post(BridgeCall(0, element, fields3 as ClickResolution))
                } else {
                    ScriptBridge.reportTypeMismatch(host, "onClickResolved", elementId, "TargetObject")
                }
                return Unit

            }

            0 -> {
                val activity = fields as ShortsEditorActivity
                val savedShort = fields2 as SavedShort?
                val spec = fields3 as ShortEditSpec
                // Without a saved Short nothing is written and the editor's state is left
                // unchanged.
                if (savedShort != null) {
                    val shortFileName = savedShort.fileName
                    val store: ShortDraftStore = activity.draftStore
                    // Creates the draft directory if it is missing; when it already exists this
                    // has no effect.
                    store.directory.mkdirs()
                    val file = store.fileFor(shortFileName)
                    val json = JSONObject()
                    // Optional values are written only when present, so a reader must treat a
                    // missing key as null. The zoom time is stored as a Long.
                    json.put("version", 1)
                    val voicePath = spec.voicePath
                    json.put("sourceUri", spec.sourceUri.toString())
                    json.put("sourceDurationMs", spec.sourceDurationMs)
                    json.put("startMs", spec.startMs)
                    json.put("endMs", spec.endMs)
                    json.put("layout", spec.layout.name)
                    json.put("panX", spec.panX)
                    val textJson = JSONObject()
                    val text: ShortTextSpec = spec.text
                    textJson.put("hook", text.hook)
                    textJson.put("hookStyle", text.hookStyle.name)
                    textJson.put("hookWholeClip", text.hookWholeClip)
                    textJson.put("cta", text.cta)
                    textJson.put("handle", text.handle)
                    json.put("text", textJson)
                    json.put("filter", spec.filter.name)
                    spec.zoomAtSourceMs?.let { json.put("zoomAtSourceMs", it.toLong()) }
                    json.put("showProgress", spec.showProgress)
                    spec.musicAsset?.let { json.put("musicAsset", it) }
                    spec.musicUri?.let { json.put("musicUri", it.toString()) }
                    spec.musicTitle?.let { json.put("musicTitle", it) }
                    json.put("musicDurationMs", spec.musicDurationMs)
                    json.put("musicVolume", spec.musicVolume)
                    json.put("originalVolume", spec.originalVolume)
                    if (voicePath != null) {
                        json.put("voicePath", voicePath)
                    }
                    json.put("voiceAtSourceMs", spec.voiceAtSourceMs)
                    json.put("voiceDurationMs", spec.voiceDurationMs)
                    json.put("voiceVolume", spec.voiceVolume)
                    // `writeText` replaces any existing draft with the same name.
                    file.writeText(json.toString())

                    // Replacement runs only when `replacingShort` is true (null counts as false),
                    // a previous name exists and it differs from the new name. In that case the
                    // old voice file, the old media entry and the old draft are removed. Example:
                    // previous "a", new "b" removes draft "a".
                    val previousName = activity.savedShortName
                    val previousUri = activity.savedShortUri
                    // Saving under a new name replaces the Short that was saved before.
                    if (activity.replacingShort == true && previousName != null && previousName != shortFileName) {
                        // The old voice file is kept when the new spec points at the same path, so
                        // audio still in use is not deleted.
                        activity.draftStore.load(previousName)?.voicePath
                            ?.takeIf { it != voicePath }
                            ?.let { File(it).delete() }
                        // Deleting through the content resolver can throw; the error is logged and
                        // the rest of the replacement still runs.
                        runCatching {
                            previousUri?.let { activity.contentResolver.delete(it, null, null) }
                        }.exceptionOrNull()?.let {
                            Log.w("ShortsEditor", "Could not delete the replaced Short", it)
                        }
                        activity.draftStore.fileFor(previousName).delete()
                    }
                    // Records the new Short as the current one and clears `replacingShort`, so the
                    // next save does not replace again unless it is set anew.
                    activity.savedShortName = shortFileName
                    activity.savedShortUri = savedShort.uri
                    activity.replacingShort = null
                }
                return Unit
            }

            else -> {
                // Any state not matched above issues a URL request for the first url of the
                // ImageSource. `first()` throws NoSuchElementException when the list is empty. The
                // callback carries the result callback, scope and dispatchers, plus a preset "Uri
                // is null" error.
                val resultCallback = fields3 as ResultCallback
                val loader = fields2 as ImageLoader
                val url = (fields as ImageSource).urls.first()
                val processor = ResponseProcessor()
                val missingUri = LoadError("Uri is null")
                val headers = HashMap<String, String>()
                val params = HashMap<String, String>()
                val scope = loader.scope
                val dispatchers = loader.dispatchers
                val callback = RequestCallback()
                callback.error = missingUri
                callback.resultCallback = resultCallback
                callback.scope = scope
                callback.dispatchers = dispatchers
                val request = UrlRequest(url, headers, params, processor, callback)
                val executor: TaskExecutor = UrlRequest.DEFAULT_EXECUTOR
                val previousExecutor = request.executor
                val previousTask = request.task
                // If the request already holds an executor and task, that task is removed from the
                // queue first, so the request is queued at most once.
                if (previousExecutor != null && previousTask != null) {
                    (previousExecutor as QueueExecutor).remove(previousTask)
                }
                request.task = null
                request.executor = executor
                val task = RequestRunnable(request)
                request.task = task
                // A failure thrown by `execute` itself is not rethrown. It becomes a LoadError,
                // with "Unknown error" when the throwable has no message, and is delivered on the
                // callback dispatcher through CallbackTask; with no callback it is dropped.
                try {
                    executor.execute(task)
                } catch (throwable: Throwable) {
                    val failure = LoadError(throwable.message ?: "Unknown error")
                    val requestCallback = request.callback
                    if (requestCallback != null) {
                        (requestCallback.scope as CoroutineScope).launch(
                            (requestCallback.dispatchers as CoroutineDispatchers).callbackDispatcher(),
                            block = CallbackTask(requestCallback, failure, null, 7)
                                as suspend CoroutineScope.() -> Unit
                        )
                    }
                }
                return Unit
            }
        }
    }
}
