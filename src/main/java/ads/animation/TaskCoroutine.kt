/*
 * Runs one of many small task bodies, chosen by the integer kind, against one captured target
 * object. Each instance carries target, a continuation and kind. create copies target and kind
 * into a fresh instance, and invoke builds that copy and starts invokeSuspend on it with Unit, so
 * every call begins with new local state. invokeSuspend switches on kind. Some branches only
 * forward one call to the target; others clear maps, files or preferences, install lifecycle or
 * crash hooks, or read stored or remote JSON and return the parsed value. Every branch hands its
 * incoming result to f_2.a0 first and then returns from inside the when.
 */
package ads.animation

import account.TwitchAccountViewModel
import account.YouTubeAccountViewModel
import android.content.Context
import android.content.SharedPreferences
import android.os.Bundle
import android.util.Base64
import auth.PlatformAuth
import app.melvibex.e0_2
import app.coroutines.f_2
import com.dalnetix.lily.live.Application
import com.dalnetix.lily.live.activities.garvavex.GameLayoutEditorActivity
import com.dalnetix.lily.live.model.DataResult
import com.dalnetix.lily.live.model.PlatformModel
import com.dalnetix.lily.live.model.UserModel
import com.dalnetix.lily.live.services.FacebookService
import com.dalnetix.lily.live.services.StreamSession
import com.dalnetix.lily.live.services.YouTubeService
import com.appodeal.ads.unified.UnifiedAdCallbackClickTrackListener
import com.facebook.AccessToken
import com.moloco.sdk.internal.MolocoLogger
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.h0_2
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.m0_2
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.k1_2
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.w_2
import com.unity3d.mediation.LevelPlay
import app.scene.KnownFilter
import app.scene.SessionRepository
import ih.y1_2
import java.io.File
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.coroutines.Continuation
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import app.context.m1_2
import layout.LayoutPreferences
import layoutcodec.LayoutCodec
import ui.action.s0_2
import org.json.JSONArray
import org.json.JSONObject
import platform.PlatformEntry
import platform.PlatformListItem
import r50.h_2
import scene.KnownIdFilter
import scene.SceneManager
import scene.ServiceTask
import scene.StageCallbacks
import scene.StageStore
import setup.PlatformSetup
import stage.FileElement
import stage.Stage
import stage.StageSource
import stream.StreamViewModel
import androidx.lifecycle.lifecycleScope
import coroutines.CoroutineLauncher

/**
 * The type that target is cast to changes with each branch, so a kind paired with the wrong target
 * fails with ClassCastException. Kinds 2 and 14 both take an n30.c_2 but cast its e differently:
 * to a ConcurrentHashMap in kind 2 and to an AtomicBoolean in kind 14.
 */
class TaskCoroutine(
    private val target: Any?,
    completion: Continuation<Any?>?,
    private val kind: Int
) : h_2(2, completion), Function2<Any?, Continuation<Any?>?, Any?> {

    /**
     * value is ignored, so whatever invoke receives as p1 never reaches invokeSuspend; only
     * target, kind and the new completion carry over.
     */
    override fun create(value: Any?, completion: Continuation<*>?): Continuation<*> {
        return TaskCoroutine(target, completion as Continuation<Any?>?, kind)
    }

    /**
     * Going through create gives each call its own instance, so invoking the same lambda twice
     * never shares the locals declared in invokeSuspend.
     */
    override fun invoke(p1: Any?, p2: Continuation<Any?>?): Any? {
        return (create(p1, p2) as TaskCoroutine).invokeSuspend(Unit)
    }

    // Each kind runs a different task body against the object held in target.
    override fun invokeSuspend(result: Any?): Any? {
        // These locals are shared scratch slots. z starts true and only kind 5 clears it; i1
        // indexes the directory listing in kind 3; preferences, eventItem and o1 are used only by
        // kinds 11, 26 and 27.
        var z = true
        var i1 = 0
        var preferences: SharedPreferences? = null
        var eventItem: PlatformEntry? = null
        var o1: Any? = null
        when (kind) {
            0 -> {
                f_2.a0(result)
                return (target as q00.a).q()
            }
            1 -> {
                f_2.a0(result)
                return (target as p00.a).e
            }
            2 -> {
                f_2.a0(result)
                val t1 = target as n30.c_2
                // Every value gets release called before the map is cleared; clearing first would
                // leave nothing to release.
                for (entry in (t1.e as ConcurrentHashMap<*, *>).entries) {
                    (entry.value as ReleasableEntry).release()
                }
                (t1.e as ConcurrentHashMap<*, *>).clear()
                return Unit
            }
            3 -> {
                f_2.a0(result)
                val sceneManager = target as SceneManager
                // The ids of all current sources form the set the stored stages are filtered
                // against.
                val iterable = sceneManager.sources().snapshot() as Iterable<StageSource>
                val list = ArrayList<Any?>()
                for (g in iterable) {
                    list.add(g.id)
                }
                val set = list.toSet()
                val o2: StageStore = sceneManager.stageStore()
                val k0 = KnownIdFilter(0, set)
                // Parses the stored stage_v1 JSON; a missing key passes null to the parser.
                val iterable1 = com.bumptech.glide.c_2.o(o2.preferences.getString("stage_v1", null), k0, StageCallbacks(2)) as Iterable<*>
                val list1 = ArrayList<Any?>()
                // Keeps only stages whose sourceId still resolves to a live source, so stages of
                // removed sources drop out of the first returned list.
                for (o3 in iterable1) {
                    val c0 = o3 as Stage
                    if (sceneManager.sources().find(c0.sourceId) != null) {
                        list1.add(o3)
                    }
                }
                val context: Context = sceneManager.context
                // The last session is read from a separate preferences file, not from the
                // StageStore.
                val sharedPreferences = context.applicationContext.getSharedPreferences("live_scenes", 0)
                val l0 = StageCallbacks(0)
                val d0 = io.sentry.hints.k_2.k(sharedPreferences.getString("last_session_v1", null), l0)
                val o3: StageStore = sceneManager.stageStore()
                val l01 = StageCallbacks(0)
                // Gathers every stage that can still be referenced: the stored last stage, the
                // stages of the last session and all stages from every group of that session,
                // flattened into one list.
                val list2 = (com.bumptech.glide.c_2.o(o3.preferences.getString("last_stage_v1", null), l01, StageCallbacks(1)) as Collection<*>) +
                    (d0.stages as Iterable<*>) +
                    (d0.groups.values as Iterable<Iterable<*>>).flatten()
                val o4: StageStore = sceneManager.stageStore()
                val i1Ref = sceneManager.stagesProvider
                // stagesProvider is optional; when it is null it contributes nothing.
                val list3: List<*>? = if (i1Ref != null) i1Ref.invoke() as List<*> else null
                // list4 is the full set of stages whose file elements must be kept on disk.
                val list4 = list1 + (list3 ?: emptyList<Any?>()) + list2
                val list5 = ArrayList<Any?>()
                for (c0 in list4 as Iterable<Stage>) {
                    list5.addAll(c0.elements.values as Iterable<*>)
                }
                val list6 = ArrayList<FileElement>()
                for (o5 in list5) {
                    if (o5 is FileElement) {
                        list6.add(o5)
                    }
                }
                val list7 = ArrayList<String>()
                for (element in list6) {
                    // Only the file name is kept, not the full path, so a directory file survives
                    // whenever any element points to a file of the same name in any folder.
                    list7.add(File(element.path).name)
                }
                val set1 = list7.toSet()
                // listFiles returns null when the directory is missing or unreadable, and then no
                // file is deleted.
                val files = o4.directory.listFiles()
                if (files != null) {
                    val list8 = ArrayList<File>()
                    val length = files.size
                    while (i1 < length) {
                        val file = files[i1]
                        // Only regular files whose name no element references are removed;
                        // subdirectories stay. For example, if the directory holds a.png and b.png
                        // and the only FileElement path is /x/a.png, set1 is {a.png} and b.png is
                        // deleted.
                        if (file.isFile && !set1.contains(file.name)) {
                            list8.add(file)
                        }
                        i1++
                    }
                    for (file in list8) {
                        file.delete()
                    }
                }
                // Maps each surviving stage's sourceId to its live source; toMap keeps the last
                // pair when two stages share a sourceId.
                val list8 = ArrayList<Pair<Any?, Any>>()
                for (c0 in list1) {
                    val h0 = sceneManager.sources().find((c0 as Stage).sourceId)
                    val pair = if (h0 != null) c0.sourceId to h0 else null
                    if (pair != null) {
                        list8.add(pair)
                    }
                }
                // Returns the filtered stored stages together with that sourceId-to-source map.
                return list1 to list8.toMap()
            }
            4 -> {
                f_2.a0(result)
                val t1 = target as e0_2
                val p = t1.p
                val c1 = t1.c
                val d1 = t1.t().b.d
                // An empty d1 ends the task with an error passed to t1.i, and nothing else is
                // checked.
                if (d1.isEmpty()) {
                    t1.i(o10.a0_2("MelviBex does not contain any ads part"))
                } else if (c1.c()) {
                    if (c1.d(true)) {
                        t1.d.e(t1)
                    }
                } else if (c1.e()) {
                    // addAll appends to p without clearing it, so the emptiness check below counts
                    // everything p already held.
                    p.addAll(t1.a(d1, b10.l(t1, 0)))
                    if (p.isEmpty()) {
                        t1.i(o10.a0_2("No supported ads found for the given parameters"))
                    } else {
                        // q and r are filled only after at least one entry was added to p.
                        val e1 = t1.t().b.e
                        t1.q.addAll(t1.a(e1, b10.l(t1, 1)))
                        val f = t1.t().b.f
                        val r = t1.r
                        val list = ArrayList<p00.l>()
                        // Each s0_2 is paired with the result of t1.b on its own field a.
                        for (s0 in f as Iterable<s0_2>) {
                            list.add(p00.l(s0, t1.b(s0.a)))
                        }
                        r.addAll(list)
                    }
                }
                return Unit
            }
            5 -> {
                f_2.a0(result)
                val token: AccessToken? = AccessToken.getCurrentAccessToken()
                if (token != null) {
                    // The request asks only for the id field with a limit of 1, which is enough to
                    // learn whether at least one account exists.
                    val bundle: Bundle = androidx.datastore.preferences.protobuf.r0_2.g("fields", "id", "limit", "1")
                    val obj: JSONObject? = cc.a.b(token, "me/accounts", bundle)
                    if (obj != null) {
                        val array: JSONArray? = obj.optJSONArray("data")
                        // A missing data array counts as length 0. The branch returns true only
                        // when a token exists, the call returns an object and data holds one or
                        // more entries.
                        if ((array?.length() ?: 0) <= 0) {
                            z = false
                        }
                    } else {
                        z = false
                    }
                } else {
                    z = false
                }
                return z
            }
            6 -> {
                f_2.a0(result)
                val service = target as FacebookService
                // The error is logged before the stream is stopped.
                service.logError("start stream error")
                service.stopStream()
                return Unit
            }
            7 -> {
                f_2.a0(result)
                val service = target as YouTubeService
                service.logError("start stream error")
                val w = service.broadcast
                // When a broadcast exists, a ServiceTask for it is launched on the service's
                // lifecycleScope. stopStream is then called as soon as launch returns, without
                // waiting for that task.
                if (w != null) {
                    val scope = service.lifecycleScope
                    CoroutineLauncher.launch(scope, p60.d_2.e, null, ServiceTask(w, service, null, 7), 2)
                }
                service.stopStream()
                return Unit
            }
            8 -> {
                f_2.a0(result)
                (target as com.appodeal.ads.adapters.iab.unified.i_2).run()
                return Unit
            }
            9 -> {
                f_2.a0(result)
                (target as com.applovin.impl.sdk.v_2).run()
                return Unit
            }
            10 -> {
                f_2.a0(result)
                // The target may be null, and then nothing is called.
                val listener = target as UnifiedAdCallbackClickTrackListener?
                listener?.onTrackError()
                return Unit
            }
            11 -> {
                f_2.a0(result)
                // A log call with the clear message comes first, before the preferences are
                // checked.
                com.facebook.appevents.m_2.O(6, "[PrivacyPreferences] - clearCmpPreferences", null)
                val a2 = (target as com.appodeal.consent.cache.d_2).a
                // An unset preferences reference raises UninitializedPropertyAccessException
                // instead of skipping the clear.
                if (a2 == null) {
                    throw UninitializedPropertyAccessException("lateinit property cmpPreferences has not been initialized")
                } else {
                    preferences = a2
                }
                // apply clears every key in memory at once and writes to disk in the background.
                preferences!!.edit().clear().apply()
                return Unit
            }
            12 -> {
                f_2.a0(result)
                ((target as y1_2).a_4 as m9.j_2).a()
                return Unit
            }
            13 -> {
                f_2.a0(result)
                (target as com.moloco.sdk.acm.services.a).b.a()
                return Unit
            }
            14 -> {
                f_2.a0(result)
                val t1 = target as n30.c_2
                // compareAndSet lets only the first run, even a concurrent one, log and add the
                // observer; later runs return Unit with no change.
                if ((t1.e as AtomicBoolean).compareAndSet(false, true)) {
                    com.moloco.sdk.acm.services.b_2.b(
                        "ApplicationLifecycleObserver",
                        "Start observing application lifecycle events"
                    )
                    (t1.c as androidx.lifecycle.s_2).addObserver(t1.d as com.moloco.sdk.acm.services.a)
                }
                return Unit
            }
            15 -> {
                f_2.a0(result)
                val c0: Any
                // Any failure inside this block returns the error wrapper with code -1 instead of
                // throwing. That covers a missing ':' or '.' part, which raises
                // IndexOutOfBoundsException, bad Base64, non-JSON text or a missing exp field.
                try {
                    // For a target shaped like name:head.body.sig, the first split yields
                    // head.body.sig and the second yields body, which is Base64-decoded with flags
                    // 0.
                    val bs = Base64.decode(
                        (target as String).split(':')[1].split(".")[1],
                        0
                    )
                    val s1 = kotlin.text.v_2.j(bs)
                    // exp is read as a long and becomes the value of the success wrapper.
                    val l1 = JSONObject(s1).getLong("exp")
                    c0 = com.moloco.sdk.internal.b0_2(com.moloco.sdk.internal.bidtoken.a(l1))
                } catch (e1: Exception) {
                    return com.moloco.sdk.internal.a0_2(com.moloco.sdk.internal.o_2(e1.toString(), -1))
                }
                return c0
            }
            16 -> {
                f_2.a0(result)
                val t1 = target as com.moloco.sdk.internal.error.crash.b_2
                // A non-null b means the hook is already installed. Saving the previous handler
                // only once stops a second run from capturing this class's own handler as the
                // previous one.
                if (t1.b == null) {
                    t1.b = Thread.getDefaultUncaughtExceptionHandler()
                    // The new handler receives t1, which keeps the previous handler in b.
                    Thread.setDefaultUncaughtExceptionHandler(com.moloco.sdk.internal.error.crash.a(t1, 0))
                }
                return Unit
            }
            17 -> {
                f_2.a0(result)
                val t1 = target as b5.a
                // Each provider is handled by the state held in its e flow. A p_2 state is logged
                // and skipped, an r_2 state is subscribed, a q_2 state is left alone, and any
                // other state throws.
                for (c in (t1.e as m50.t_2).value as List<com.moloco.sdk.internal.ilrd.provider.c_2>) {
                    val source: StateFlow<*> = c.e.value as StateFlow<*>
                    val value1 = source.value
                    if (value1 is com.moloco.sdk.internal.ilrd.p_2) {
                        MolocoLogger.warn(
                            "IlrdService",
                            "Failed to subscribe to " + c.a() + " ILRD: " + value1.a
                        )
                        continue
                    }
                    if (value1 is com.moloco.sdk.internal.ilrd.r_2) {
                        var o2: Any?
                        synchronized(c) {
                            // With a_4 equal to 0 the subscription result comes from c.b(). For
                            // any other value an impression-data listener is registered with
                            // LevelPlay, and a thrown exception becomes a failure value instead of
                            // escaping.
                            when (c.a_4) {
                                0 -> {
                                    o2 = c.b()
                                    val e1 = m50.q_2.a(o2)
                                    if (e1 != null) {
                                        val g: m1_2 = c.g
                                        // A failure is pushed into the provider's state as a p_2
                                        // carrying the error text.
                                        g.j(null, com.moloco.sdk.internal.ilrd.p_2(e1.toString()))
                                    }
                                    if (o2 !is m50.p_2) {
                                        val g: m1_2 = c.g
                                        // A success moves the provider's state to q_2.
                                        g.j(null, com.moloco.sdk.internal.ilrd.q_2.a)
                                    }
                                }
                                else -> {
                                    val a2: Any? = try {
                                        LevelPlay.addImpressionDataListener(com.moloco.sdk.internal.ilrd.provider.e_2(c))
                                        Unit
                                    } catch (e1: Throwable) {
                                        f_2.v(e1)
                                    }
                                    val e1 = m50.q_2.a(a2)
                                    o2 = if (e1 == null) Unit else f_2.v(e1)
                                    val e2 = m50.q_2.a(o2)
                                    if (e2 != null) {
                                        val g: m1_2 = c.g
                                        g.j(null, com.moloco.sdk.internal.ilrd.p_2(e2.toString()))
                                    }
                                    if (o2 !is m50.p_2) {
                                        val g: m1_2 = c.g
                                        g.j(null, com.moloco.sdk.internal.ilrd.q_2.a)
                                    }
                                }
                            }
                        }
                        val e1 = m50.q_2.a(o2)
                        if (e1 != null) {
                            MolocoLogger.warn(
                                "IlrdService",
                                "Failed to subscribe to " + c.a() + " ILRD: " + e1
                            )
                        }
                        // On success the provider is remembered in t1.f, and its c.f flow is
                        // collected in the scope held in t1.c.
                        if (o2 !is m50.p_2) {
                            (t1.f as MutableSet<Any?>).add(c)
                            val value2 = c.f.value as SharedFlow<*>
                            val b = com.moloco.sdk.internal.ilrd.b_2(t1, null, 1)
                            l60.l.z(cc.z_2(5, value2, b), t1.c as u30.a)
                        }
                        continue
                    }
                    if (value1 !is com.moloco.sdk.internal.ilrd.q_2) {
                        throw m50.n_2(0)
                    }
                }
                return Unit
            }
            18 -> {
                f_2.a0(result)
                (target as com.moloco.sdk.internal.services.init.h_2).a_4.edit().clear().commit()
                return Unit
            }
            19 -> {
                f_2.a0(result)
                val t1 = target as h0_2
                // The creative type is computed from t1.d.a, stored in t1.h for later reads,
                // logged and returned.
                val k = m0_2.a(t1.d.a)
                t1.h = k
                MolocoLogger.debug(
                    "AggregatedFullscreenAd",
                    "Native ad resolved creativeType: " + k
                )
                return k
            }
            20 -> {
                f_2.a0(result)
                // This kind does no work and returns Unit.
                return Unit
            }
            21 -> {
                f_2.a0(result)
                val t1 = target as com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.companion.g_2
                val k1 = t1.k
                // The pending list is handed over once and then set to null, so a later run does
                // not hand it over again.
                val e1 = k1.e as ArrayList<*>?
                if (e1 != null) {
                    w_2.g(k1.g as k1_2, e1, null, 14)
                    k1.e = null
                }
                // t1.a runs whether or not a pending list existed.
                t1.a(com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.companion.c_2.a)
                return Unit
            }
            22 -> {
                f_2.a0(result)
                val t1 = target as com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.dec.b_2
                val f = t1.f
                // Same hand-over-once pattern as kind 21, using f.c and f.f.
                val c1 = f.c as List<*>?
                if (c1 != null) {
                    w_2.g(f.f as k1_2, c1, null, 14)
                    f.c = null
                }
                val a2 = com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.dec.a.DisplayStarted
                // Launches a coroutine in scope t1.d that reports DisplayStarted; the branch
                // returns without waiting for it.
                CoroutineLauncher.launch(
                    t1.d, null, null,
                    com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.mraid.c_2(t1, a2, null, 17),
                    3
                )
                return Unit
            }
            23 -> {
                f_2.a0(result)
                (target as com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.linear.f_2)
                    .a(com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.linear.b_2.c)
                return Unit
            }
            24 -> {
                f_2.a0(result)
                val repository = target as SessionRepository
                val f0 = repository.sessionStore()
                val l1 = KnownFilter(repository, 7)
                // Parses the stored session_v1 JSON through a filter built with this repository; a
                // missing key passes null to the parser.
                return io.sentry.hints.k_2.k(f0.preferences.getString("session_v1", null), l1)
            }
            25 -> {
                f_2.a0(result)
                val activity = target as GameLayoutEditorActivity
                val value = activity.layoutPreferences.value as LayoutPreferences
                val s1 = activity.layoutId()
                val z1 = activity.isLandscape()
                // Without a layout id the result is an empty map and preferences are not read.
                val map: Map<*, *> = if (s1 == null) {
                    emptyMap<Any?, Any?>()
                } else {
                    // The key depends on both the layout id and isLandscape, so portrait and
                    // landscape layouts are stored and decoded separately.
                    LayoutCodec.decode(value.preferences.getString(LayoutCodec.key(s1, z1), null))
                }
                return map
            }
            26 -> {
                f_2.a0(result)
                val setup = target as PlatformSetup
                // Nothing happens unless a current user exists; bindUser runs before any platform
                // is picked.
                val model: UserModel? = setup.mainViewModel().userStore.currentUser()
                if (model != null) {
                    setup.bindUser(model)
                    val currentList = setup.platformAdapter().currentList as List<Any?>
                    var o2: Any? = null
                    var name: String?
                    val iterator = currentList.iterator()
                    // Looks for the first list item that is a PlatformEntry whose platform name is
                    // CUSTOM_RTMP_SERVER. Items that are not PlatformEntry give a null name and
                    // are passed over, and running out of items leaves o2 null.
                    do {
                        if (!iterator.hasNext()) {
                            o2 = null
                            break
                        }
                        o2 = iterator.next()
                        val k = o2 as PlatformListItem
                        val i1Item: PlatformEntry? = if (k is PlatformEntry) k else null
                        val a2: PlatformModel? = i1Item?.platform
                        name = a2?.name
                    } while (name != "CUSTOM_RTMP_SERVER")
                    if (o2 is PlatformEntry) {
                        eventItem = o2
                        o1 = eventItem
                    }
                    // o1 is set only when a match was found, so only then is that entry's platform
                    // selected.
                    if (o1 != null) {
                        setup.selectPlatform(eventItem!!.platform)
                    }
                }
                return Unit
            }
            27 -> {
                f_2.a0(result)
                var e1: StreamSession? = (target as StreamViewModel).session
                if (e1 != null) {
                    // A session that exists but is not running is treated like no session.
                    if (!e1.isRunning()) {
                        e1 = null
                    }
                    if (e1 != null) {
                        e1.stop()
                        o1 = Unit
                    }
                }
                // Returns Unit when a running session was stopped, and null otherwise.
                return o1
            }
            28 -> {
                f_2.a0(result)
                val viewModel = target as YouTubeAccountViewModel
                // The token refresh uses the view model's Application and the youtube key.
                PlatformAuth.refresh(viewModel.e() as Application, "youtube")
                return Unit
            }
            else -> {
                f_2.a0(result)
                val e1 = (target as TwitchAccountViewModel).repository.api
                // This branch covers every kind not listed above. A null token yields an error
                // without any request.
                val s1 = e1.tokenProvider.invoke() as String?
                var dataResult: DataResult<*>
                if (s1 == null) {
                    dataResult = DataResult.Error("Twitch not logged in")
                } else {
                    dataResult = e1.request("users", com.moloco.sdk.xenoss.sdkdevkit.android.persistenttransport.h_2(s1, 3))
                    // An Error from the request is returned unchanged, and any other result type
                    // throws m50.n_2.
                    if (dataResult is DataResult.Success<*>) {
                        val value = (dataResult as DataResult.Success<*>).value as JSONObject
                        val array: JSONArray? = value.optJSONArray("data")
                        var s2: String?
                        var obj: JSONObject?
                        s2 = if (array != null && array.optJSONObject(0).also { obj = it } != null &&
                            obj!!.has("broadcaster_type")
                        ) {
                            obj!!.optString("broadcaster_type")
                        } else {
                            null
                        }
                        dataResult = if (s2 != null) {
                            DataResult.Success(s2)
                        } else {
                            DataResult.Error("no broadcaster_type")
                        }
                    } else if (dataResult !is DataResult.Error<*>) {
                        throw m50.n_2(0)
                    }
                }
                return dataResult
            }
        }
    }
}
