/*
 * Holds consent strings, impression sessions, a read buffer, a pool, EGL handles and ad or view
 * callbacks in three untyped fields, whose meaning is set by the constructor used. Every method
 * casts those fields to the types that one constructor stored, so calling a method meant for
 * another kind throws ClassCastException. Consent setters and getters work on the consent
 * preferences in prefs, and getConsentString falls back to the IAB keys in the default preferences
 * held in store. recordImpression decides whether a session has expired, then saveImpression and
 * mergeImpression rewrite the JSON impression list that getImpressionCount reads. nextBuffer and
 * hasRemainingData share a direct ByteBuffer and an AtomicLong counting bytes not yet opened for
 * reading.
 */
package app.consent

import ads.omsdk.AdLoadResultCallback
import ads.omsdk.AdSessionWrapper as InterstitialController
import ads.omsdk.MediaEventTask
import ads3.IabClickHandler
import android.content.Context
import android.content.SharedPreferences
import android.opengl.EGL14
import android.preference.PreferenceManager
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import app.adid.AdvertisingIdHolder
import app.melvibex.MultiCallback
import app.ads.AdDelegate
import ad.view.CallbackAdapter
import app.coroutines.ViewFinder
import app.di.AppComponent
import app.discover.FacebookPage
import app.discover.FacebookPagesFetcher
import app.discover.FailedResult
import app.discover.GoogleAuthManager
import app.discover.LoadIdle
import app.discover.LoadResult
import app.discover.LoadSuccess
import app.discover.LoadUnsupported
import app.discover.PlatformChannelReader
import dispatch.DispatchRunnable
import app.dispatch5.ErrorReporter
import app.egl.EglContextHandle
import app.egl.EglDisplayHandle
import app.egl.EglHandles
import app.json.JsonRecord
import app.kick.TokenManager
import app.link.UriLauncher
import app.media.BufferConfig
import app.mraid.MraidLifecycleOwner as MraidInterstitial
import app.mraid.MraidLifecycleListener
import app.pool.Pool
import app.pool.SimplePool
import app.pooling.PoolFactory
import app.pooling.Poolable
import app.pooling.Resetter
import app.promotion.ChannelOwnership
import app.render.RenderTarget
import app.stream.StreamObserver
import app.stream.StreamSession
import app.tasks.TaskExecutor
import app.util3.parseUriLenient
import com.dalnetix.lily.live.discover.data.ChannelInfo
import com.dalnetix.lily.live.discover.data.PromotionDoc
import com.facebook.AccessToken
import com.google.common.util.concurrent.FutureCallback
import clickpoint.JsCallback as IabClickCallback
import iab.ErrorCallback as IabError
import image.Logger2
import image.WeakHolder
import java.nio.Buffer
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.util.concurrent.RejectedExecutionException
import java.util.concurrent.atomic.AtomicLong
import kotlinx.coroutines.withTimeoutOrNull
import org.json.JSONArray
import org.json.JSONException
import resources.MediaRouteButtonRegistry
import com.dalnetix.lily.live.R
import ui.action.PrivacySheetParams

/**
 * Multi-purpose holder whose three fields are interpreted according to [kind]:
 * consent preferences, impression session storage, EGL handles, a buffered stream,
 * a factory-backed pool, a media route button placeholder or an MRAID interstitial listener.
 */
class UserConsentStore : FutureCallback<Any?>, MraidLifecycleListener, Pool {
    /**
     * Set once per constructor: 0 for the buffer, 3 for the row and text pair, 5 for impression
     * storage, 6 for the MRAID listener, 9 for the stream trio and 10 for consent; finalize
     * releases EGL only for 4.
     */
    @JvmField
    val kind: Int

    /**
     * Application Context for kinds 6 and 10 and the ownership store, session SharedPreferences
     * for kind 5, BufferConfig, EglDisplayHandle, PoolFactory or the route button placeholder View
     * elsewhere.
     */
    @JvmField
    var context: Any? = null

    /**
     * Consent SharedPreferences for kind 10, the raw Context for kind 5, ByteBuffer,
     * EglContextHandle, Resetter, AdDelegate, parent ViewGroup or GoogleAuthManager depending on
     * the constructor.
     */
    @JvmField
    var prefs: Any? = null

    /**
     * Default SharedPreferences for kind 10, the session Editor for kind 5, the AtomicLong byte
     * counter, SimplePool, InterstitialController, MediaRouteButtonRegistry or
     * PlatformChannelReader depending on the constructor.
     */
    @JvmField
    var store: Any? = null

    /**
     * prefs must implement AdLoadResultCallback here, so this holder must have been built with
     * such a delegate.
     */
    override fun onPause(mraidInterstitial: MraidInterstitial) {
        (prefs as AdLoadResultCallback).onPaused()
    }

    /**
     * Does nothing when no consent preferences were loaded; apply() writes in the background, so a
     * reader on another thread may briefly see the old value.
     */
    fun setGppString(gppString: String?) {
        synchronized(this) {
            val sharedPreferences = prefs as SharedPreferences?
            sharedPreferences?.edit()?.putString("gpp_string", gppString)?.apply()
        }
    }

    fun setGdprConsent(consent: String?) {
        synchronized(this) {
            val sharedPreferences = prefs as SharedPreferences?
            if (sharedPreferences != null) {
                sharedPreferences.edit().putString("gdpr_consent", consent).apply()
            }
        }
    }

    /**
     * Reads the session list and returns the count stored for the record whose id equals input.
     * For a stored record with id "a" and count 3, input "a" gives 3; an unknown id, empty input
     * or empty list gives 0.
     */
    fun getImpressionCount(input: String?): Int? {
        val sharedPreferences = context as SharedPreferences
        val value =
            sharedPreferences.getString("session_impression_key", "")
        val list: MutableList<JsonRecord?> = ArrayList()
        // The default "" stands for no session yet, so the count is 0 without parsing.
        if (value!!.isEmpty()) {
            return 0
        }
        try {
            val jSONArray = JSONArray(value)
            var i = 0
            while (i < jSONArray.length()) {
                list.add(JsonRecord(jSONArray.getJSONObject(i)))
                i++
            }
        } catch (e2: JSONException) {
            Logger2.d(
                "JSONException",
                e2.toString(),
                null
            )
        }
        var jsonRecord: JsonRecord? = null
        for (next in list) {
            // Records with empty ids never match, so an empty input always ends in 0.
            if (!TextUtils.isEmpty(next!!.id) && !TextUtils.isEmpty(input) &&
                next.id.equals(input)
            ) {
                jsonRecord = next
                break
            }
        }
        return if (jsonRecord != null) {
            // A matching record whose count was never set counts as 0.
            jsonRecord.code ?: 0
        } else {
            0
        }
    }

    /**
     * Returns null both when consent preferences are missing and when no US privacy string was
     * stored.
     */
    @Synchronized
    fun getCcpaConsent(): String? {
        val sharedPreferences = prefs as SharedPreferences? ?: return null
        return sharedPreferences.getString("ccpa_consent", null)
    }

    /**
     * Reuses a pooled object when one is free and only asks the factory otherwise; verbose level 2
     * logging records each creation.
     */
    override fun acquire(): Any? {
        var acquired: Any? = (store as SimplePool).acquire()
        if (acquired == null) {
            acquired = (context as PoolFactory).create()
            if (Log.isLoggable("FactoryPools", 2)) {
                Log.v("FactoryPools", "Created new " + acquired!!.javaClass)
            }
        }
        // Clearing the flag marks the object as in use, matching release, which sets it again.
        if (acquired is Poolable) {
            acquired.verifier.recycled = false
        }
        return acquired
    }

    /** Checks channel ownership, answering [ChannelOwnership.UNKNOWN] when it takes longer than ten seconds. */
    suspend fun checkOwnershipWithTimeout(doc: PromotionDoc): ChannelOwnership {
        val result =
            withTimeoutOrNull(10000L) { checkChannelOwnership(this@UserConsentStore, doc) }
        return result ?: ChannelOwnership.UNKNOWN
    }

    /**
     * True while the window still has unread bytes or the counter still holds bytes that
     * nextBuffer has not yet opened.
     */
    fun hasRemainingData(): Boolean {
        return ((prefs as ByteBuffer).hasRemaining() || (store as AtomicLong).get() > 0L)
    }

    /** Hands out the direct buffer, refilling its window from the bytes still expected once it is drained. */
    fun nextBuffer(): ByteBuffer {
        // With capacity 8192 and 20000 expected, the first drain opens 8192 bytes and leaves
        // 11808, the next opens 8192 and leaves 3616, then a window of 3616 leaves 0; a buffer
        // that still has bytes is returned unchanged.
        val remaining = store as AtomicLong
        val expected = remaining.get()
        val buffer = prefs as ByteBuffer
        if (!buffer.hasRemaining()) {
            (buffer as Buffer).clear()
            if (expected < buffer.capacity()) {
                (buffer as Buffer).limit(expected.toInt())
            }
            remaining.addAndGet(-buffer.remaining().toLong())
        }
        return buffer
    }

    /**
     * Needs the editor built by the kind 5 constructor; without one the call returns at once and
     * nothing is stored.
     */
    @Synchronized
    fun saveImpression(record: JsonRecord?) {
        if ((store as SharedPreferences.Editor?) == null) {
            return
        }
        val value =
            (context as SharedPreferences).getString(
                "session_impression_key",
                ""
            )
        val list = ArrayList<JsonRecord?>()
        // An empty stored list takes the record directly with count 1; otherwise the parsed list
        // is merged.
        if (!value!!.isEmpty()) {
            try {
                val jSONArray = JSONArray(value)
                for (i in 0 until jSONArray.length()) {
                    list.add(JsonRecord(jSONArray.getJSONObject(i)))
                }
                mergeImpression(list, record)
            } catch (e2: JSONException) {
                Logger2.d(
                    "JSONException",
                    e2.toString(),
                    null
                )
            }
        } else {
            record!!.code = 1
            list.add(record)
        }
        val editor = store as SharedPreferences.Editor
        val jSONArray2 = JSONArray()
        for (next in list) {
            // A record whose toJson throws is logged and left out of the saved array.
            try {
                jSONArray2.put(next!!.toJson())
            } catch (e3: Exception) {
                Logger2.d(
                    "JSONException",
                    e3.toString(),
                    null
                )
            }
        }
        // The whole list is rewritten as one JSON array under the same key getImpressionCount
        // reads.
        editor.putString(
            "session_impression_key",
            jSONArray2.toString()
        )
        (store as SharedPreferences.Editor).apply()
    }

    /**
     * Increments the count of the first record with the same non-empty id and stops; otherwise
     * appends the record with count 1. With a list holding "a" at 2, record "a" makes it 3 and
     * record "b" is appended at 1.
     */
    @Synchronized
    fun mergeImpression(list: ArrayList<JsonRecord?>, jsonRecord: JsonRecord?) {
        for (i in 0 until list.size) {
            val jsonRecord2 = list[i]
            if (jsonRecord2 != null && !TextUtils.isEmpty(jsonRecord!!.id) && !TextUtils.isEmpty(
                    jsonRecord2.id
                ) && jsonRecord.id.equals(
                    jsonRecord2.id
                )
            ) {
                val count = jsonRecord2.code
                jsonRecord2.code = (count ?: 0) + 1
                return
            }
        }
        jsonRecord!!.code = 1
        list.add(jsonRecord)
    }

    /**
     * Same write pattern as setGdprConsent, keyed "ccpa_consent"; the nested lock is reentrant on
     * this object.
     */
    @Synchronized
    fun setCcpaConsent(consent: String?) {
        synchronized(this) {
            val sharedPreferences = prefs as SharedPreferences?
            if (sharedPreferences != null) {
                sharedPreferences.edit().putString("ccpa_consent", consent).apply()
            }
        }
    }

    /**
     * Only kind 4 holds EGL handles, so every other kind finalizes without work.
     */
    @Throws(Throwable::class)
    fun finalize() {
        if (kind == 4) {
            releaseEglContext()
            return
        }
    }

    /**
     * Reads the third character of the US privacy string: "1YYN" gives 'Y' and true, "1YN-" gives
     * 'N' and false, and strings shorter than three characters or missing give false.
     */
    @Synchronized
    fun isCcpaOptedIn(): Boolean {
        val consentString = getCcpaConsent()
        return if (!TextUtils.isEmpty(consentString) && consentString!!.length >= 3) {
            val charAt = consentString[2]
            charAt == 'y' || charAt == 'Y'
        } else {
            false
        }
    }

    /** Destroys the held EGL context and display, then resets the handles to their empty values. */
    fun releaseEglContext() {
        // NO_DISPLAY is compared by identity, and the handles are reset at the end, so a second
        // call, such as from finalize, skips every EGL call.
        val eglDisplay = context as EglDisplayHandle
        val noDisplay = EglHandles.NO_DISPLAY
        if (eglDisplay !== noDisplay) {
            val noSurface = EglHandles.NO_SURFACE
            val noContext = EglHandles.NO_CONTEXT
            // Unbinding surfaces and context from this thread first means the context is no longer
            // current when it is destroyed.
            EGL14.eglMakeCurrent(
                eglDisplay.handle, noSurface.handle,
                noSurface.handle,
                noContext.handle
            )
            EGL14.eglDestroyContext((context as EglDisplayHandle).handle, (prefs as EglContextHandle).handle)
            // Releases this thread's EGL state before the display is terminated.
            EGL14.eglReleaseThread()
            EGL14.eglTerminate((context as EglDisplayHandle).handle)
        }
        context = noDisplay
        prefs = EglHandles.NO_CONTEXT
        store = null
    }

    /**
     * Opens the url with a click handler built from the ad delegate in prefs and the IAB callback.
     */
    override fun onLoadScript(mraidInterstitial: MraidInterstitial, url: String, iabClickCallback: IabClickCallback) {
        UriLauncher.launchUrl(
            context as Context,
            url,
            IabClickHandler(prefs as AdDelegate, iabClickCallback)
        )
    }

    /**
     * Prefers the stored gdpr_consent value, then IABTCF_TCString and then
     * IABConsent_ConsentString from the default preferences; returns null when consent preferences
     * were never loaded.
     */
    @Synchronized
    fun getConsentString(): String? {
        val sharedPreferences = prefs as SharedPreferences? ?: return null
        val string = sharedPreferences.getString("gdpr_consent", null)
        if (TextUtils.isEmpty(string)) {
            val string2 =
                (store as SharedPreferences).getString(
                    "IABTCF_TCString",
                    null
                )
            return if (!TextUtils.isEmpty(
                    string2
                )
            ) {
                string2
            } else (store as SharedPreferences).getString(
                "IABConsent_ConsentString",
                null
            )
        }
        return string
    }

    /**
     * Reports a show failure to the callback with the IAB error passed through
     * io.sentry.config.a.L.
     */
    override fun onShow(mraidInterstitial: MraidInterstitial, iabError: IabError) {
        (prefs as AdLoadResultCallback).onShowFailed(io.sentry.config.a.L(iabError))
    }

    /**
     * Reload requests are ignored.
     */
    override fun onReloadUrl(mraidInterstitial: MraidInterstitial, url: String) {
    }

    /**
     * Takes the MRAID view's resolved context, then the view's own context, and falls back to the
     * stored application Context when the view is absent.
     */
    override fun onResize(mraidInterstitial: MraidInterstitial, privacySheetParams: PrivacySheetParams) {
        val mraidView = mraidInterstitial.view
        val viewContext: Context? = if (mraidView == null) {
            null
        } else {
            mraidView.resolveContext() ?: mraidView.context
        }
        val dialogContext: Context = ViewFinder.findDialogContext(viewContext ?: context as Context, null)
        com.facebook.appevents.m_2.q0(dialogContext, privacySheetParams)
    }

    /**
     * Counts as a click before opening; unlike onCallFunction it uses parsedHandler and an
     * ErrorReporter with code 18.
     */
    override fun onEvaluate(mraidInterstitial: MraidInterstitial, url: String, iabClickCallback: IabClickCallback) {
        (prefs as AdDelegate).onAdClicked()
        val appContext = context as Context
        val callback = ErrorReporter(iabClickCallback, 18)
        val opener = UriLauncher.parsedHandler
        opener.handle(appContext, url.parseUriLenient(), callback)
    }

    override fun onOpen(mraidInterstitial: MraidInterstitial, iabError: IabError) {
        (prefs as AdLoadResultCallback).onOpened()
    }

    override fun onFocus(mraidInterstitial: MraidInterstitial) {
        (prefs as io.bidmachine.f1_2).h()
    }

    /**
     * Marks the object recycled and resets it before returning it to the pool; the result is
     * whatever SimplePool.release reports.
     */
    override fun release(obj: Any?): Boolean {
        if (obj is Poolable) {
            obj.verifier.recycled = true
        }
        (prefs as Resetter).reset(obj)
        return (store as SimplePool).release(obj)
    }

    /**
     * Only the stored value is removed, so getConsentString then falls back to the IAB keys in the
     * default preferences.
     */
    @Synchronized
    fun clearGdprConsent() {
        synchronized(this) {
            val sharedPreferences = prefs as SharedPreferences?
            sharedPreferences?.edit()?.remove("gdpr_consent")?.apply()
        }
    }

    /**
     * Denied only when a state was saved and it equals 0; a missing state or a saved 1 both answer
     * false.
     */
    @Synchronized
    fun isGdprConsentDenied(): Boolean {
        var denied = true
        if (!(prefs as SharedPreferences).contains("gdpr_consent_state") || (prefs as SharedPreferences).getInt(
                "gdpr_consent_state",
                0
            ) != 0
        ) {
            denied = false
        }
        return denied
    }

    /**
     * Stores the current advertising id next to the state as 1 or 0, so the state can be tied to
     * the id it was given for.
     */
    @Synchronized
    fun saveGdprState(flag: Boolean) {
        if (!flag && flag) {
            throw RuntimeException("Illegal consent state provided")
        }
        val edit: SharedPreferences.Editor = (prefs as SharedPreferences).edit()
        edit.putString(
            "gdpr_advertising_id",
            AdvertisingIdHolder.getInstance().advertisingId
        )
        edit.putInt("gdpr_consent_state", if (flag) 1 else 0)
        edit.apply()
    }

    /**
     * A failed load hides the placeholder view kept in context.
     */
    override fun onFailure(t: Throwable) {
        (context as View).visibility = View.GONE
    }

    /**
     * Reports a load failure with the IAB error passed through io.sentry.config.a.L.
     */
    override fun onError(mraidInterstitial: MraidInterstitial, iabError: IabError) {
        (prefs as AdLoadResultCallback).onLoadFailed(io.sentry.config.a.L(iabError))
    }

    /** Stores an impression for [str], starting a new session when the previous one is older than 30 minutes. */
    fun recordImpression(str: String?) {
        // All nested blocks lock this same object, which Kotlin monitors allow re-entering.
        synchronized(this) {
            val jsonRecord = JsonRecord()
            jsonRecord.timeMillis = System.currentTimeMillis()
            jsonRecord.id = str
            synchronized(this) {
                val appContext = prefs as Context?
                if (appContext != null) {
                    val sharedPreferences = appContext.getSharedPreferences("nextgen_prefs_reporting", Context.MODE_PRIVATE)
                    sharedPreferences?.edit()
                    sharedPreferences.getLong("session_timestamp", 0L)
                }
            }
            // The session start lives in "nextgen_prefs_reporting", apart from the impression list
            // in the session preferences.
            val timeMillis = jsonRecord.timeMillis!!
            synchronized(this) {
                val appContext = prefs as Context?
                if (appContext != null) {
                    val sharedPreferences = appContext.getSharedPreferences("nextgen_prefs_reporting", Context.MODE_PRIVATE)
                    sharedPreferences?.edit()
                    val longValue = timeMillis
                    val sessionStart = sharedPreferences.getLong("session_timestamp", 0L)
                    // A zero start means no session yet, so this impression's time becomes the
                    // start. The start is only moved on a reset, so the age is measured from the
                    // session's first impression: with a start at t, an impression at t+20 minutes
                    // keeps the session and one at t+31 resets it with the new start at t+31.
                    if (sessionStart != 0L) {
                        // The expression takes whole elapsed minutes, so any session older than
                        // 30 minutes resets: 45, 95 and 125 minutes elapsed all reset.
                        if (((longValue - sessionStart) / 60000L).toInt() > 30) {
                            synchronized(this) {
                                // The stored list is cleared and applied here, so saveImpression
                                // below rereads an empty list and starts the new session.
                                val editor = store as SharedPreferences.Editor?
                                editor?.putString("session_impression_key", "")?.apply()
                            }
                            val editor = sharedPreferences.edit()
                            editor.putLong("session_timestamp", longValue)
                            // commit() writes synchronously, so the new start is on disk before
                            // the impression is saved.
                            editor.commit()
                        }
                    } else {
                        val editor = sharedPreferences.edit()
                        editor.putLong("session_timestamp", longValue)
                        editor.commit()
                    }
                }
            }
            saveImpression(jsonRecord)
        }
    }

    /**
     * With no advertising id yet, the lookup runs on TaskExecutor with a MultiCallback holding
     * this store and the consent value, and the state is not saved here; with an id, it is saved
     * at once.
     */
    @Synchronized
    fun applyConsent(consent: Boolean) {
        if (TextUtils.isEmpty(AdvertisingIdHolder.getInstance().advertisingId)) {
            try {
                val holder = WeakHolder(context as Context)
                val callback = MultiCallback(this, consent)
                val executor = TaskExecutor.getInstance()
                val runnable = DispatchRunnable(19, holder, callback)
                executor.execute(runnable)
            } catch (e2: RejectedExecutionException) {
                Logger2.d("UserDataManager", "processConsent", e2)
                AdvertisingIdHolder.onLookupFailed()
            } catch (e3: Exception) {
                Logger2.d(
                    "UserDataManager",
                    "Error executing NextGenAdvertisingId AsyncTask",
                    null
                )
                AdvertisingIdHolder.onLookupFailed()
            }
        } else {
            saveGdprState(consent)
        }
    }

    /**
     * The media event task is posted only when the ad was shown and a controller exists; the
     * delegate's f() runs in every case.
     */
    override fun onDestroy(mraidInterstitial: MraidInterstitial) {
        val delegate = prefs as AdDelegate
        if (mraidInterstitial.shown.get()) {
            val controller = store as InterstitialController?
            if (controller != null) {
                ViewFinder.runOnUiThread(MediaEventTask(controller, 1))
            }
            if (mraidInterstitial.completed.get()) {
                (delegate as io.bidmachine.f1_2).g()
            }
        }
        (delegate as io.bidmachine.f1_2).f()
    }

    /**
     * Counts as a click, then opens through webHandler with a CallbackAdapter using code 19.
     */
    override fun onCallFunction(mraidInterstitial: MraidInterstitial, url: String, iabClickCallback: IabClickCallback) {
        (prefs as AdDelegate).onAdClicked()
        val appContext = context as Context
        val callback = CallbackAdapter(iabClickCallback, 19)
        val opener = UriLauncher.webHandler
        opener.handle(appContext, url.parseUriLenient(), callback)
    }

    /** Replaces the media route button placeholder with the loaded button at the same position. */
    override fun onSuccess(result: Any?) {
        val view = result as View
        val parent = prefs as ViewGroup
        val placeholder = context as View
        val layoutParams = placeholder.layoutParams
            ?: throw IllegalStateException("The media route button placeholder missing layout params.")
        // Reusing the placeholder's id lets later lookups by that id find the button.
        view.id = R.id.exo_media_route_button_placeholder
        view.layoutParams = layoutParams
        // The index is read before removal so the button takes the placeholder's slot among its
        // siblings.
        val indexOfChild = parent.indexOfChild(placeholder)
        parent.removeView(placeholder)
        parent.addView(view, indexOfChild)
        view.visibility = View.VISIBLE
        (store as MediaRouteButtonRegistry).controlsLayout.setShowButton(
            view, true
        )
    }

    /**
     * Leaves all three fields null for the caller to fill in.
     */
    constructor(kind: Int) {
        this.kind = kind
    }

    constructor(store: Any?, kind: Int, context: Any?, prefs: Any?) {
        this.kind = kind
        this.store = store
        this.context = context
        this.prefs = prefs
    }

    /**
     * Kind 6 is the MRAID listener: the application context, the delegate that gets callbacks and
     * an optional controller for media events.
     */
    constructor(applicationContext: Context, callback: AdDelegate, controller: InterstitialController?) {
        this.kind = 6
        this.context = applicationContext
        this.prefs = callback
        this.store = controller
    }

    constructor(context: Context?, kind: Int) {
        this.kind = kind
        when (kind) {
            5 -> {
                // A null context leaves all fields null, so saveImpression returns early and
                // recordImpression skips the session timestamp.
                if (context != null) {
                    prefs = context
                    val sharedPreferences = context.getSharedPreferences("session_prefs_reporting", Context.MODE_PRIVATE)
                    this.context = sharedPreferences
                    if (sharedPreferences != null) {
                        store = sharedPreferences.edit()
                    }
                }
            }
            // Kind 10 registers a listener on the default preferences, then seeds the consent
            // preferences from the IAB keys already stored there.
            10 -> {
                val listener = io.bidmachine.i2_2(this, 1)
                val applicationContext = context!!.applicationContext
                this.context = applicationContext
                val consentPrefs = applicationContext.getSharedPreferences(
                    "net.pubnative.lite.dataconsent",
                    0
                )
                this.prefs = consentPrefs
                val defaultPrefs = PreferenceManager.getDefaultSharedPreferences(
                    applicationContext.applicationContext
                )
                this.store = defaultPrefs
                defaultPrefs?.registerOnSharedPreferenceChangeListener(listener)
                synchronized(this) {
                    if (defaultPrefs != null) {
                        val tcString = defaultPrefs.getString("IABTCF_TCString", "")
                        val consentString = defaultPrefs.getString("IABConsent_ConsentString", "")
                        val usPrivacyString = defaultPrefs.getString("IABUSPrivacy_String", "")
                        val gppString = defaultPrefs.getString("IABGPP_HDR_GppString", null)
                        val gppSid = defaultPrefs.getString("IABGPP_GppSID", null)
                        // The TCF string wins over the legacy consent string; empty values never
                        // overwrite what is already saved.
                        if (!TextUtils.isEmpty(tcString)) {
                            setGdprConsent(tcString)
                        } else if (!TextUtils.isEmpty(consentString)) {
                            setGdprConsent(consentString)
                        }
                        if (!TextUtils.isEmpty(usPrivacyString)) {
                            setCcpaConsent(usPrivacyString)
                        }
                        if (!TextUtils.isEmpty(gppString)) {
                            setGppString(gppString)
                        }
                        // The GPP section ids go straight to the consent preferences under
                        // "gpp_id" rather than through a setter.
                        if (!TextUtils.isEmpty(gppSid) && consentPrefs != null) {
                            consentPrefs.edit().putString("gpp_id", gppSid).apply()
                        }
                    }
                }
            }
            else -> {
                // Builds the channel ownership store that checkChannelOwnership expects: a
                // GoogleAuthManager in prefs and a PlatformChannelReader using it in store.
                val app: Context = context!!.applicationContext
                this.context = app
                val googleAuthManager = GoogleAuthManager(app)
                this.prefs = googleAuthManager
                this.store = PlatformChannelReader(app, googleAuthManager)
            }
        }
    }

    /** The channel ownership check's store (app.discover.expiry.ExpiredPromotionChecker builds it). */
    constructor(context: Context) : this(context, 1)

    /**
     * Kind 0: a direct buffer of bufferSizeKb times 1024 bytes in native order, for example 65536
     * bytes for 64.
     */
    constructor(config: BufferConfig) {
        this.kind = 0
        this.context = config
        val buffer = ByteBuffer.allocateDirect(config.bufferSizeKb * 1024).order(ByteOrder.nativeOrder())
        prefs = buffer
        (buffer as Buffer).flip()
        store = AtomicLong()
    }

    /**
     * Kind 3 keeps a row layout and its value text view.
     */
    constructor(row: LinearLayout, value: TextView) {
        this.kind = 3
        context = row
        prefs = value
    }

    /**
     * Kind 9 keeps a stream session, its render target and its observer.
     */
    constructor(session: StreamSession?, renderTarget: RenderTarget?, observer: StreamObserver?) {
        this.kind = 9
        context = session
        prefs = renderTarget
        store = observer
    }

    companion object {
        /**
         * Checks whether the account signed in on the promotion's platform owns the promoted channel.
         * Answers [ChannelOwnership.NO_TOKEN] when no credentials are stored for that platform.
         */
        @JvmStatic
        suspend fun checkChannelOwnership(consentStore: UserConsentStore, doc: PromotionDoc): ChannelOwnership {
            // The store must come from the constructor's default branch, or these casts throw.
            val reader = consentStore.store as PlatformChannelReader
            val authManager = consentStore.prefs as GoogleAuthManager
            val platform = doc.platform
            val settings = authManager.prefs
            // Kick counts any exception from the token repository as no token; Twitch needs a
            // non-blank token; YouTube needs a server sign-in or a saved auth state; any other
            // platform needs an unexpired current access token.
            val hasToken: Boolean = when (platform) {
                "kick" -> runCatching {
                    authManager.components.tokenRepository.get()
                        .store.currentToken() != null
                }.getOrDefault(false)
                "twitch" -> {
                    val token = settings.prefs.getString("KEY_TWITCH_ACCESS_TOKEN", null)
                    token != null && !token.isBlank()
                }
                "youtube" -> authManager.isServerSignedIn() ||
                    settings.prefs.getString("GOOGLE_AUTH_STATE", null) != null
                else -> {
                    val token: AccessToken? = AccessToken.getCurrentAccessToken()
                    token != null && !token.isExpired
                }
            }
            if (!hasToken) {
                return ChannelOwnership.NO_TOKEN
            }
            val result: LoadResult<*>
            // Facebook compares every fetched page id; other platforms compare the one channel
            // returned.
            if (doc.platform != "facebook") {
                result = reader.fetchPlatformChannels(doc.platform)
            } else {
                result = FacebookPagesFetcher(reader).fetch()
                // A failed Facebook fetch is not a success and falls through to the shared mapping
                // below.
                if (result is LoadSuccess<*>) {
                    val owned = (result.value as Iterable<*>).any {
                        (it as FacebookPage).id == doc.channelId
                    }
                    return if (owned) ChannelOwnership.OWNED else ChannelOwnership.OTHER_CHANNEL
                }
            }
            val channelId = doc.channelId
            // A 401 failure means UNAUTHORIZED; other failures, idle and unsupported results mean
            // UNKNOWN; a success is OWNED only when its channel id equals the promoted one.
            return when (result) {
                is LoadSuccess<*> -> {
                    val channelInfo = result.value as? ChannelInfo
                    if (channelInfo?.channelId == channelId) ChannelOwnership.OWNED else ChannelOwnership.OTHER_CHANNEL
                }
                is FailedResult -> if (result.httpCode == 401) {
                    ChannelOwnership.UNAUTHORIZED
                } else ChannelOwnership.UNKNOWN
                LoadIdle -> ChannelOwnership.UNKNOWN
                LoadUnsupported -> ChannelOwnership.UNKNOWN
                else -> throw NoWhenBranchMatchedException()
            }
        }

        @JvmStatic
        fun toGdprFlag(gdprValue: Any?): Int {
            if (gdprValue == null) {
                Logger2.w(
                    "UserDataManager",
                    "GDPR value is null. Defaulting to 0.",
                    null
                )
                return 0
            }
            return if (gdprValue is String) {
                if ("1" == gdprValue || gdprValue.equals("true", ignoreCase = true)) 1 else 0
            } else if (gdprValue is Int) {
                gdprValue.toInt()
            } else if (gdprValue is Boolean) {
                if (gdprValue) 1 else 0
            } else {
                0
            }
        }
    }
}
