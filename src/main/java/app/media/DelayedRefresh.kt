/*
 * Runs one of many deferred actions on a single stored target, chosen by the integer kind fixed at
 * construction, so the same Runnable type can be posted to handlers or executors for unrelated
 * jobs. Each call to run casts the target to the type its kind expects, so a constructor call that
 * pairs a kind with the wrong target type ends in ClassCastException only when run executes. Most
 * kinds are short: they hide a view, release a resource, count down a listener, deliver a player
 * message, fire lifecycle events or time out a request. Kind 14 is a full pass that compares the
 * previous semantics snapshots held in the bridge with the current tree and emits accessibility
 * and content-capture events. That pass reads and then rebuilds shared bridge state (the
 * previous-node map, the pending pane set, the pending range holders and the current root), so
 * each run depends on what the run before it left behind.
 */
package app.media

import android.content.Context
import android.os.Build
import android.widget.ImageView
import androidx.compose.ui.platform.AndroidComposeView
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.work.CoroutineWorker
import ads.ShortsFrameCache
import app.audio.AudioManagers
import app.binding.OverlayBinding
import app.cache.TaskHolder
import com.dalnetix.lily.live.services.ServiceCallback
import app.camera.CameraLiveLauncher
import app.collection.CompactSet
import app.collection.CompactSetIterator
import app.compose.SemanticsCallback
import app.dispatch3.ExoPlayerHandler
import app.dispatch3.ExoPlayerImpl
import app.dispatch3.PlaybackReceiver
import app.dispatch3.PlayerException
import app.dispatch3.PlayerListener
import app.dispatch3.PlayerMessage
import app.items.ShimmerDrawable
import app.lookup.ConfigLookup
import app.network.NetworkRequestTask
import app.network.RequestFailure
import app.semantics.AxisRange
import app.semantics.LabeledAction
import app.semantics.RoleValue
import app.semantics.SemanticsActionKeys
import app.semantics.SemanticsEntry
import app.semantics.SemanticsKeys
import app.tasks.DeferredTask
import app.text.SelectionRange
import app.text.StyledText
import app.ui.FrameSelector
import app.ui7.AccessibilityBridge
import app.ui7.SemanticsHolder
import app.ui7.SemanticsSnapshot
import app.util.HandlerWrapper
import app.util.Logger
import com.dalnetix.lily.live.services.BaseServiceWrapper
import com.dalnetix.lily.live.services.CircularRecorderService
import com.dalnetix.lily.live.services.DashWindowController
import com.dalnetix.lily.live.services.LiveServiceHost
import com.dalnetix.lily.live.services.YoutubeTagEditor
import com.dalnetix.lily.live.shorts.editor.ShortsEditorActivity
import com.dalnetix.lily.live.ui.view.SlideInPanel
import com.applovin.adview.AppLovinFullscreenActivity
import com.applovin.impl.communicator.CommunicatorMessageImpl
import com.applovin.impl.communicator.MessagingServiceImpl
import com.ironsource.adapters.applovin.banner.AppLovinBannerAdapter
import com.ironsource.adapters.smaato.rewardedvideo.SmaatoRewardedVideoAdapter
import com.ironsource.adapters.verve.banner.VerveBannerAdapter
import java.util.ArrayList
import java.util.LinkedHashSet
import java.util.concurrent.TimeoutException

/**
 * Holds the object an action works on and the kind that selects the action. Kinds 0 to 28 have
 * their own branches, and every other value, negatives included, falls through to the last branch.
 */
class DelayedRefresh(
    val target: Any,
    val kind: Int
) : Runnable {

    /**
     * The handler is not kept. The message itself becomes the target with kind 12, so run delivers
     * it to its own target.
     */
    constructor(handler: ExoPlayerHandler, message: PlayerMessage) : this(message, 12)

    /**
     * The service argument is not kept. Only the callback and the given kind take part in run.
     */
    constructor(callback: ServiceCallback, service: BaseServiceWrapper, kind: Int) : this(callback, kind)

    override fun run() {
        when (kind) {
            // Kind 0 counts down a listener while holding its lock, and does nothing once the
            // listener is cancelled. For example, remaining 1 becomes 0, complete is called and
            // run returns. Remaining 0 becomes -1 and an IllegalStateException is stored as its
            // error instead.
            0 -> {
                val listener = target as FocusListener
                synchronized(listener.lock) {
                    if (listener.cancelled) {
                        return
                    }
                    listener.remaining -= 1L
                    if (listener.remaining == 0L) {
                        listener.complete()
                        return
                    }
                    if (listener.remaining < 0L) {
                        val error = IllegalStateException()
                        // Entering the same lock again here does not block, because JVM monitors
                        // are reentrant for the thread that already holds them.
                        synchronized(listener.lock) {
                            listener.error = error
                        }
                    }
                }
            }

            1 -> {
                val activity = target as ShortsEditorActivity
                activity.hideFreezeFrame()
            }

            2 -> {
                val cache = target as ShortsFrameCache
                // The retriever is released and then cleared, so a second run finds null, skips
                // the release and only clears the field again.
                cache.retriever?.release()
                cache.retriever = null
            }

            3 -> {
                val panel = target as SlideInPanel
                // 8 is View.GONE. The dismiss listener is called only after the panel is hidden,
                // and it is skipped when none is set.
                panel.visibility = 8
                panel.dismissListener?.invoke()
            }

            // Kinds 4, 6, 7, 8, 17, 18, 20, 21 and 28 and the fallback branch only hand the target
            // to a method on its own class or a helper class. What they do lies entirely in that
            // code.
            4 -> SmaatoRewardedVideoAdapter.a(target as SmaatoRewardedVideoAdapter)
            5 -> {
                val owner = target as ProcessLifecycleOwner
                val registry = owner.g
                // ON_PAUSE is dispatched only when c is zero, and d is set at the same time.
                // ON_STOP below needs both b equal to zero and d set, so it can follow in the same
                // run or in a later one. e is set once ON_STOP has been sent.
                if (owner.c == 0) {
                    owner.d = true
                    registry.c(androidx.lifecycle.q_2.ON_PAUSE)
                }
                if (owner.b == 0 && owner.d) {
                    registry.c(androidx.lifecycle.q_2.ON_STOP)
                    owner.e = true
                }
            }

            6 -> CoroutineWorker.a(target as CoroutineWorker)
            7 -> (target as com.vallania.sdk.flow.components.video.template.hybrid.n_2).a()
            8 -> (target as com.vallania.sdk.flow.components.video.template.hybrid.z_2).a()
            9 -> {
                val holder = target as TaskHolder
                // The holder pairs the Context in payload with the receiver in config. On Android,
                // unregisterReceiver throws IllegalArgumentException if that receiver is not
                // registered, for example when this kind runs twice for the same holder.
                val context = holder.payload as Context
                context.unregisterReceiver(holder.config as PlaybackReceiver)
            }

            10 -> {
                val receiver = target as PlaybackReceiver
                // Nothing happens unless the holder's flag is set at the time run executes.
                if ((receiver.holder as TaskHolder).flag) {
                    (receiver.owner as PlayerListener).player.updatePlaying(3, false)
                }
            }

            11 -> {
                val player = target as ExoPlayerImpl
                val holder = player.audioSessionHolder
                val context = player.context
                // A new session id is generated from the system AudioManager on each run and
                // stored in the holder before it is passed on.
                val sessionId = AudioManagers.getAudioManager(context).generateAudioSessionId()
                holder.audioSessionId = sessionId
                (holder.handler as HandlerWrapper).post(DeferredTask(22, holder, sessionId))
            }

            12 -> {
                val message = target as PlayerMessage
                try {
                    // The empty block waits until no other thread holds the message's monitor, and
                    // only then is the message delivered.
                    synchronized(message) {}
                    try {
                        // The finally block marks the message processed even when handleMessage
                        // throws. A PlayerException is then logged, wrapped in a RuntimeException
                        // and rethrown out of run on the current thread.
                        message.target.handleMessage(message.type, message.payload)
                    } finally {
                        message.markAsProcessed(true)
                    }
                } catch (e: PlayerException) {
                    Logger.error("ExoPlayerImplInternal", "Unexpected error delivering message on external thread.", e)
                    throw RuntimeException(e)
                }
            }

            13 -> {
                val owner = target as AndroidComposeView
                owner.q0 = false
                // The !! throws when no event is stored. The stored event must have actionMasked
                // 10, which the exception text names ACTION_HOVER_EXIT. Any other action throws
                // before the event is handed on.
                val hoverEvent = owner.k0!!
                if (hoverEvent.actionMasked != 10) {
                    throw IllegalStateException("The ACTION_HOVER_EXIT event was not cleared.")
                }
                owner.x(hoverEvent)
            }

            14 -> {
                // Compares the previous semantics snapshots with the current tree and sends the matching accessibility events
                val bridge = target as AccessibilityBridge
                val view = bridge.view
                view.n(true)

                // This is the bridge's map of snapshots from the previous pass. It is only read
                // until the end of this branch, where it is cleared and refilled from the current
                // tree.
                val oldNodesById = bridge.idToPrevious
                if (bridge.isObserving()) {
                    bridge.populateNodes(view.semanticsOwner.a(), bridge.currentRoot)
                }
                if (bridge.contentCaptureSession != null) {
                    bridge.populateNodesUpdate(view.semanticsOwner.a(), bridge.currentRoot)
                }
                val newNodesById = bridge.currentSemanticsMap()
                // The holders from the last pass are copied before the shared list is cleared.
                // Range entries below can then reuse an earlier holder and add it back, while
                // holders that are not reused drop out.
                val labelNodes = ArrayList<SemanticsHolder>(bridge.pendingNodes)
                bridge.pendingNodes.clear()

                for (id in newNodesById.keys) {
                    val oldNode = oldNodesById[id]
                    val semantics = newNodesById[id]?.node
                        ?: throw IllegalStateException("no value for specified key")
                    val layoutNode = semantics.layoutNode
                    val semanticsId = semantics.id
                    val newConfig = semantics.unmergedConfig

                    // A node with no previous snapshot sends no accessibility events. Its TEXT is
                    // only reported to the content-capture session, on API 29 and above.
                    if (oldNode == null) {
                        for (entry in newConfig) {
                            if (entry.key == SemanticsKeys.TEXT) {
                                val list = ConfigLookup.getOrNull(newConfig, SemanticsKeys.TEXT) as List<*>?
                                val text = (list?.firstOrNull() as StyledText?).toString()
                                val contentCaptureSession = bridge.contentCaptureSession
                                if (contentCaptureSession != null && Build.VERSION.SDK_INT >= 29) {
                                    val contentCaptureId = contentCaptureSession.newAutofillId(semanticsId)
                                        ?: throw IllegalStateException("Invalid content capture ID")
                                    contentCaptureSession.notifyValueChanged(contentCaptureId, text)
                                }
                            }
                        }
                        continue
                    }

                    val oldSemantics = oldNode.node
                    val oldConfig = oldNode.config
                    // This flag collects whether the node needs one generic content-changed event
                    // after all its entries are examined. It is sent once, at the end of the node.
                    var sendRefreshClear = false

                    for (entry in newConfig) {
                        val key = entry.key
                        var shouldSendTreeChangedEvent = false
                        // For range keys, a holder from the last pass is reused when one matches
                        // the id. Otherwise a new holder is made and the entry is handled below
                        // even if its value did not change. Either way the holder goes back into
                        // the shared pending list.
                        if (key == SemanticsKeys.HORIZONTAL_RANGE || key == SemanticsKeys.VERTICAL_RANGE) {
                            var pendingNode: SemanticsHolder? = null
                            for (item in labelNodes) {
                                if (item.id == id) {
                                    pendingNode = item
                                    break
                                }
                            }
                            if (pendingNode == null) {
                                pendingNode = SemanticsHolder(id, bridge.pendingNodes)
                                shouldSendTreeChangedEvent = true
                            }
                            bridge.pendingNodes.add(pendingNode)
                        }

                        // An entry is handled only when its value is unequal to the old config's
                        // value for the same key, or when a new range holder was just made.
                        if (shouldSendTreeChangedEvent || entry.value != ConfigLookup.getOrNull(oldConfig, key)) {
                            if (key == SemanticsKeys.TEXT) {
                                val oldList = ConfigLookup.getOrNull(oldConfig, SemanticsKeys.TEXT) as List<*>?
                                val oldText = oldList?.firstOrNull() as StyledText?
                                val newList = ConfigLookup.getOrNull(newConfig, SemanticsKeys.TEXT) as List<*>?
                                val newText = newList?.firstOrNull() as StyledText?
                                if (oldText != newText) {
                                    val text = newText.toString()
                                    val contentCaptureSession = bridge.contentCaptureSession
                                    if (contentCaptureSession != null && Build.VERSION.SDK_INT >= 29) {
                                        val contentCaptureId = contentCaptureSession.newAutofillId(semanticsId)
                                            ?: throw IllegalStateException("Invalid content capture ID")
                                        contentCaptureSession.notifyValueChanged(contentCaptureId, text)
                                    }
                                }
                            } else if (key == SemanticsKeys.PANE_TITLE) {
                                val text = entry.value as String
                                // A changed title sends an event with 8 only when the old config
                                // already had a title. A pane title appearing for the first time
                                // is reported by the pane loop after the node loop, with 16.
                                if (oldConfig.b.containsKey(SemanticsKeys.PANE_TITLE)) {
                                    bridge.sendEventWithText(id, 8, text)
                                }
                            } else if (key == SemanticsKeys.STATE_DESCRIPTION || key == SemanticsKeys.TOGGLE_STATE) {
                                // State-description and toggle changes send two events of type
                                // 2048: first with 64, then with 0.
                                AccessibilityBridge.sendEvent(bridge, bridge.virtualIdOf(id), 2048, 64, 8)
                                AccessibilityBridge.sendEvent(bridge, bridge.virtualIdOf(id), 2048, 0, 8)
                            } else if (key == SemanticsKeys.PROGRESS) {
                                AccessibilityBridge.sendEvent(bridge, bridge.virtualIdOf(id), 2048, 64, 8)
                                AccessibilityBridge.sendEvent(bridge, bridge.virtualIdOf(id), 2048, 0, 8)
                            } else if (key == SemanticsKeys.SELECTED) {
                                val role = ConfigLookup.getOrNull(semantics.config(), SemanticsKeys.ROLE) as RoleValue?
                                if (role == null || role.value != 4) {
                                    AccessibilityBridge.sendEvent(bridge, bridge.virtualIdOf(id), 2048, 64, 8)
                                    AccessibilityBridge.sendEvent(bridge, bridge.virtualIdOf(id), 2048, 0, 8)
                                } else if (ConfigLookup.getOrNull(semantics.config(), SemanticsKeys.SELECTED) == true) {
                                    val event = bridge.createEvent(bridge.virtualIdOf(id), 4)
                                    val mergedNode = SemanticsEntry(semantics.outerNode, true, layoutNode, newConfig)
                                    val contentDescription = (ConfigLookup.getOrNull(mergedNode.config(), SemanticsKeys.CONTENT_DESCRIPTION) as List<*>?)
                                        ?.let { CameraLiveLauncher.join(",", it) }
                                    val text = (ConfigLookup.getOrNull(mergedNode.config(), SemanticsKeys.TEXT) as List<*>?)
                                        ?.let { CameraLiveLauncher.join(",", it) }
                                    if (contentDescription != null) {
                                        event.contentDescription = contentDescription
                                    }
                                    if (text != null) {
                                        event.text.add(text)
                                    }
                                    bridge.dispatchEvent(event)
                                } else {
                                    AccessibilityBridge.sendEvent(bridge, bridge.virtualIdOf(id), 2048, 0, 8)
                                }
                            } else if (key == SemanticsKeys.CONTENT_DESCRIPTION) {
                                // The new content-description list is sent with event type 2048
                                // and 4.
                                bridge.sendEventWithList(bridge.virtualIdOf(id), 2048, 4, entry.value as List<String>)
                            } else if (key == SemanticsKeys.EDITABLE_TEXT) {
                                val isEditableText = newConfig.b.containsKey(SemanticsActionKeys.SET_TEXT)
                                // The text diff below is done only for nodes that offer SET_TEXT.
                                // Other nodes get a 2048 event with 2 instead.
                                if (isEditableText) {
                                    val oldText: CharSequence =
                                        (ConfigLookup.getOrNull(oldConfig, SemanticsKeys.EDITABLE_TEXT) as StyledText?) ?: ""
                                    val newText: CharSequence =
                                        (ConfigLookup.getOrNull(newConfig, SemanticsKeys.EDITABLE_TEXT) as StyledText?) ?: ""
                                    val newTextString = AccessibilityBridge.truncateText(newText)

                                    var prefixLength = 0
                                    var index = 0
                                    var suffixLength = 0
                                    // The common prefix is found first. The suffix search is
                                    // bounded by the shorter length minus the prefix, so prefix
                                    // and suffix never overlap. For example, "hello" changed to
                                    // "help" gives prefix 3 and suffix 0 (o differs from p), so
                                    // removed is 5-0-3=2 and added is 4-0-3=1.
                                    val maxCommonPrefixLength = Math.min(oldText.length, newText.length)
                                    while (index < maxCommonPrefixLength && oldText[index] == newText[index]) {
                                        prefixLength++
                                        index++
                                    }

                                    // For "aa" changed to "aaa", the prefix is 2 and the bound is
                                    // 2-2=0. The suffix stays 0, which gives removed 0 and added
                                    // 1.
                                    while (suffixLength < maxCommonPrefixLength - prefixLength && oldText[oldText.length - 1 - suffixLength] == newText[newText.length - 1 - suffixLength]) {
                                        suffixLength++
                                    }

                                    val removedCount = oldText.length - suffixLength - prefixLength
                                    val addedCount = newText.length - suffixLength - prefixLength

                                    // A password change counts only for a node that already
                                    // offered SET_TEXT. It compares whether PASSWORD is in the
                                    // merged config before and after.
                                    val passwordAdded = oldSemantics.unmergedConfig.b.containsKey(SemanticsActionKeys.SET_TEXT) &&
                                        !oldSemantics.config().b.containsKey(SemanticsKeys.PASSWORD) &&
                                        semantics.config().b.containsKey(SemanticsKeys.PASSWORD)
                                    val passwordRemoved = oldSemantics.unmergedConfig.b.containsKey(SemanticsActionKeys.SET_TEXT) &&
                                        oldSemantics.config().b.containsKey(SemanticsKeys.PASSWORD) &&
                                        !semantics.config().b.containsKey(SemanticsKeys.PASSWORD)

                                    // Normal edits report the diff range and the text before the
                                    // change. When a password is added or removed, an event built
                                    // by createTextEvent over the whole new text is sent instead,
                                    // so no diff range is given.
                                    val event = if (!passwordAdded && !passwordRemoved) {
                                        val event = bridge.createEvent(bridge.virtualIdOf(id), 16)
                                        event.fromIndex = prefixLength
                                        event.removedCount = removedCount
                                        event.addedCount = addedCount
                                        event.beforeText = oldText
                                        event.text.add(newTextString)
                                        event
                                    } else {
                                        bridge.createTextEvent(bridge.virtualIdOf(id), 0, 0, newText.length, newTextString)
                                    }

                                    // The event's class name is always set to the platform
                                    // EditText, whether the diff event or the whole-text event was
                                    // built.
                                    event.className = "android.widget.EditText"
                                    bridge.dispatchEvent(event)

                                    if (!passwordAdded && !passwordRemoved) {
                                        continue
                                    }
                                    // Fails when no selection is set
                                    newConfig.a(SemanticsKeys.TEXT_SELECTION) as SelectionRange
                                    event.fromIndex = (0L shr 32).toInt()
                                    event.toIndex = (0L and 0xffffffffL).toInt()
                                    bridge.dispatchEvent(event)
                                    continue
                                }
                                AccessibilityBridge.sendEvent(bridge, bridge.virtualIdOf(id), 2048, 2, 8)
                            } else if (key == SemanticsKeys.TEXT_SELECTION) {
                                // The length sent is that of the node's editable text, or 0 when
                                // it has none. After dispatch, the node is refreshed by its
                                // semantics id.
                                val text = (ConfigLookup.getOrNull(newConfig, SemanticsKeys.EDITABLE_TEXT) as StyledText?)?.text ?: ""
                                // Fails when no selection is set
                                newConfig.a(SemanticsKeys.TEXT_SELECTION) as SelectionRange
                                bridge.dispatchEvent(
                                    bridge.createTextEvent(
                                        bridge.virtualIdOf(id),
                                        (0L shr 32).toInt(),
                                        (0L and 0xffffffffL).toInt(),
                                        text.length,
                                        AccessibilityBridge.truncateText(text)
                                    )
                                )
                                bridge.refreshNode(semanticsId)
                            } else if (key == SemanticsKeys.HORIZONTAL_RANGE || key == SemanticsKeys.VERTICAL_RANGE) {
                                // The layout node is reported first. The holder lookup cannot come
                                // back empty, because the range block earlier in this entry always
                                // added a holder with this id to the pending list.
                                bridge.onLayoutNodeChanged(layoutNode)
                                var node: SemanticsHolder? = null
                                for (item in bridge.pendingNodes) {
                                    if (item.id == id) {
                                        node = item
                                        break
                                    }
                                }
                                node!!
                                node.primaryRange = ConfigLookup.getOrNull(newConfig, SemanticsKeys.HORIZONTAL_RANGE) as AxisRange?
                                node.secondaryRange = ConfigLookup.getOrNull(newConfig, SemanticsKeys.VERTICAL_RANGE) as AxisRange?
                                if (!node.holders.contains(node)) {
                                    continue
                                }
                                view.snapshotObserver.a(node, bridge.snapshotReadCallback, SemanticsCallback(6, node, bridge))
                                continue
                            } else if (key == SemanticsKeys.FOCUSED) {
                                val focused = entry.value as Boolean
                                // Gaining focus first sends a type-8 event for the semantics id. A
                                // 2048/0 event follows whether focus was gained or lost.
                                if (focused) {
                                    bridge.dispatchEvent(bridge.createEvent(bridge.virtualIdOf(semanticsId), 8))
                                }
                                AccessibilityBridge.sendEvent(bridge, bridge.virtualIdOf(semanticsId), 2048, 0, 8)
                            } else {
                                if (key == SemanticsActionKeys.CUSTOM_ACTIONS) {
                                    val newActions = newConfig.a(SemanticsActionKeys.CUSTOM_ACTIONS) as List<*>
                                    val oldActions = ConfigLookup.getOrNull(oldConfig, SemanticsActionKeys.CUSTOM_ACTIONS) as List<*>?
                                    if (oldActions == null) {
                                        if (newActions.isNotEmpty()) {
                                            sendRefreshClear = true
                                        }
                                        continue
                                    }
                                    // Non-empty action lists end in a cast error here
                                    val newLabels = LinkedHashSet<Any?>()
                                    if (newActions.size > 0) {
                                        newActions[0]!!.javaClass
                                        throw ClassCastException()
                                    }
                                    val oldLabels = LinkedHashSet<Any?>()
                                    if (oldActions.size > 0) {
                                        oldActions[0]!!.javaClass
                                        throw ClassCastException()
                                    }
                                    // When both lists are empty, the two label sets are equal and
                                    // no refresh is flagged.
                                    if (newLabels.containsAll(oldLabels) && oldLabels.containsAll(newLabels)) {
                                        sendRefreshClear = false
                                        continue
                                    }
                                } else if (entry.value is LabeledAction) {
                                    val action = entry.value as LabeledAction
                                    val oldValue = ConfigLookup.getOrNull(oldConfig, key)
                                    // Two actions count as the same when they are the same
                                    // instance, or when they share a label and their actions are
                                    // both null or both non-null. For example, label "Open" with
                                    // an old action and no new action counts as different, so a
                                    // refresh is flagged.
                                    val sameAction = if (action !== oldValue) {
                                        if (oldValue is LabeledAction && action.label == oldValue.label) {
                                            val oldAction = oldValue.action
                                            val newAction = action.action
                                            (newAction != null || oldAction == null) && (newAction == null || oldAction != null)
                                        } else {
                                            false
                                        }
                                    } else {
                                        true
                                    }
                                    if (sameAction) {
                                        sendRefreshClear = false
                                        continue
                                    }
                                }
                                // Any other changed key, and any changed action not matched above,
                                // flags the generic refresh.
                                sendRefreshClear = true
                            }
                        }
                    }

                    if (!sendRefreshClear) {
                        // A property that disappeared from the node also counts as a change
                        for (oldEntry in oldConfig) {
                            if (!semantics.config().b.containsKey(oldEntry.key)) {
                                sendRefreshClear = true
                                break
                            }
                        }
                    }

                    if (sendRefreshClear) {
                        AccessibilityBridge.sendEvent(bridge, bridge.virtualIdOf(id), 2048, 0, 8)
                    }
                }

                val newPendingClearSet = CompactSet(0)
                val oldPendingClearSet = bridge.pendingClearSet
                val iterator = CompactSetIterator(oldPendingClearSet)
                // Each pane recorded in an earlier pass whose current node no longer has a
                // PANE_TITLE, or which is gone from the tree, gets an event with 32. The event
                // carries its title from the previous snapshot, or null when there is none.
                while (iterator.hasNext()) {
                    val id = (iterator.next() as Number).toInt()
                    val node = bridge.currentSemanticsMap()[id]?.node
                    if (node != null && node.config().b.containsKey(SemanticsKeys.PANE_TITLE)) {
                        continue
                    }

                    newPendingClearSet.add(id)

                    val paneTitle = oldNodesById[id]?.config?.let { ConfigLookup.getOrNull(it, SemanticsKeys.PANE_TITLE) as String? }
                    bridge.sendEventWithText(id, 32, paneTitle)
                }

                // Ids are removed only after the iteration ends, so the set is never changed while
                // it is being iterated.
                for (i in 0 until newPendingClearSet.count) {
                    oldPendingClearSet.remove(newPendingClearSet.items[i])
                }

                oldNodesById.clear()
                for (entry in bridge.currentSemanticsMap().entries) {
                    // add returns true only for an id not yet in the set. So the event with 16 is
                    // sent once per pane appearance, not on every pass while the pane stays
                    // visible.
                    if (entry.value.node.config().b.containsKey(SemanticsKeys.PANE_TITLE) && oldPendingClearSet.add(entry.key)) {
                        val paneTitle = entry.value.node.unmergedConfig.a(SemanticsKeys.PANE_TITLE) as String?
                        bridge.sendEventWithText(entry.key, 16, paneTitle)
                    }

                    // A snapshot of each current node is stored, and the next run compares against
                    // these.
                    oldNodesById[entry.key] = SemanticsSnapshot(entry.value.node, bridge.currentSemanticsMap())
                }

                // The new root snapshot is stored and snapshotChanged is reset, so the next pass
                // starts from this tree.
                bridge.currentRoot = SemanticsSnapshot(view.semanticsOwner.a(), bridge.currentSemanticsMap())
                bridge.snapshotChanged = false
            }

            15 -> {
                val selector = target as FrameSelector
                // 8 is View.GONE.
                selector.visibility = 8
            }

            16 -> {
                val drawable = target as ShimmerDrawable
                // invalidateSelf asks the drawable's callback to redraw it.
                drawable.invalidateSelf()
            }

            17 -> com.vallania.sdk.flow.components.video.template.hybrid.bridge.b_2.a(target as com.vallania.sdk.flow.components.endcard.v_2)
            18 -> (target as com.vallania.sdk.flow.components.video.template.hybrid.bridge.g_2).a()
            19 -> {
                val job = target as NetworkRequestTask
                // The request is finished with a RequestFailure wrapping a TimeoutException. The
                // first argument passed to finish is true.
                job.finish(true, null, RequestFailure(TimeoutException("NetworkRequest timeout reached")))
            }

            20 -> AppLovinBannerAdapter.a(target as AppLovinBannerAdapter)
            21 -> VerveBannerAdapter.b(target as VerveBannerAdapter)
            22 -> {
                val binding = target as OverlayBinding
                val primaryView = binding.primaryView as ImageView
                // Kinds 22 and 23 do the same thing. Both views are hidden only when the primary
                // view is VISIBLE (0), and nothing happens otherwise.
                if (primaryView.visibility == 0) {
                    val secondaryView = binding.secondaryView as ImageView
                    BaseServiceWrapper.setViewsVisible(false, primaryView, secondaryView)
                }
            }

            23 -> {
                val binding = target as OverlayBinding
                val primaryView = binding.primaryView as ImageView
                if (primaryView.visibility == 0) {
                    val secondaryView = binding.secondaryView as ImageView
                    BaseServiceWrapper.setViewsVisible(false, primaryView, secondaryView)
                }
            }

            // The recorder service is updated with a null argument.
            24 -> (target as CircularRecorderService).update(null)
            25 -> {
                val controller = target as DashWindowController
                // The current page is rendered only while the controller reports that it is
                // showing.
                if (controller.isShowing()) controller.renderCurrentPage()
            }

            26 -> {
                val host = target as LiveServiceHost
                // The timer in the host's bound content is started each time this kind runs.
                host.binding.content.timer.start()
            }

            // The tag chips are rendered again from the editor's current state.
            27 -> (target as YoutubeTagEditor).renderTagChips()
            28 -> AppLovinFullscreenActivity.d(target as AppLovinFullscreenActivity)
            else -> MessagingServiceImpl.d(target as CommunicatorMessageImpl)
        }
    }

}
