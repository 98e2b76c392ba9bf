/*
 * Routes Android Handler messages to one of eleven kinds of work, chosen by the kind value fixed
 * at construction, and casts the shared sink object to the type that kind expects. Messages run in
 * order on the handler's looper thread. Locks guard state shared with other threads, such as codec
 * queues, DRM sessions and broadcast lists. Some branches reschedule themselves on this same
 * handler, as the one-second bitrate loop and the countdown ticks do. If the sink is the wrong
 * type for the kind, the first message fails with a ClassCastException.
 */
package app.media

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.os.StrictMode
import android.os.SystemClock
import android.util.Log
import android.util.Pair
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import app.bitrate.BitrateSampler
import app.broadcast.PendingBroadcast
import app.discover.util.CountDownState
import app.drm.DrmEventListener
import app.drm.DrmLoadInfo
import app.drm.DrmResponse
import app.drm.DrmSession
import app.imaging.CodecHolder
import app.imaging.CodecInputBuffer
import app.instrument.CrashGuard
import image.ReceiverRegistry
import app.messenger.MessengerRegistry
import app.settings.SettingsAdapter
import app.settings.SettingsFragment
import com.dalnetix.lily.live.services.IRCService
import com.blankj.utilcode.util.MessengerUtils
import com.facebook.internal.PlatformServiceClient
import com.google.common.base.Preconditions
import com.google.common.collect.ImmutableList
import java.io.FileInputStream
import java.io.IOException

/**
 * A single Handler whose behaviour depends on kind; the sink field holds a different object per
 * kind, for example a CountDownState for kind 7 or a DrmSession for kind 8.
 */
class UiHandler : Handler {

    /**
     * Branch selector read by handleMessage; values 0 to 9 each have their own branch, and any
     * other value treats the sink as a MessengerUtils.ServerService.
     */
    val kind: Int

    /**
     * Target of every branch. It is cast on each message to the type the kind needs and is never
     * checked up front.
     */
    val sink: Any

    /**
     * Binds to the calling thread's looper through Handler's no-argument constructor.
     */
    constructor(sink: Any, tickMode: Int) : super() { this.sink = sink; kind = tickMode }

    /**
     * Binds to the given looper, so messages run on that looper's thread.
     */
    constructor(sink: Any, looper: Looper, tickMode: Int) : super(looper) { this.sink = sink; kind = tickMode }

    /**
     * Same input-queueing steps as kind 0 but against a CodecHolder and its pool: what 1 queues a
     * plain buffer, 2 a secure buffer, 3 opens the condition, 4 applies parameters, and any other
     * value records an error.
     */
    private fun queueCodecInput(msg: Message) {
        val holder = sink as CodecHolder
        var buffer: CodecInputBuffer? = null
        when (msg.what) {
            1 -> {
                buffer = msg.obj as CodecInputBuffer
                val index = buffer.index
                val size = buffer.size
                val presentationTimeUs = buffer.presentationTimeUs
                val flags = buffer.flags
                // Codec failures are stored in pendingException rather than thrown, so the handler
                // thread keeps running and the error waits for whoever reads that reference.
                try {
                    holder.codec.queueInputBuffer(index, 0, size, presentationTimeUs, flags)
                } catch (e: RuntimeException) {
                    val pending = holder.pendingException
                    // only the first failure is kept
                    while (!pending.compareAndSet(null, e) && pending.get() == null) {
                    }
                }
            }
            2 -> {
                buffer = msg.obj as CodecInputBuffer
                val index = buffer.index
                val cryptoInfo = buffer.cryptoInfo
                val presentationTimeUs = buffer.presentationTimeUs
                val flags = buffer.flags
                try {
                    // queueSecureInputBuffer calls from every CodecHolder are serialized through
                    // this one class-wide lock.
                    synchronized(CodecHolder.QUEUE_SECURE_LOCK) {
                        holder.codec.queueSecureInputBuffer(index, 0, cryptoInfo, presentationTimeUs, flags)
                    }
                } catch (e: RuntimeException) {
                    val pending = holder.pendingException
                    while (!pending.compareAndSet(null, e) && pending.get() == null) {
                    }
                }
            }
            // Opens the condition only after every message posted before this one has been
            // handled, because the queue runs in order.
            3 -> holder.condition.open()
            4 -> {
                val params = msg.obj as Bundle
                try {
                    holder.codec.setParameters(params)
                } catch (e: RuntimeException) {
                    val pending = holder.pendingException
                    while (!pending.compareAndSet(null, e) && pending.get() == null) {
                    }
                }
            }
            else -> {
                val pending = holder.pendingException
                // An unknown what is recorded as a failure whose message is the what number; for
                // example, what 7 gives IllegalStateException("7").
                val error = IllegalStateException(msg.what.toString())
                while (!pending.compareAndSet(null, error) && pending.get() == null) {
                }
            }
        }
        // buffer is set only for what 1 and 2, so only those messages return their object to the
        // shared pool, under the pool's own lock.
        val recycled = buffer
        if (recycled != null) {
            val pool = CodecHolder.PARAMS_POOL
            synchronized(pool) {
                pool.add(recycled)
            }
        }
    }

    /**
     * Runs one countdown step under the state lock. A cancelled state does nothing; otherwise each
     * step either finishes, schedules a short final wait, or ticks and schedules the next step on
     * this handler.
     */
    private fun tickCountDown(msg: Message) {
        val state = sink as CountDownState
        synchronized(state) {
            if (!state.cancelled) {
                // Remaining time is measured against the monotonic elapsedRealtime clock, so
                // wall-clock changes do not shift it.
                val remaining = state.stopTimeInFuture - SystemClock.elapsedRealtime()
                // When the stop time is reached or past, onFinish is called and no further message
                // is posted, which ends the loop; a null listener gets no call.
                if (remaining <= 0L) {
                    state.listener?.onFinish()
                } else if (remaining < state.interval) {
                    // With less than one interval left there is no tick, only a wait for the exact
                    // rest: 400 ms remaining with a 1000 ms interval posts the next step 400 ms
                    // later, and that step finishes.
                    sendMessageDelayed(obtainMessage(1), remaining)
                } else {
                    val tickStart = SystemClock.elapsedRealtime()
                    // This path requires a listener; a null one throws here.
                    state.listener!!.onTick(remaining)
                    // skip ticks that the listener took too long for
                    var delay = tickStart + state.interval - SystemClock.elapsedRealtime()
                    // Example: with a 1000 ms interval and an onTick that takes 1300 ms, delay
                    // starts at -300 and is raised to 700. The next tick lands on the original
                    // 1000 ms grid, and one tick is dropped.
                    while (delay < 0L) {
                        delay += state.interval
                    }
                    // While paused, this tick still fires but nothing is rescheduled, so the loop
                    // stops until something posts message 1 again.
                    if (!state.paused) {
                        sendMessageDelayed(obtainMessage(1), delay)
                    }
                }
            }
        }
    }

    /**
     * Handles a (request, response) pair for a DrmSession: what 1 is a provisioning response, what
     * 2 a key response, and any other what is ignored. A response is used only if its request is
     * the one the session is still waiting for, so late replies to replaced requests are dropped.
     */
    private fun handleDrmResponse(msg: Message) {
        val pair = msg.obj as Pair<*, *>
        val request = pair.first
        val response = pair.second
        if (msg.what != 1) {
            if (msg.what == 2) {
                val session = sink as DrmSession
                // The identity check and the open check drop stale responses and responses that
                // arrive after close; clearing the field marks the request as handled.
                if (request === session.currentKeyRequest && session.isOpen()) {
                    session.currentKeyRequest = null
                    val loadInfo: DrmLoadInfo
                    // keyRequestInfo must be set here, or checkNotNull throws; it is read and
                    // cleared under the session lock.
                    synchronized(session.lock) {
                        val requestInfo = Preconditions.checkNotNull(session.keyRequestInfo)
                        loadInfo = DrmLoadInfo()
                        requestInfo.builder.build()
                        session.keyRequestInfo = null
                    }
                    // A response that is an Exception or a NoSuchMethodError came from the request
                    // itself and is reported through onError(false, ...); anything else is treated
                    // as a DrmResponse.
                    if (response !is Exception && response !is NoSuchMethodError) {
                        val error: Throwable
                        try {
                            val data = (response as DrmResponse).data
                            val keySetId = session.mediaDrm.provideKeyResponse(session.sessionId, data)
                            // The stored offline key set id is replaced only when one already
                            // exists and the new id is non-empty; a null or empty id keeps the old
                            // one.
                            if (session.offlineLicenseKeySetId != null && keySetId != null && keySetId.size != 0) {
                                session.offlineLicenseKeySetId = keySetId
                            }
                            // On success the session moves to state 4 and every listener gets
                            // onKeysLoaded; the early return skips the error report below.
                            session.state = 4
                            val dispatcher = session.eventDispatcher
                            val listeners: Set<*>
                            // The listener set is read under the dispatcher lock but iterated
                            // outside it, so the callbacks run without that lock held.
                            synchronized(dispatcher.lock) {
                                listeners = dispatcher.listeners
                            }
                            for (listener in listeners) {
                                (listener as DrmEventListener).onKeysLoaded(loadInfo)
                            }
                            return
                        } catch (e: Exception) {
                            error = e
                        } catch (e: NoSuchMethodError) {
                            error = e
                        }
                        // Failures from provideKeyResponse or from the DrmResponse cast are
                        // reported through onError(true, ...), which sets them apart from failed
                        // requests in the else branch.
                        session.onError(true, error)
                    } else {
                        session.onError(false, response as Throwable)
                    }
                }
            }
        } else {
            val session = sink as DrmSession
            val provisioning = session.provisioningManager
            // A provisioning result is accepted only while the session is in state 2 or open, and
            // only for the request it is still waiting on.
            if (request === session.currentProvisionRequest && (session.state == 2 || session.isOpen())) {
                session.currentProvisionRequest = null
                // A failed request reports onProvisionError with false. A failure while applying
                // the response reports it with true and returns before the waiting sessions are
                // touched.
                if (response is Exception) {
                    provisioning.onProvisionError(response, false)
                } else {
                    try {
                        session.mediaDrm.provideProvisionResponse((response as DrmResponse).data)
                    } catch (e: Exception) {
                        provisioning.onProvisionError(e, true)
                        return
                    }
                    // After success the provisioning session is cleared, and the waiting list is
                    // copied and emptied before any session is reopened, so the loop walks a fixed
                    // snapshot. Each session that reopens requests its license through
                    // doLicense(true).
                    provisioning.provisioningSession = null
                    val waiting = provisioning.sessionsAwaitingProvisioning
                    val sessions = ImmutableList.copyOf(waiting)
                    waiting.clear()
                    for (pending in sessions) {
                        val pendingSession = pending as DrmSession
                        if (pendingSession.openInternal()) {
                            pendingSession.doLicense(true)
                        }
                    }
                }
            }
        }
    }

    /**
     * Measures the bytes counted for this app's uid since the previous call and, when the rate is
     * at least 10 kbps, reports it to the BandwidthCallback. The first call only records a
     * baseline, and read failures skip the report but still reset the sample time.
     */
    fun sampleBitrate() {
        Log.d("Bitrate", "add Sample ")
        val reader: NetworkStatsReader
        // The reader is created once, lazily, under the class lock, and later calls reuse it.
        synchronized(NetworkStatsReader::class.java) {
            if (NetworkStatsReader.instance == null) {
                val created = NetworkStatsReader()
                created.statsPath = "/proc/net/xt_qtaguid/stats"
                NetworkStatsReader.instance = created
            }
            reader = NetworkStatsReader.instance!!
        }
        val myUid = android.os.Process.myUid()
        val lineReader = NetworkStatsReader.lineReader
        // Disk reads are allowed on this thread for the file read, and the outer finally restores
        // the previous StrictMode policy even when reading fails.
        val policy = StrictMode.allowThreadDiskReads()
        val bytesDelta = try {
            try {
                val stream = FileInputStream(reader.statsPath)
                // The shared line reader is reset to the new stream before each pass, so position
                // and buffered counts from an earlier call are not carried over.
                lineReader.stream = stream
                lineReader.position = 0
                lineReader.available = 0
                val buffer = NetworkStatsReader.buffer.get()
                var totalBytes = 0L
                try {
                    // the first line holds the column headers
                    lineReader.skipLine()
                    var line = 2
                    while (true) {
                        val length = lineReader.readLine(buffer)
                        if (length == -1) {
                            break
                        }
                        try {
                            val scanner = NetworkStatsReader.scanner
                            scanner.buffer = buffer
                            scanner.position = 0
                            scanner.length = length
                            scanner.delimiterSet = false
                            if (buffer == null) {
                                throw IllegalStateException("Must call reset first")
                            }
                            scanner.delimiter = ' '
                            scanner.delimiterSet = true
                            if (buffer == null) {
                                throw IllegalStateException("Must call reset first")
                            }
                            scanner.skip()
                            // A line with nothing after its first token is skipped.
                            if (scanner.atEnd()) {
                                continue
                            }
                            if (scanner.buffer == null) {
                                throw IllegalStateException("Must call reset first")
                            }
                            if (!scanner.delimiterSet) {
                                throw IllegalStateException("Must call useDelimiter first")
                            }
                            scanner.skip()
                            // Only rows whose uid field equals this process's uid are summed; rows
                            // for other uids are skipped.
                            if (scanner.nextInt() != myUid) {
                                continue
                            }
                            if (scanner.buffer == null) {
                                throw IllegalStateException("Must call reset first")
                            }
                            if (!scanner.delimiterSet) {
                                throw IllegalStateException("Must call useDelimiter first")
                            }
                            scanner.skip()
                            if (scanner.buffer == null) {
                                throw IllegalStateException("Must call reset first")
                            }
                            if (!scanner.delimiterSet) {
                                throw IllegalStateException("Must call useDelimiter first")
                            }
                            scanner.skip()
                            if (scanner.buffer == null) {
                                throw IllegalStateException("Must call reset first")
                            }
                            if (!scanner.delimiterSet) {
                                throw IllegalStateException("Must call useDelimiter first")
                            }
                            scanner.skip()
                            // After three more skips, the next token is parsed and summed as a
                            // Long, so a counter past the Int range is kept whole.
                            totalBytes += scanner.nextLong()
                        } catch (e: NumberFormatException) {
                            // A bad number or a short line is logged and only that line is
                            // skipped; the sum keeps everything read so far.
                            Log.e("QTagParser", "Cannot parse byte count at line" + line + ".")
                        } catch (e: NoSuchElementException) {
                            Log.e("QTagParser", "Invalid number of tokens on line " + line + ".")
                        } finally {
                            line++
                        }
                    }
                } finally {
                    // The stream is closed even when reading or parsing throws out of the loop.
                    stream.close()
                }
                val lastTotal = NetworkStatsReader.lastTotalBytes
                // A lastTotalBytes of -1 means there is no baseline yet, so the total is stored
                // and -1 returned; the first sample therefore never reports.
                if (lastTotal == -1L) {
                    NetworkStatsReader.lastTotalBytes = totalBytes
                    -1L
                } else {
                    // Example: totals of 1,200,000 and then 1,450,000 give a delta of 250,000
                    // bytes.
                    val delta = totalBytes - lastTotal
                    NetworkStatsReader.lastTotalBytes = totalBytes
                    delta
                }
            } catch (e: IOException) {
                Log.e(
                    "QTagParser",
                    "Error reading from /proc/net/xt_qtaguid/stats. Please check if this file exists."
                )
                -1L
            }
        } finally {
            StrictMode.setThreadPolicy(policy)
        }
        // Locks this handler so that concurrent callers of this public method update
        // lastSampleTime one at a time.
        synchronized(this) {
            val now = SystemClock.elapsedRealtime()
            // lastSampleTime is set after this check whether or not a rate was reported, so the
            // next elapsed time is measured from now.
            if (bytesDelta != -1L) {
                val sampler = sink as BitrateSampler
                val monitor = BitrateController.state
                val elapsed = now - sampler.lastSampleTime
                synchronized(monitor) {
                    if (elapsed != 0L) {
                        // Bytes per millisecond times 8 is kilobits per second: 250,000 bytes over
                        // 1000 ms gives 2000. An elapsed time of 0 is skipped to avoid dividing by
                        // zero, and rates below 10 are not reported, including negative ones that
                        // occur when the total falls.
                        val kbps = bytesDelta * 1.0 / elapsed * 8.0
                        if (!(kbps < 10.0)) {
                            Log.d("Bitrate", "on Bandwidth ")
                            val callback = monitor.listener as BandwidthCallback?
                            callback?.onBandwidth(kbps)
                        }
                    }
                }
            }
            (sink as BitrateSampler).lastSampleTime = now
        }
    }

    /**
     * Dispatches on kind first and then, inside most branches, on msg.what. Unhandled what values
     * go to Handler's default handling in several branches and are recorded or thrown in others.
     */
    public override fun handleMessage(msg: Message) {
        when (kind) {
            0 -> {
                // Kind 0 queues codec input for an AsyncBufferEnqueuer in the same way
                // queueCodecInput does for a CodecHolder.
                val enqueuer = sink as AsyncBufferEnqueuer
                var params: InputBufferParams? = null
                when (msg.what) {
                    1 -> {
                        params = msg.obj as InputBufferParams
                        val index = params.index
                        val size = params.size
                        val presentationTimeUs = params.presentationTimeUs
                        val flags = params.flags
                        try {
                            enqueuer.codec.queueInputBuffer(index, 0, size, presentationTimeUs, flags)
                        } catch (e: RuntimeException) {
                            val pending = enqueuer.pendingException
                            // only the first failure is kept
                            while (!pending.compareAndSet(null, e) && pending.get() == null) {
                            }
                        }
                    }
                    2 -> {
                        params = msg.obj as InputBufferParams
                        val index = params.index
                        val cryptoInfo = params.cryptoInfo
                        val presentationTimeUs = params.presentationTimeUs
                        val flags = params.flags
                        try {
                            // Secure queueing is serialized across all AsyncBufferEnqueuer
                            // instances by this class-wide lock.
                            synchronized(AsyncBufferEnqueuer.QUEUE_SECURE_LOCK) {
                                enqueuer.codec.queueSecureInputBuffer(index, 0, cryptoInfo, presentationTimeUs, flags)
                            }
                        } catch (e: RuntimeException) {
                            val pending = enqueuer.pendingException
                            while (!pending.compareAndSet(null, e) && pending.get() == null) {
                            }
                        }
                    }
                    3 -> enqueuer.condition.open()
                    4 -> {
                        val parameters = msg.obj as Bundle
                        try {
                            enqueuer.codec.setParameters(parameters)
                        } catch (e: RuntimeException) {
                            val pending = enqueuer.pendingException
                            while (!pending.compareAndSet(null, e) && pending.get() == null) {
                            }
                        }
                    }
                    else -> {
                        val pending = enqueuer.pendingException
                        val error = IllegalStateException(msg.what.toString())
                        while (!pending.compareAndSet(null, error) && pending.get() == null) {
                        }
                    }
                }
                // Only what 1 and 2 set params, so only their objects are returned to the pool for
                // reuse.
                val recycled = params
                if (recycled != null) {
                    val pool = AsyncBufferEnqueuer.PARAMS_POOL
                    synchronized(pool) {
                        pool.add(recycled)
                    }
                }
            }
            1 -> {
                // Kind 1 runs the LocalBroadcastManager's pending broadcasts for what 1 and hands
                // every other message to Handler.
                if (msg.what != 1) {
                    super.handleMessage(msg)
                } else {
                    (sink as LocalBroadcastManager).executePendingBroadcasts()
                }
            }
            2 -> {
                if (msg.what != 1) {
                    super.handleMessage(msg)
                } else {
                    // Kind 2 sends msg.obj as a channel message when a connection exists: login
                    // demo and token abc queue PRIVMSG #demo :abc. With no connection the token is
                    // dropped.
                    val service = sink as IRCService
                    val connection = service.connection
                    if (connection != null) {
                        val token = msg.obj as String
                        val channel = "#" + service.config.account.getLogin()
                        val writer = connection.writer
                        val content = "PRIVMSG " + channel + " :" + token
                        // The line is appended while holding the queue's monitor, and notify wakes
                        // one thread waiting on that monitor.
                        synchronized(writer.queue) {
                            writer.queue.addElement(content)
                            (writer.queue as java.lang.Object).notify()
                        }
                    }
                }
            }
            3 -> {
                // Both CrashGuard checks and both catch blocks send any Throwable from this branch
                // to CrashGuard.handle instead of letting it propagate directly.
                if (!CrashGuard.isCrashing(this)) {
                    try {
                        if (!CrashGuard.isCrashing(this)) {
                            try {
                                val client = sink as PlatformServiceClient
                                // Only the reply message the client waits for is handled. A bundle
                                // that has an error type delivers a null callback; otherwise the
                                // whole bundle is delivered.
                                if (msg.what == client.replyMessage) {
                                    val data = msg.data
                                    if (data.getString("com.facebook.platform.status.ERROR_TYPE") != null) {
                                        client.callback(null)
                                    } else {
                                        client.callback(data)
                                    }
                                    try {
                                        // The client unbinds itself after its reply; an
                                        // IllegalArgumentException from unbinding is ignored.
                                        client.context.unbindService(client)
                                    } catch (e: IllegalArgumentException) {
                                        // the service was already unbound
                                    }
                                }
                            } catch (e: Throwable) {
                                CrashGuard.handle(this, e)
                            }
                        }
                    } catch (e: Throwable) {
                        CrashGuard.handle(this, e)
                    }
                }
            }
            4 -> {
                if (msg.what == 1) {
                    // Kind 4 drains pending broadcasts for what 1. Each batch is copied and
                    // cleared under the receivers lock and then delivered outside it, and the loop
                    // repeats until nothing is pending.
                    val registry = sink as ReceiverRegistry
                    while (true) {
                        val size: Int
                        val broadcasts: Array<PendingBroadcast?>
                        synchronized(registry.receivers) {
                            size = registry.pendingBroadcasts.size
                            if (size <= 0) {
                                // This return leaves handleMessage entirely, so what 1 never
                                // reaches super.handleMessage below.
                                return
                            }
                            broadcasts = arrayOfNulls(size)
                            registry.pendingBroadcasts.toArray(broadcasts)
                            registry.pendingBroadcasts.clear()
                        }
                        for (i in 0 until size) {
                            val broadcast = broadcasts[i]!!
                            val records = broadcast.receivers
                            val count = records.size
                            for (j in 0 until count) {
                                val record = records[j]
                                // Receivers marked dead after a batch was copied are skipped.
                                if (!record.dead) {
                                    record.receiver.onReceive(registry.appContext, broadcast.intent)
                                }
                            }
                        }
                    }
                }
                // Reached only for what values other than 1.
                super.handleMessage(msg)
            }
            5 -> queueCodecInput(msg)
            6 -> {
                when (msg.what) {
                    1 -> {
                        // What 1 samples and reposts itself after 1000 ms, which makes a
                        // one-second loop on this handler. What 2 takes a last sample and removes
                        // the pending what 1 to stop that loop, and any other what throws.
                        sampleBitrate()
                        sendEmptyMessageDelayed(1, 1000L)
                    }
                    2 -> {
                        sampleBitrate()
                        removeMessages(1)
                    }
                    else -> throw IllegalArgumentException("Unknown what=" + msg.what)
                }
            }
            7 -> tickCountDown(msg)
            8 -> handleDrmResponse(msg)
            9 -> {
                if (msg.what == 1) {
                    val fragment = sink as SettingsFragment
                    // The adapter is installed and the screen attached only when the fragment has
                    // a preference screen.
                    val screen = fragment.preferenceManager.preferenceScreen
                    if (screen != null) {
                        fragment.listView.setAdapter(SettingsAdapter(screen))
                        screen.onAttached()
                    }
                }
            }
            else -> {
                // The default branch keeps a map of client messengers keyed by arg1. What 0 stores
                // replyTo, what 1 removes it, and what 2 passes the message to sendMsg2Client and
                // then to the subscriber registered under the MESSENGER_UTILS key. Other values go
                // to Handler.
                val service = sink as MessengerUtils.ServerService
                val clients = service.mClientMap
                when (msg.what) {
                    0 -> clients.put(msg.arg1, msg.replyTo)
                    1 -> clients.remove(msg.arg1)
                    2 -> {
                        service.sendMsg2Client(msg)
                        val data = msg.data
                        if (data != null) {
                            val key = data.getString("MESSENGER_UTILS")
                            // the subscriber registered under this key receives the data
                            if (key != null && MessengerRegistry.subscribers.get(key) != null) {
                                (MessengerRegistry.subscribers.get(key) as MessengerUtils.MessageCallback).messageCall(data)
                            }
                        }
                    }
                    else -> super.handleMessage(msg)
                }
            }
        }
    }
}
