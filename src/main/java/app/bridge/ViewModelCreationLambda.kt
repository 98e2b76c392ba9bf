/*
 * Packs thirty unrelated zero-argument callbacks into one Function0 class: invoke picks a branch
 * by caseIndex and casts the two captured values, firstArg and thirdArg, to the types that branch
 * expects. The branches build semantics from modifier chains, place or draw layout nodes, detach
 * Android views, push accessibility scroll changes, read locals or state into a Ref, resolve
 * ViewModel factories, format log text, fill ad-request device and geo builders, open preference
 * storage and visit occupied slots of a set. A caseIndex paired with the wrong argument types
 * fails with ClassCastException only when invoke runs, never at construction.
 */
package app.bridge

import app.ui7.AccessibilityBridge
import app.ui7.SemanticsHolder
import app.ui7.SemanticsNodeState
import ui.action.Action
import action.ActionRequest
import adconfig.AdConfig
import app.melvibex.MelviBexController
import android.content.Context
import android.graphics.PointF
import android.location.Location
import android.webkit.ConsoleMessage
import androidx.compose.ui.node.LayoutNode
import androidx.compose.ui.node.NodeCoordinator
import androidx.compose.ui.platform.AndroidComposeView
import androidx.compose.ui.semantics.SemanticsConfiguration
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import bidding.BiddingDataItem
import app.live.dialog2.BroadcastSetupFragment
import clickpoint.ClickDistribution
import collection.SlotSet
import com.bumptech.glide.UnitConversions
import app.compose.BringIntoViewNode
import datastore.InAppSettingsEntity
import app.discover2.DiscoverFeedFragment
import drawing.DrawElementSink
import events.EventNode
import events.NodeEvent
import app.async.FacebookTabFragment
import files.DataStoreFiles
import foundation.LocalConsumerNode
import geometry.Offset
import geometry.Rect
import graphics.Canvas
import graphics.DrawElement
import handler.ErrorHandler
import app.icons.NativeAdViewHolder
import io.bidmachine.AdvertisingDataManager
import io.bidmachine.BidMachineInitializer
import io.bidmachine.CacheParamsRequest
import io.bidmachine.DeviceInfo
import io.bidmachine.TargetingParams
import io.bidmachine.protobuf.sdk.Device
import io.sentry.config.Rects
import layout.LayoutLocals
import app.live.ui.LocalVideosFragment
import app.live.ui.TwitchTabFragment
import location.LocationSupplier
import modifier.ModifierNode
import rtmp.preset.PresetSheetFragment
import runtime.ChangeTracker
import shorts.library.ShortsLibraryFragment
import state.StateNode
import util.MapFormatter
import vector.IndexedList
import viewinterop.ViewFactoryHolder
import kotlin.jvm.internal.Lambda
import kotlin.jvm.internal.Ref

/**
 * The meaning of firstArg and thirdArg is fixed per branch, so callers must pass them in the order
 * the chosen branch casts them.
 */
class ViewModelCreationLambda(
    val caseIndex: Int,
    val firstArg: Any?,
    val thirdArg: Any?
) : Lambda<Any?>(0), Function0<Any?> {

    /**
     * The node becomes firstArg and the ref becomes thirdArg, so the arguments reach the chosen
     * branch in the opposite order to this constructor's parameter list.
     */
    constructor(ref: Ref.ObjectRef<*>, node: ModifierNode, caseIndex: Int) : this(caseIndex, node, ref)

    /**
     * Branches that only cause side effects return Unit; the rest return the built holder,
     * factory, string, file, preferences or nullable rect, which is why the result type is Any?.
     */
    override fun invoke(): Any? = when (caseIndex) {
        0 -> {
            val nodes = (firstArg as LayoutNode).nodes
            @Suppress("UNCHECKED_CAST")
            val configRef = thirdArg as Ref.ObjectRef<SemanticsConfiguration>
            // Walks from the tail towards the head, applying every semantics node (including delegates).
            if ((nodes.head.aggregateChildKindSet and 8) != 0) {
                var head: ModifierNode? = nodes.tail
                while (head != null) {
                    // Only nodes whose own kindSet has bit 8 are expanded; the inner loop visits
                    // the node and, through its delegates, further matching nodes.
                    if ((head.kindSet and 8) != 0) {
                        var child: ModifierNode? = head
                        // acc is created only when a delegating node has two or more matching
                        // delegates, so it stays null in the single-delegate case.
                        var acc: IndexedList? = null
                        while (child != null) {
                            if (child is SemanticsModifierNode) {
                                // Clearing swaps in a fresh configuration, dropping properties
                                // applied by nodes visited earlier, and the caller sees the new
                                // object through configRef.
                                if (child.shouldClearDescendantSemantics()) {
                                    val config = SemanticsConfiguration()
                                    configRef.element = config
                                    config.isClearingSemantics = true
                                }
                                if (child.shouldMergeDescendantSemantics()) {
                                    configRef.element.isMergingSemanticsOfDescendants = true
                                }
                                child.applySemantics(configRef.element)
                            } else if ((child.kindSet and 8) != 0 && child is DelegatingNode) {
                                var current = child.delegate
                                var multi = 0
                                while (current != null) {
                                    if ((current.kindSet and 8) != 0) {
                                        multi++
                                        if (multi == 1) {
                                            child = current
                                        } else {
                                            // Example: delegates A (match), B (no match), C
                                            // (match); at C multi becomes 2, so A moves from child
                                            // into acc and C is added, leaving both to be taken by
                                            // pop.
                                            if (acc == null) acc = IndexedList(arrayOfNulls<ModifierNode>(16))
                                            if (child != null) {
                                                acc.add(child)
                                                child = null
                                            }
                                            acc.add(current)
                                        }
                                    }
                                    current = current.child
                                }
                                // With exactly one match, child already points at that delegate,
                                // so continue processes it directly without touching acc.
                                if (multi == 1) {
                                    continue
                                }
                            }
                            // Reached after a node is applied, or after zero or several delegates
                            // matched; the next node comes from NodeUtils.pop on acc.
                            child = NodeUtils.pop(acc)
                        }
                    }
                    head = head.parent
                }
            }
            Unit
        }

        1 -> {
            val layoutDelegate = firstArg as LayoutDelegate
            // The owner's placement scope is looked up, through requireOwner, only when the outer
            // coordinator has no lookahead delegate.
            val scope = layoutDelegate.outerCoordinator().lookaheadDelegate?.placementScope
                ?: NodeUtils.requireOwner(layoutDelegate.layoutNode).placementScope
            val positionedPayload = thirdArg as MeasurePassDelegate
            val graphics = positionedPayload.layerBlock
            // A null layerBlock places the coordinator plainly; otherwise it is placed with that
            // layer block, both using the stored position and zIndex.
            if (graphics == null) {
                val coordinator = layoutDelegate.outerCoordinator()
                val position = positionedPayload.position
                val zIndex = positionedPayload.zIndex
                scope.place(coordinator, position, zIndex)
            } else {
                val coordinator = layoutDelegate.outerCoordinator()
                val position = positionedPayload.position
                val zIndex = positionedPayload.zIndex
                scope.placeWithLayer(coordinator, position, zIndex, graphics)
            }
            Unit
        }

        2 -> {
            val nodeCoordinator = firstArg as NodeCoordinator
            val canvas = thirdArg as Canvas
            nodeCoordinator.drawContainedDrawModifiers(canvas)
            Unit
        }

        3 -> {
            (firstArg as DrawElementSink).accept(thirdArg as DrawElement)
            Unit
        }

        4 -> {
            val melviBex = firstArg as MelviBexController
            val assetsHolder = melviBex.assetsHolder
            val context = melviBex.context
            // Reading lazyState.value forces the lazy config on first invoke; the branch returns
            // the new NativeAdViewHolder.
            val config = melviBex.lazyState.value as AdConfig
            val request = thirdArg as ActionRequest
            NativeAdViewHolder(assetsHolder, context, config, request)
        }

        5 -> {
            val androidComposeView = firstArg as AndroidComposeView
            val viewHolder = thirdArg as ViewFactoryHolder
            // The holder is removed from layout, then both maps are cleared in step: the layout
            // node removed from holderToLayoutNode is the key removed from layoutNodeToHolder.
            androidComposeView.androidViewsHandler.removeViewInLayout(viewHolder)
            val layoutNodeToHolder = androidComposeView.androidViewsHandler.layoutNodeToHolder
            val value = androidComposeView.androidViewsHandler.holderToLayoutNode.remove(viewHolder)
            layoutNodeToHolder.remove(value)
            // 0 is View.IMPORTANT_FOR_ACCESSIBILITY_AUTO, returning the detached holder to default
            // importance.
            viewHolder.setImportantForAccessibility(0)
            Unit
        }

        6 -> {
            val accessibilityBridge = thirdArg as AccessibilityBridge
            val semanticsHolder = firstArg as SemanticsHolder
            val startRange = semanticsHolder.startGetter
            val endRange = semanticsHolder.endGetter
            val startValue = semanticsHolder.startValue
            val endValue = semanticsHolder.endValue
            // Each delta is the getter's current value minus the stored value, or 0 when either is
            // null; stored 40f and getter 55f give 15f, which triggers the update.
            val startDelta = if (startRange != null && startValue != null) startRange.getter.invoke() - startValue else 0.0f
            val endDelta = if (endRange != null && endValue != null) endRange.getter.invoke() - endValue else 0.0f
            if (startDelta != 0.0f || endDelta != 0.0f) {
                val virtualId = accessibilityBridge.toVirtualId(semanticsHolder.id)
                val focusedNode = accessibilityBridge.nodes()[accessibilityBridge.focusedId] as SemanticsNodeState?
                if (focusedNode != null) {
                    // An IllegalStateException from the bounds refresh is swallowed so the view
                    // invalidation below still runs.
                    try {
                        accessibilityBridge.accessibilityNode?.setBoundsInScreen(accessibilityBridge.boundsInScreen(focusedNode))
                    } catch (_: IllegalStateException) {
                    }
                }
                accessibilityBridge.view.invalidate()
                val node = accessibilityBridge.nodes()[virtualId] as SemanticsNodeState?
                if (node != null) {
                    val semanticsNode = node.semanticsNode
                    if (semanticsNode != null) {
                        val layoutNode = semanticsNode.layoutNode
                        if (layoutNode != null) {
                            // Range callbacks are registered only when the state, its
                            // semanticsNode and its layoutNode all exist.
                            if (startRange != null) accessibilityBridge.startCallbacks[virtualId] = startRange
                            if (endRange != null) accessibilityBridge.endCallbacks[virtualId] = endRange
                            accessibilityBridge.invalidateSemantics(layoutNode)
                        }
                    }
                }
            }
            // Stored values are refreshed whether or not anything changed, so the next invoke
            // measures deltas from this run.
            if (startRange != null) semanticsHolder.startValue = startRange.getter.invoke()
            if (endRange != null) semanticsHolder.endValue = endRange.getter.invoke()
            Unit
        }

        7 -> {
            // The local's value is handed back through the Ref's element, and the branch returns
            // Unit.
            @Suppress("UNCHECKED_CAST")
            (thirdArg as Ref.ObjectRef<Any?>).element =
                NodeUtils.currentValueOf(firstArg as LocalConsumerNode, LayoutLocals.local)
            Unit
        }

        8 -> {
            // Forcing the Lazy yields the owner; its own default factory wins, and the fragment's
            // factory is used only when the owner does not implement
            // HasDefaultViewModelProviderFactory.
            val owner = (thirdArg as Lazy<*>).value as ViewModelStoreOwner
            val factoryOwner = owner as? HasDefaultViewModelProviderFactory
            val factory = factoryOwner?.defaultViewModelProviderFactory
            factory ?: (firstArg as FacebookTabFragment).defaultViewModelProviderFactory
        }

        9 -> {
            // Same lookup as case 8, falling back to ShortsLibraryFragment.
            val owner = (thirdArg as Lazy<*>).value as ViewModelStoreOwner
            val factoryOwner2 = owner as? HasDefaultViewModelProviderFactory
            val factory2 = factoryOwner2?.defaultViewModelProviderFactory
            factory2 ?: (firstArg as ShortsLibraryFragment).defaultViewModelProviderFactory
        }

        10 -> {
            // Same lookup as case 8, falling back to LocalVideosFragment.
            val owner = (thirdArg as Lazy<*>).value as ViewModelStoreOwner
            val factoryOwner3 = owner as? HasDefaultViewModelProviderFactory
            val factory3 = factoryOwner3?.defaultViewModelProviderFactory
            factory3 ?: (firstArg as LocalVideosFragment).defaultViewModelProviderFactory
        }

        11 -> {
            // Same lookup as case 8, falling back to TwitchTabFragment.
            val owner = (thirdArg as Lazy<*>).value as ViewModelStoreOwner
            val factoryOwner4 = owner as? HasDefaultViewModelProviderFactory
            val factory4 = factoryOwner4?.defaultViewModelProviderFactory
            factory4 ?: (firstArg as TwitchTabFragment).defaultViewModelProviderFactory
        }

        12 -> {
            val distribution = firstArg as ClickDistribution
            // A point at 0.25, 0.75 yields "SimulateClick: distribution=<distribution>,
            // normalized=(0.25, 0.75)".
            val point = thirdArg as PointF
            "SimulateClick: distribution=" + distribution + ", normalized=(" + point.x + ", " + point.y + ')'
        }

        13 -> {
            val consoleMessage = thirdArg as ConsoleMessage
            val str = firstArg as String?
            val location = if (str.isNullOrEmpty()) "" else " at $str"
            consoleMessage.message() + location + ":" + consoleMessage.lineNumber()
        }

        14 -> {
            val rect = firstArg as Rect?
            if (rect == null) {
                // With no rect given, attached coordinates yield a rect from the origin sized like
                // the coordinates; missing or detached coordinates yield null.
                var coordinates = (thirdArg as BringIntoViewNode).coords
                if (coordinates == null || !coordinates.isAttached) {
                    coordinates = null
                }
                if (coordinates != null) {
                    val size = UnitConversions.toSize(coordinates.size)
                    Rects.rectOf(Offset.Zero, size)
                } else {
                    null
                }
            } else {
                rect
            }
        }

        15 -> {
            (firstArg as EventNode).onEvent.invoke(thirdArg as NodeEvent)
            Unit
        }

        16 -> {
            val request = firstArg as CacheParamsRequest
            val cacheParams = thirdArg as Map<*, *>
            request.action.getActionValue() + ". Collected cache params: " + MapFormatter.format(cacheParams)
        }

        17 -> {
            val ifv = (firstArg as BidMachineInitializer).ifvHolder.value as String?
            if (ifv != null) {
                val deviceBuilder = thirdArg as Device.Builder
                if (ifv.isNotBlank()) {
                    deviceBuilder.setIfv(ifv)
                }
                emptyList<Any?>().filterIsInstance<BiddingDataItem>()
            }
            Unit
        }

        18 -> {
            val deviceBuilder = firstArg as com.explorestack.protobuf.adcom.Context.Device.Builder
            deviceBuilder.setIfa(AdvertisingDataManager.getAdvertisingId(thirdArg as Context))
            val data = AdvertisingDataManager.advertisingData
            // Limit ad tracking is false when no advertising data exists and true only when the
            // data reports it enabled.
            deviceBuilder.setLmt(data != null && data.isLimitAdTrackingEnabled())
            Unit
        }

        19 -> {
            val deviceBuilder = thirdArg as com.explorestack.protobuf.adcom.Context.Device.Builder
            val deviceInfo = firstArg as DeviceInfo
            val mccmnc = deviceInfo.getPhoneMCCMNC()
            if (mccmnc != null) {
                if (mccmnc.isNotBlank()) {
                    deviceBuilder.setMccmnc(mccmnc)
                }
                emptyList<Any?>().filterIsInstance<BiddingDataItem>()
            }
            val carrier = deviceInfo.getPhoneCarrier()
            if (carrier != null) {
                if (carrier.isNotBlank()) {
                    deviceBuilder.setCarrier(carrier)
                }
                emptyList<Any?>().filterIsInstance<BiddingDataItem>()
            }
            Unit
        }

        20 -> {
            // As in case 7, the fetched state is returned through the Ref's element.
            @Suppress("UNCHECKED_CAST")
            (thirdArg as Ref.ObjectRef<Any?>).element = (firstArg as StateNode).fetchState()
            Unit
        }

        // Mode 0 is Context.MODE_PRIVATE; the SharedPreferences for the name in thirdArg is the
        // result.
        21 -> {
            (firstArg as Context).getSharedPreferences(thirdArg as String, 0)
        }

        22 -> {
            val context = firstArg as Context
            val name = (thirdArg as InAppSettingsEntity).name
            // An entity named settings maps to the file settings.preferences_pb.
            DataStoreFiles.dataStoreFile(context, name + ".preferences_pb")
        }

        23 -> {
            (firstArg as ErrorHandler).invoke(thirdArg as Action)
            Unit
        }

        24 -> {
            // Same lookup as case 8, falling back to BroadcastSetupFragment.
            val owner = (thirdArg as Lazy<*>).value as ViewModelStoreOwner
            val factoryOwner5 = owner as? HasDefaultViewModelProviderFactory
            val factory5 = factoryOwner5?.defaultViewModelProviderFactory
            factory5 ?: (firstArg as BroadcastSetupFragment).defaultViewModelProviderFactory
        }

        25 -> {
            val location = (firstArg as LocationSupplier).invoke() as Location?
            if (location != null) {
                val geoBuilder2 = thirdArg as com.explorestack.protobuf.adcom.Context.Geo.Builder
                // Coordinates narrow from Double to Float and accuracy truncates to Int, so 12.7 m
                // becomes 12; lastfix gets the fix time in milliseconds.
                geoBuilder2.setLat(location.latitude.toFloat())
                geoBuilder2.setLon(location.longitude.toFloat())
                geoBuilder2.setAccur(location.accuracy.toInt())
                geoBuilder2.setLastfix(location.time)
            }
            Unit
        }

        26 -> {
            val geoBuilder = thirdArg as com.explorestack.protobuf.adcom.Context.Geo.Builder
            val data = firstArg as TargetingParams.Data
            val city = data.getCity()
            // City, zip and coordinates are each copied only when present; no accuracy or fix time
            // is set here.
            if (city != null) {
                geoBuilder.setCity(city)
            }
            val zip = data.getZip()
            if (zip != null) {
                geoBuilder.setZip(zip)
            }
            val deviceLocation = data.getDeviceLocation()
            if (deviceLocation != null) {
                geoBuilder.setLat(deviceLocation.latitude.toFloat())
                geoBuilder.setLon(deviceLocation.longitude.toFloat())
            }
            Unit
        }

        27 -> {
            // Same lookup as case 8, falling back to PresetSheetFragment.
            val owner = (thirdArg as Lazy<*>).value as ViewModelStoreOwner
            val factoryOwner6 = owner as? HasDefaultViewModelProviderFactory
            val factory6 = factoryOwner6?.defaultViewModelProviderFactory
            factory6 ?: (firstArg as PresetSheetFragment).defaultViewModelProviderFactory
        }

        28 -> {
            val set = firstArg as SlotSet
            val tracker = thirdArg as ChangeTracker
            val values = set.elements
            val metadata = set.metadata
            // Fewer than two metadata words make lastIndex negative, so no slot is visited.
            val lastIndex = metadata.size - 2
            if (lastIndex >= 0) {
                var i = 0
                // Scans the metadata in groups of eight slots and visits every occupied slot.
                while (true) {
                    var slots = metadata[i]
                    if (((slots.inv() shl 7) and slots and -9187201950435737472L) != -9187201950435737472L) {
                        // Below lastIndex, i - lastIndex is negative, its inverse is non-negative
                        // and the shift gives 0, so 8 slots are read; at i == lastIndex the
                        // inverse of 0 is -1, the shift gives 1, so 7 slots.
                        val bitCount = 8 - ((i - lastIndex).inv() ushr 31)
                        for (index in 0 until bitCount) {
                            // Each slot's element index is i * 8 + index, so word 2, byte 3 reads
                            // element 19.
                            if ((slots and 0xFFL) < 128L) {
                                tracker.track(values[(i shl 3) + index])
                            }
                            slots = slots shr 8
                        }
                        // Only the last word yields a bitCount other than 8, so this break ends
                        // the scan after it.
                        if (bitCount != 8) break
                    }
                    if (i == lastIndex) {
                        break
                    }
                    i++
                }
            }
            Unit
        }

        else -> {
            // Any caseIndex not listed, including negatives and values above 28, lands here and
            // does the case 8 lookup with DiscoverFeedFragment as fallback.
            val owner = (thirdArg as Lazy<*>).value as ViewModelStoreOwner
            val factoryOwner7 = owner as? HasDefaultViewModelProviderFactory
            val factory7 = factoryOwner7?.defaultViewModelProviderFactory
            factory7 ?: (firstArg as DiscoverFeedFragment).defaultViewModelProviderFactory
        }
    }
}
