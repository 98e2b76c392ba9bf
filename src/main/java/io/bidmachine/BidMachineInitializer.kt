/*
 * Holds process-wide SDK state: a lazily created singleton, initialization flags and waiting
 * callbacks, and holders for request, device, privacy and event settings. handleInitResponse
 * copies a server init response into static stores and this object's fields, then hands the rest
 * to InitCallbackTask through Dispatcher along with the mapped restriction level. buildPrivacyInfo
 * combines publisher privacy settings from privacyStore with IAB consent keys read from the
 * provider's preferences, and turns them into one PrivacyState. loadPrivacyFromPrefs feeds it a
 * restriction level stored in preferences. notifyInitFinished flips the flags and posts every
 * waiting callback; companion initialize proceeds only on its first call.
 */
package io.bidmachine

import android.app.Application
import android.content.Context
import android.os.Handler
import android.os.SystemClock
import ads.omsdk.ActionState
import ads.omsdk.BmifvHolder
import ads.omsdk.ConsentReason
import ads.omsdk.FilterMode
import ads.omsdk.PlatformPrivacySettings
import common.PrivacyRule
import ads.omsdk.PrivacyState
import ads.omsdk.PublisherPrivacySettings
import ads.omsdk.RestrictionLevel
import ads.omsdk.RestrictionRules
import ads.omsdk.SessionPrivacyInfo
import ads.omsdk.TcfSignals
import ad.view.CallbackAdapter
import app.ads3.AdRequestHelper
import app.ads3.FlagHolder
import connectivity.Analytics
import app.mraid.MraidConfig
import prefs.getIntSafe
import prefs.getLongSafe
import prefs.getStringSafe
import prefs.putLongSafe
import core.Dispatcher
import logging.Logger2
import com.explorestack.protobuf.Value
import com.google.firebase.remoteconfig.internal.InitCallbackTask
import com.moloco.sdk.internal.publisher.ProviderHolder
import io.bidmachine.analytics.BidMachineAnalytics
import io.bidmachine.protobuf.AdExtension
import io.bidmachine.protobuf.InitResponse
import io.bidmachine.protobuf.sdk.RestrictionMode
import java.util.EnumMap
import java.util.UUID
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.CopyOnWriteArraySet
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.math.abs
import storage.getSdkPreferences
import tasks.DeferredCall
import cache.AdEventSource
import ordering.ObjectsUtil
import messages.LogMessage
import tracking.EventsMapper

class BidMachineInitializer {
    var apiKey: String? = null
    var config: Config? = null
    var context: Context? = null
    var publisher: Publisher? = null
    var testMode: Boolean = false

    /**
     * Callbacks waiting for initialization; notifyInitFinished posts and then clears them, and set
     * semantics drop a callback added twice.
     */
    val initCallbacks = CopyOnWriteArraySet<InitializationCallback>()
    /**
     * Cleared by notifyInitFinished only after initialized has been set, so the two flags are
     * switched in that order.
     */
    val initializing = AtomicBoolean(false)
    val initialized = AtomicBoolean(false)

    /**
     * Starts empty; handleInitResponse stores the server's event configuration here, or null when
     * the response carried only the default instance.
     */
    val eventConfigHolder: CallbackAdapter =
        CallbackAdapter(null as AdExtension.EventConfiguration?)
    val providerHolder: ProviderHolder = ProviderHolder(eventConfigHolder)
    /**
     * Seeded with all-null publisher settings so buildPrivacyInfo can read state directly; with
     * nothing set, every rule falls back to platform values or NONE.
     */
    val privacyStore: ActionState =
        ActionState().apply { state = PublisherPrivacySettings(null, null, null, null, null, null, null, null) }
    val priceFloorParams: PriceFloorParams =
        PriceFloorParams().addPriceFloor(UUID.randomUUID().toString(), 0.01)
    val appParams: AppParams = AppParams(AppReleaseInfoBuilder())
    val deviceParams: DeviceParams = DeviceParams(DeviceConnectionParams())
    val serviceHolder: BottomActionsController = BottomActionsController()
    val fieldContainer: InitConsentTracker = InitConsentTracker(1)
    /**
     * Rebuilt from scratch by each init response.
     */
    val eventsByType: EnumMap<TrackEventType, Any> =
        EnumMap<TrackEventType, Any>(TrackEventType::class.java)
    val listeners: CopyOnWriteArrayList<Any> = CopyOnWriteArrayList<Any>()
    val flag: FlagHolder =
        FlagHolder().apply { value = AtomicBoolean(false) }
    val bmifvHolder: BmifvHolder = BmifvHolder()
    val eventStore: AdRequestHelper = AdRequestHelper()
    val assetCacheInitializer: BidMachineAssetCacheInitializer = BidMachineAssetCacheInitializer()
    val installInfoProvider: InstallInfoProvider = InstallInfoProvider()

    var targetingParams: TargetingParams = TargetingParams()

    init {
        CustomParams()
    }

    /**
     * Both timeouts stay 0 until handleInitResponse copies them from the server.
     */
    var adRequestTmax: Int = 0
    var adNetworksLoadingTimeout: Int = 0
    var lastInitTime: Long = 0L
    /**
     * 0 means not yet computed; getBootTime fills and caches it.
     */
    var bootTime: Long = 0L

    val periodicTask: DeferredCall = DeferredCall(this, 14)

    /**
     * Builds the full privacy state: reads platform consent keys, derives one ConsentReason per
     * rule, maps each reason to RestrictionRules for the given level, and merges them; a null
     * level is treated as STRICT.
     */
    fun buildPrivacyInfo(level: RestrictionLevel?): PrivacyState {
        val actionState: ActionState = privacyStore
        val sessionId = SessionManager.get().getSessionId()

        val publisherSettings = actionState.state
        val provider = actionState.provider
        // Without a provider there are no preference keys to read, so all platform values are null
        // and only publisher settings can raise a reason.
        val platformSettings = if (provider == null) {
            val logMessage = LogMessage(19)
            Logger2.tagLogger.log("PrivacyManager", logMessage)
            PlatformPrivacySettings(null, null, null, null, null, null, null)
        } else {
            val consentString = getStringSafe(provider.preferences, "IABConsent_ConsentString")
            val subjectToGdprStr = getStringSafe(provider.preferences, "IABConsent_SubjectToGDPR")
            // "1" gives true, any other stored string gives false, and a missing key gives null.
            val subjectToGdpr =
                if (subjectToGdprStr != null) subjectToGdprStr == "1" else null

            val iabTcStr = getStringSafe(provider.preferences, "IABTCF_TCString")

            val prefs = provider.preferences
            // The raw value is fetched with getAll because it may be stored as Int or Long; any
            // other type, a read error or a value other than 0 or 1 yields null. Example: a stored
            // Long 1 becomes true, a stored 2 becomes null.
            val iabGdprAppliesInt = run {
                return@run try {
                    if (prefs.contains("IABTCF_gdprApplies")) {
                        val obj = prefs.getAll()["IABTCF_gdprApplies"]
                        when (obj) {
                            is Int -> obj
                            is Long -> obj.toInt()
                            else -> null
                        }
                    } else {
                        null
                    }
                } catch (e: Throwable) {
                    null
                }
            }?.let { if (it != 0 && it != 1) null else it }
            val iabGdprApplies = iabGdprAppliesInt?.toInt()?.let { it == 1 }

            val iabUsStr = getStringSafe(provider.preferences, "IABUSPrivacy_String")
            val gppHdr = getStringSafe(provider.preferences, "IABGPP_HDR_GppString")

            val gppSidStr = getStringSafe(provider.preferences, "IABGPP_GppSID")
            // Splits the GPP section ids on "_" and drops parts that are not integers, e.g.
            // "2_7_x" gives [2, 7]; a missing key gives null.
            val gppSid: MutableList<Int>? = gppSidStr
                ?.split("_")
                ?.mapNotNull { v -> v.toIntOrNull() }
                ?.toMutableList()

            PlatformPrivacySettings(
                consentString,
                subjectToGdpr,
                iabTcStr,
                iabGdprApplies,
                iabUsStr,
                gppHdr,
                gppSid
            )
        }

        val reasons = ArrayList<ConsentReason>()
        // Produces exactly one reason per rule, in rule order, so reasons has the same size as
        // ActionState.rules.
        for (next in ActionState.rules) {
            var r: ConsentReason
            val remote: PublisherPrivacySettings = publisherSettings
            when ((next as PrivacyRule).type) {
                // The publisher's US privacy string wins over the platform one; opt-out needs
                // exactly four characters with Y or y in the third, e.g. "1YYN" gives CCPA_OPT_OUT
                // and "1YNN" or "1Y" gives NONE.
                0 -> {
                    r = ConsentReason.NONE
                    val us = remote.usPrivacyString ?: platformSettings.usPrivacyString
                    if (us != null && us.length == 4 && us[2].equals('Y', ignoreCase = true)) {
                        r = ConsentReason.CCPA_OPT_OUT
                    }
                }

                1 -> {
                    // Only an explicit true counts; null or false leave NONE.
                    r = if (remote.coppa == true) ConsentReason.COPPA else ConsentReason.NONE
                }

                2 -> {
                    r = ConsentReason.NONE
                    // Applies only when GDPR is in scope, with the publisher flag taking
                    // precedence over the platform one. An explicit publisher consent decides
                    // alone; otherwise TCF signals flag no consent when not granted or when
                    // denied, and no signals leaves NONE.
                    if ((remote.subjectToGdpr ?: platformSettings.gdprApplies) == true) {
                        val ok = remote.gdprConsent
                        if (ok != null) {
                            if (!ok) {
                                r = ConsentReason.GDPR_NO_CONSENT
                            }
                        } else {
                            val sig = platformSettings.tcfSignals.value as TcfSignals?
                            if (sig != null) {
                                val vendorStr = sig.granted
                                val purposeStrOk = sig.denied
                                if (!vendorStr || purposeStrOk) {
                                    r = ConsentReason.GDPR_NO_CONSENT
                                }
                            }
                        }
                    }
                }

                else -> {
                    // Any other rule type maps to NON_PERSONALIZED only when the publisher
                    // explicitly set it to true.
                    r = if (remote.nonPersonalized == true) ConsentReason.NON_PERSONALIZED else ConsentReason.NONE
                }
            }
            reasons.add(r)
        }

        // NONE is dropped whenever a real reason exists: [NONE, COPPA, NONE] gives [COPPA], and
        // [NONE, NONE] gives [NONE]. With no rules the list is empty; it is returned empty as
        // consentReasons, while resolvedReasons below substitutes [NONE].
        val distinctReasons = reasons.distinct()
        val withoutNone = distinctReasons - ConsentReason.NONE
        val priorityReasons: List<ConsentReason> =
            if (withoutNone.isNotEmpty()) withoutNone else distinctReasons

        val level = level ?: RestrictionLevel.STRICT
        val filterPass = FilterMode.PASS
        val filterMask = FilterMode.MASK

        val resolvedReasons: Iterable<ConsentReason> =
            if (priorityReasons.isEmpty()) listOf(ConsentReason.NONE) else priorityReasons

        // Each reason's ordinal picks a RestrictionRules for the level. OPEN gives all PASS for
        // every ordinal, and ordinals 3 and 4 give all PASS at every level. Under MODERATE,
        // ordinal 0 masks all five arguments, while ordinals 1 and 2 mask only the first and the
        // last. An ordinal above 4 throws.
        val generatedRestrictions = resolvedReasons.map { reason ->
            when (reason.ordinal) {
                0 -> when (level) {
                    RestrictionLevel.STRICT -> RestrictionRules(31)
                    RestrictionLevel.MODERATE -> RestrictionRules(
                        filterMask,
                        filterMask,
                        filterMask,
                        filterMask,
                        filterMask
                    )

                    RestrictionLevel.OPEN -> RestrictionRules(
                        filterPass,
                        filterPass,
                        filterPass,
                        filterPass,
                        filterPass
                    )
                }

                1, 2 -> {
                    when (level) {
                        RestrictionLevel.STRICT -> RestrictionRules(17)
                        RestrictionLevel.MODERATE -> RestrictionRules(
                            filterMask,
                            filterPass,
                            filterPass,
                            filterPass,
                            filterMask,
                        )

                        RestrictionLevel.OPEN -> RestrictionRules(
                            filterPass,
                            filterPass,
                            filterPass,
                            filterPass,
                            filterPass
                        )
                    }
                }

                3 -> when (level) {
                    RestrictionLevel.STRICT -> RestrictionRules(
                        filterPass,
                        filterPass,
                        filterPass,
                        filterPass,
                        filterPass
                    )

                    RestrictionLevel.MODERATE -> RestrictionRules(
                        filterPass,
                        filterPass,
                        filterPass,
                        filterPass,
                        filterPass
                    )

                    RestrictionLevel.OPEN -> RestrictionRules(
                        filterPass,
                        filterPass,
                        filterPass,
                        filterPass,
                        filterPass
                    )
                }

                4 -> RestrictionRules(
                    filterPass,
                    filterPass,
                    filterPass,
                    filterPass,
                    filterPass
                )

                else -> throw NoWhenBranchMatchedException()
            }
        }

        // Объединение всех ограничений (map / reduce)
        val mergedRestrictions = generatedRestrictions.fold(
            RestrictionRules(
                filterPass,
                filterPass,
                filterPass,
                filterPass,
                filterPass
            )
        ) { acc, r ->
            RestrictionRules(
                sensitiveId = ObjectsUtil.max(acc.sensitiveId, r.sensitiveId /* sensitive ID */) as FilterMode,
                network = ObjectsUtil.max(acc.network /* network */, r.network) as FilterMode,
                preciseLocation = ObjectsUtil.max(
                    acc.preciseLocation, r.preciseLocation /* precise location */
                ) as FilterMode,
                deviceFingerprint = ObjectsUtil.max(
                    acc.deviceFingerprint, r.deviceFingerprint /* device fingerprint */
                ) as FilterMode,
                demographics = ObjectsUtil.max(acc.demographics /* demographics */, r.demographics) as FilterMode
            )
        }

        // mergedRestrictions starts from all PASS and keeps, field by field, the ObjectsUtil.max
        // of the accumulator and each reason's rules, so every reason contributes to each field of
        // the result.
        val dataRestrictions = DataRestrictionsImpl(
            restrictions = mergedRestrictions,
            remotePrivacySettings = publisherSettings,
            platformPrivacySettings = platformSettings
        )

        val metadata = SessionPrivacyInfo(sessionId)

        // consentReasons is the filtered priorityReasons list, not the one with NONE substituted,
        // so it may be empty.
        return PrivacyState(
            sessionId = sessionId,
            consentLevel = level,
            remotePrivacySettings = publisherSettings,
            platformPrivacySettings = platformSettings,
            consentReasons = priorityReasons,
            restrictions = mergedRestrictions,
            dataRestrictions = dataRestrictions,
            privacyMetadata = metadata
        )
    }

    /**
     * Applies a server init response: endpoint, event maps and configuration, session reset,
     * timeouts, token and cache settings, and the MRAID script. It then dispatches
     * InitCallbackTask with the mapped restriction level.
     */
    fun handleInitResponse(
        apiKey: String?,
        response: InitResponse,
        publisherId: String?
    ) {
        UrlProvider.setAuctionUrlFromInit(response.getEndpoint())

        val eventsMap = eventsByType
        // Cleared before populating so that event types missing from this response do not survive
        // from an earlier one.
        eventsMap.clear()
        EventsMapper.populate(eventsMap, response.getEventList())

        val eventConfiguration = response.getEventConfiguration()
        val configHolder = eventConfigHolder
        val defaultInstance = AdExtension.EventConfiguration.getDefaultInstance()
        // An identity check against the protobuf default instance, which is what the getter
        // returns when the field was not sent, so the holder gets null in that case.
        val normalized = if (eventConfiguration === defaultInstance) null else eventConfiguration
        configHolder.eventConfiguration = normalized

        val sessionManager = SessionManager.get()
        sessionManager.setSessionResetAfter(response.getSessionResetAfter())

        adRequestTmax = response.getAdRequestTmax()
        adNetworksLoadingTimeout = response.getAdNetworksLoadingTimeout()

        Analytics.showWithoutInternet = response.getShowWithoutInternet()

        val tokenConfigs = response.getTokenConfigurationsList()
        val tokenStore = BidTokenManager.tokenConfigurations
        // Replaced wholesale on each response; token types that AdFormat.byRemoteName does not
        // recognise are skipped.
        tokenStore.clear()
        if (tokenConfigs != null) {
            for (configuration in tokenConfigs) {
                val apiName = configuration.getType()
                val byRemoteName = AdFormat.byRemoteName(apiName)
                    ?: continue
                tokenStore[byRemoteName] = configuration
            }
        }

        val cachePlacements = response.getAdCachePlacementControlMap()
        // The placement store and cache size change only when the map is present. The size is the
        // interstitial plus the rewarded max, each 0 if absent, and it is applied only above 5: 3
        // + 4 = 7 is applied, while 2 + 3 = 5 keeps the previous value.
        if (cachePlacements != null) {
            val placementStore = AdCachePlacementStore.placementControls
            placementStore.clear()
            placementStore.putAll(cachePlacements)

            val interstitialCacheSize = cachePlacements[AdsType.Interstitial.getName()]
                ?.getMaxCacheSize() ?: 0
            val rewardedCacheSize = cachePlacements[AdsType.Rewarded.getName()]
                ?.getMaxCacheSize()
            val totalCacheSize = interstitialCacheSize + (rewardedCacheSize ?: 0)
            if (totalCacheSize > 5 && totalCacheSize > 0) {
                AdEventSource.maxCacheSize = totalCacheSize
            }
        }

        val internalStruct = response.getExtras().getInternal()

        // Set only when mraid_js holds a string value; a missing field or another value type
        // stores null, replacing any earlier script.
        val mraidJs = (internalStruct.getFieldsMap().get("mraid_js") as Value?)
            ?.let { v -> if (v.hasStringValue()) v.getStringValue() else null }
        MraidConfig.mraidJs = mraidJs

        val restrictionMode = response.getRestrictionMode()
        // A mode outside the three known values is passed on as null.
        val restrictionLevel = when (restrictionMode) {
            RestrictionMode.RESTRICTION_MODE_STRICT -> RestrictionLevel.STRICT
            RestrictionMode.RESTRICTION_MODE_OPEN -> RestrictionLevel.OPEN
            RestrictionMode.RESTRICTION_MODE_MODERATE -> RestrictionLevel.MODERATE
            else -> {
                null
            }
        }

        // Dispatched with the stored context and the apiKey and publisherId arguments; the
        // remaining init work happens in InitCallbackTask.
        Dispatcher.execute(
            context,
            InitCallbackTask(this, apiKey, response, publisherId, restrictionLevel)
        )
    }

    /**
     * Looks up the saved restriction_mode integer (default -1) among RestrictionLevel entries by
     * their value; when no entry matches, the level stays null and buildPrivacyInfo falls back to
     * STRICT.
     */
    fun loadPrivacyFromPrefs(context: Context): PrivacyState {
        var restrictionLevel: RestrictionLevel? = null
        val modeValue = getIntSafe(getSdkPreferences(context), "restriction_mode", -1)
        val restrictionModeEntries = RestrictionLevel.values()
        var index = 0
        val restrictionModeEntriesCount = restrictionModeEntries.size
        while (index < restrictionModeEntriesCount) {
            val mode = restrictionModeEntries[index]
            if (mode.value == modeValue) {
                restrictionLevel = mode
                break
            } else {
                index++
            }
        }

        return buildPrivacyInfo(restrictionLevel)
    }

    /**
     * Returns the holder's identifier when it is non-empty. Otherwise it obtains one from shared
     * preferences through the holder's store and caches the result, so a null result is fetched
     * again on the next call.
     */
    fun getBmifv(context: Context): String? {
        val holder: BmifvHolder = bmifvHolder

        var externalBmifv = holder.bmifv
        if (externalBmifv == null) {
            externalBmifv = null
        } else if (externalBmifv.length == 0) {
            externalBmifv = null
        }
        if (externalBmifv == null) {
            val obtained = BidMachineSharedPreferenceKt.obtainBMIFV(context, holder.store)
            holder.bmifv = obtained
            return obtained
        }

        return externalBmifv
    }

    /**
     * Boot time is the wall clock minus time since boot. The saved value is kept if within 3000 ms
     * of the new reading: with 1,000,000 saved, a reading of 1,002,500 keeps the saved value,
     * while 1,004,000 is stored. The result is cached for the life of this object.
     */
    fun getBootTime(context: Context): Long {
        var bootTimeValue = bootTime
        if (bootTimeValue != 0L) {
            return bootTimeValue
        }

        val preferences = getSdkPreferences(context)
        val savedBootTime = getLongSafe(preferences, "last_bootup_time", 0L)
        val currentBootTime = System.currentTimeMillis() - SystemClock.elapsedRealtime()
        if (abs(savedBootTime - currentBootTime) > 3000L) {
            putLongSafe(preferences, "last_bootup_time", currentBootTime)
            bootTimeValue = currentBootTime
        } else {
            bootTimeValue = savedBootTime
        }
        bootTime = bootTimeValue

        return bootTimeValue
    }

    /**
     * Marks initialization complete and delivers each callback through Dispatcher.post instead of
     * calling it inline, then empties the set.
     */
    fun notifyInitFinished() {
        Logger2.log(
                "Notify initialization finished"
        )

        initialized.set(true)
        initializing.set(false)

        val callbacks = initCallbacks
        for (callback in callbacks) {
            if (callback != null) {
                Dispatcher.post(AccountSelector(callback, 4))
            }
        }
        callbacks.clear()
    }

    companion object {
        /**
         * Volatile so the unsynchronized first read in getInstance sees a fully published
         * instance.
         */
        @Volatile
        var instance: BidMachineInitializer? = null
        val initStarted: AtomicBoolean = AtomicBoolean(false)

        /**
         * Runs once when the companion is first loaded, so logging is configured before any
         * instance exists.
         */
        init {
            Logger2.sink = LogSink(1)
            Logger2.configure(Logger2.settings)
        }

        @JvmStatic
        fun getInstance(): BidMachineInitializer {
            val existingInstance = instance

            if (existingInstance == null) {
                val original = BidMachineInitializer::class.java

                // Double-checked locking on the class object ensures only one instance is created
                // even when the first calls race.
                return synchronized(original) {
                    instance ?: BidMachineInitializer()
                        .also { createdInstance -> instance = createdInstance }
                }
            }

            return existingInstance
        }

        @JvmStatic
        fun initialize(context: Context) {
            // Only the first call passes; later calls return at once while initStarted stays set.
            if (!initStarted.compareAndSet(false, true)) {
                return
            }

            val mainHandler: Handler = Dispatcher.mainHandler

            try {
                // A separate flag keeps lifecycle callbacks from being registered twice.
                // Registration needs the application context to be an Application; failures are
                // logged, not thrown.
                if (ActivityTracker.registered.compareAndSet(
                        false,
                        true
                    )
                ) {
                    try {
                        val applicationContext = context.applicationContext
                        if (applicationContext is Application) {
                            applicationContext.registerActivityLifecycleCallbacks(
                                LifecycleCallbacks()
                            )
                        }
                    } catch (throwable: Throwable) {
                        Logger2.logError(throwable)
                    }
                }
            } catch (ignored: Throwable) {
            }

            try {
                // Analytics start-up errors are swallowed so they cannot abort this method.
                BidMachineAnalytics.initialize(context)
            } catch (ignored: Throwable) {
            }
        }
    }
}
