/*
 * Five untyped fields are cast by each method to the types its role needs, so an instance serves
 * one role: saving and loading a cache index as a versioned, checksummed file (storeFully and
 * load, sharing readEntry and hashEntry), buffering one request payload for a transport,
 * hit-testing and dispatching pointer changes, or filling an end-screen list of clip, video and
 * open-tab rows. A field of another type makes the cast throw. The closed flag is shared: index
 * callbacks set it and storeIncremental writes only while it is set, measureLayoutPass uses it
 * against reentry, and bindState reads it to add the open-tab row.
 */
package app.selmerel

import android.content.Context
import android.graphics.Point
import android.hardware.display.DisplayManager
import android.util.SparseArray
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.compose.runtime.ParcelableSnapshotMutableIntState
import androidx.compose.ui.node.LayoutNode
import androidx.compose.ui.platform.AndroidComposeView
import com.dalnetix.lily.live.R
import com.google.android.material.imageview.ShapeableImageView
import com.google.common.base.Preconditions
import com.google.common.collect.ImmutableList
import com.google.common.collect.ImmutableMap
import com.google.common.io.ByteStreams
import com.moloco.sdk.internal.publisher.h0_2
import java.io.BufferedInputStream
import java.io.DataInputStream
import java.io.DataOutputStream
import java.io.File
import java.io.FileInputStream
import java.io.IOException
import java.security.InvalidAlgorithmParameterException
import java.security.InvalidKeyException
import java.util.HashMap
import javax.crypto.Cipher
import javax.crypto.CipherInputStream
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec
import kotlin.Pair
import app.ads.callbacks.ScriptInjector
import app.background.ClickHandler
import app.cache.CacheEntry
import app.cache.CacheOutputStream
import app.cache.CacheSink
import app.cache.ContentMetadata
import app.cache.LengthCodec
import app.cache.MetadataBuilder
import app.converter.EventConverter
import app.binding.StatusRowBinding
import app.binding.VideoRowBinding
import twitch.endscreen.ClickListener
import twitch.endscreen.ClipsState
import twitch.endscreen.VodNone
import twitch.endscreen.VodReady
import app.geometry.PointOffset
import app.image.ImageLoader
import app.input.PointerEventData
import app.io.IoUtils
import svg.KickRepository
import app.layout.IndexRangeState
import app.logging.AppContext
import app.math.MathUtils
import app.node.HitResult
import app.payload.MessageCodec
import app.payload.PayloadStream
import app.pointer.PointerTracker
import app.pointer.input.PointerChange
import app.pointer.input.PointerNode
import app.ranges.RangeUtils
import app.live.actions.MethodDescriptor
import app.live.actions.RequestInfo
import app.live.actions.Response2
import app.rpc.StreamOptions
import app.stream.TransportStream
import app.transport.Metadata
import app.transport.Sink
import app.twitch.DateRegexHolder

class CacheStore : CacheSink, Sink {
    /**
     * Cast as MethodDescriptor in close, MessageCodec in toResult, LayoutNode in hit-testing,
     * StatusRowBinding for rows, the index int state in setScrollIndex, or an optional Cipher in
     * load.
     */
    var holder: Any? = null
    /**
     * Cast as TransportStream, String, the reused HitResult queue, LayoutInflater,
     * IndexRangeState, or the CacheOutputStream that storeFully creates once and then resets onto
     * each new file.
     */
    var view: Any? = null
    /**
     * Cast as span Metadata, MessageCodec, DisplayManager, PointerTracker, the scroll-position int
     * state, or the SecretKeySpec that load decrypts with.
     */
    var metadata: Any? = null
    /**
     * storeFully clears it after a complete write, and load requires it to be clear.
     */
    var closed: Boolean = false
    /**
     * Cast as the payload bytes (null until writePayload, cleared by close), RequestInfo,
     * EventConverter, Context, or the ScriptInjector naming the primary and secondary index files.
     */
    var data: Any? = null

    constructor() {
        metadata = ImmutableMap.of<Any, Any>()
        closed = true
        data = ImmutableList.of<Any>()
    }

    // Leaves every field at its default value.
    constructor(variant: Int)

    companion object {
        // Combines id, key hash and metadata with times-31 steps in wrapping Int arithmetic.
        // Versions below 2 hash only the content length, since readEntry rebuilds their metadata
        // from a length alone. Example: id 2 and key hash 5 give 67, and metadata hash 3 then
        // gives 67*31+3 = 2080. Callers sum these per entry, so the checksum does not depend on
        // entry order.
        @JvmStatic
        fun hashEntry(entry: CacheEntry, version: Int): Int {
            var result = entry.id * 31 + entry.key.hashCode()
            if (version < 2) {
                val keyHash = LengthCodec.getContentLength(entry.metadata).hashCode()
                result = result * 31 + keyHash
            } else {
                result = result * 31 + entry.metadata.hashCode()
            }
            return result
        }

        // Reads one record in storeFully's order: int id, modified UTF-8 key, then metadata.
        // Versions below 2 hold only a long content length, which is wrapped under "exo_len" into
        // a copy of ContentMetadata.EMPTY. A short stream fails with an IOException from the
        // reads.
        @JvmStatic
        @Throws(IOException::class)
        fun readEntry(version: Int, stream: DataInputStream): CacheEntry {
            val index = stream.readInt()
            val key = stream.readUTF()
            val keyFlag: ContentMetadata

            if (version < 2) {
                val keySize = stream.readLong()
                val builder = MetadataBuilder()
                builder.put(keySize, "exo_len")
                keyFlag = ContentMetadata.EMPTY.copyWithMutations(builder)
            } else {
                keyFlag = KickRepository.readMetadata(stream)
            }

            return CacheEntry(index, key, keyFlag)
        }
    }

    override fun onStateChanged(_unused: Int) {}

    override fun setRetained(retained: Boolean): Sink {
        return this
    }

    override fun withOptions(options: StreamOptions): Sink {
        return this
    }

    /**
     * The check runs before the casts, so a missing payload fails with that message. writeHeaders
     * then gets holder's descriptor and the bytes, and data and holder are cleared so neither is
     * kept afterwards.
     */
    override fun close() {
        closed = true
        Preconditions.checkState(
            data != null,
            "Lack of request message. GET request is only supported for unary requests",
        )
        val methodDescriptor = holder as MethodDescriptor
        val bytesData = data as ByteArray

        val transport = view as TransportStream
        transport.sink.writeHeaders(methodDescriptor, bytesData)
        data = null
        holder = null
    }

    /**
     * Marks the index dirty so the next storeIncremental rewrites it.
     */
    override fun onEntryChanged(entry: CacheEntry) {
        closed = true
    }

    override fun delete() {
        val scriptInjector = data as ScriptInjector
        (scriptInjector.primary as File).delete()
        (scriptInjector.secondary as File).delete()
    }

    override fun onEntryTouched(entry: CacheEntry, changed: Boolean) {
        closed = true
    }

    /**
     * Either file counts, because load restores from the secondary file when it exists.
     */
    override fun exists(): Boolean {
        val scriptInjector = data as ScriptInjector
        return (scriptInjector.primary as File).exists() || (scriptInjector.secondary as File).exists()
    }

    /**
     * Reads the stream fully into data; a second call fails the null check, and an IOException is
     * rethrown unchecked. Each span then gets outboundMessage(0), outboundMessageSent(0, n, n),
     * outboundWireSize(n) and outboundUncompressedSize(n), in that order, with n the byte count: a
     * 120-byte payload reports 120 for every size. Message index 0 fits the single message this
     * allows.
     */
    override fun writePayload(metadataObj: PayloadStream) {
        val statsContext = metadata as Metadata
        Preconditions.checkState(data == null, "writePayload should not be called multiple times")

        try {
            data = ByteStreams.toByteArray(metadataObj)
        } catch (e: IOException) {
            throw RuntimeException(e)
        }

        val analytics = statsContext.spans
        val c = statsContext.spans

        for (stream in analytics) {
            stream.outboundMessage(0)
        }

        val byteArray = data as ByteArray
        val totalSize = byteArray.size.toLong()
        val byteArray2 = data as ByteArray
        val size2 = byteArray2.size.toLong()
        for (stream in statsContext.spans) {
            val t2 = 0
            stream.outboundMessageSent(t2, totalSize, size2)
        }

        val byteArray3 = data as ByteArray
        val size3 = byteArray3.size.toLong()
        for (stream in c) {
            stream.outboundWireSize(size3)
        }

        val byteArray4 = data as ByteArray
        val uncompressedSize = byteArray4.size.toLong()
        for (stream in c) {
            stream.outboundUncompressedSize(uncompressedSize)
        }
    }

    override fun flush() {
        // No-op
    }

    /**
     * Nullable casts let unset fields reach Response2 as null; closed is passed as the last flag.
     */
    fun toResult(): Response2 {
        return Response2(
            data as RequestInfo?,
            view as String?,
            holder as MessageCodec?,
            metadata as MessageCodec?,
            closed,
        )
    }

    /**
     * Gets display 0's real size from the DisplayManager in metadata. A null manager or a missing
     * display leaves the point at 0,0 and returns null, as does a RuntimeException after a logged
     * warning; a 1080 by 2400 display returns Pair(1080, 2400).
     */
    fun getScreenSize(): Pair<Int?, Int?>? {
        return try {
            val point = Point()
            val manager = metadata as DisplayManager?
            manager?.getDisplay(0)?.getRealSize(point)
            if (point.x > 0 && point.y > 0) {
                Pair(point.x, point.y)
            } else {
                null
            }
        } catch (error: RuntimeException) {
            AppContext.logger.warn()
            null
        }
    }

    override fun initialize(length: Long) {
        // No-op
    }

    override fun isClosed(): Boolean {
        return closed
    }

    /**
     * Inflates without attaching, so the container's layout params apply, then appends, so rows
     * appear in the order bindState calls this.
     */
    fun inflateEndRow(): VideoRowBinding {
        val inflater = view as LayoutInflater
        val binding = holder as StatusRowBinding
        val container = binding.layoutSelmeRelRows as LinearLayout
        val inflated = inflater.inflate(R.layout.item_twitch_end_row, container, false)
        container.addView(inflated)
        return VideoRowBinding.bind(inflated)
    }

    /**
     * Returns bit 1 when dispatchChanges reports true and bit 2 when movement is not suppressed
     * and a change with a nonzero h0_2.d0 offset was consumed; both together give 3. closed is
     * held for the pass, so a nested call returns 0, and the finally block clears it even if
     * conversion or dispatch throws.
     */
    fun measureLayoutPass(state: PointerEventData, tracker: AndroidComposeView, forceLayout: Boolean): Int {
        val envState = metadata as PointerTracker
        val queue = view as HitResult

        if (closed) {
            return 0
        }

        return try {
            closed = true
            val result = (data as EventConverter).convert(state, tracker)
            val changed = result.changes

            // Hit-test every change when no pointer is or was pressed.
            var allRun = true
            var i = 0
            val size = changed.size()
            while (i < size) {
                val node = changed.valueAt(i) as PointerChange
                if (node.pressed || node.previousPressed) {
                    allRun = false
                    break
                }
                i++
            }

            // Hit-tests every change when nothing was pressed, else only those h0_2.r accepts,
            // passing true for type 1. A non-empty result becomes that pointer id's hit path, and
            // clearing the shared queue keeps paths from mixing between pointers.
            i = 0
            val finalSize = changed.size()
            while (i < finalSize) {
                val node = changed.valueAt(i) as PointerChange
                if (allRun || h0_2.r(node)) {
                    val isRoot = node.type == 1
                    (holder as LayoutNode).v(
                        node.position,
                        queue,
                        isRoot,
                        true
                    )
                    if (!queue.isEmpty()) {
                        envState.addHitPath(node.id, queue)
                        queue.clear()
                    }
                }
                i++
            }

            envState.root.removeDetached()

            var flags = 0
            if (envState.dispatchChanges(result, forceLayout)) {
                flags = flags or 1
            }
            // The consumed-movement scan runs only without suppression and stops at the first
            // match.
            if (!result.movementSuppressed) {
                var checkIndex = 0
                val checkCount = changed.size()
                while (checkIndex < checkCount) {
                    val node = changed.valueAt(checkIndex) as PointerChange
                    if (!PointOffset.isEqual(h0_2.d0(node, true), PointOffset.ZERO) && node.isConsumed()) {
                        flags = flags or 2
                        break
                    }
                    checkIndex++
                }
            }
            flags
        } finally {
            closed = false
        }
    }

    /**
     * Skipped while a pass holds closed. Otherwise it clears the converter's previous pointers,
     * disposes each root child in order and empties the list; the size check keeps the do-while
     * from reading content[0] of an empty list.
     */
    fun releaseResources() {
        if (closed) {
            return
        }
        (data as EventConverter).previousPointers.clear()
        val metrics = metadata as PointerTracker
        val materialResources = metrics.root
        val resourceCount = materialResources.children
        val totalSize = resourceCount.size
        if (totalSize > 0) {
            val resources = resourceCount.content
            var index = 0
            do {
                (resources[index] as PointerNode).dispose()
                index++
            } while (index < totalSize)
        }
        materialResources.children.clear()
    }

    /**
     * Rebuilds the list from nothing, appending in order: a placeholder when there are no clips,
     * one row per clip, a video row unless VodNone, and an open-tab row when closed is set. The
     * first row's divider is then hidden so dividers only separate rows, and the note and
     * enable-VOD views show only for VodNone.
     */
    fun bindState(state: ClipsState, isRestoreState: Boolean) {
        val appStore = data as Context
        val statusBinding = holder as StatusRowBinding
        val container = statusBinding.layoutSelmeRelRows as LinearLayout
        val title = statusBinding.tvSelmeRelNote
        container.removeAllViews()
        val items = state.clips
        val vodState = state.vod

        if (items.isEmpty()) {
            val binding = inflateEndRow()
            (binding.ivRowThumb as ShapeableImageView)
                .setBackgroundResource(R.drawable.bg_twitch_end_mini_soft)
            val tag = binding.tvRowIcon
            tag.setVisibility(View.VISIBLE)
            tag.setText("🚩")
            binding.tvRowTitle.setText(R.string.twitch_end_no_clips_title)
            binding.tvRowSubtitle.setText(R.string.twitch_end_no_clips_body)
            (binding.btnRowGo as View).setVisibility(View.GONE)
        }

        for (item in state.clips) {
            val binding = inflateEndRow()
            val ago = binding.tvRowDuration
            val subtitle = binding.tvRowSubtitle
            val action = binding.btnRowGo
            val clip = item.clip
            // The title uses the offset in whole seconds: 95500 ms becomes 95.
            binding.tvRowTitle.setText(
                appStore.getString(
                    R.string.twitch_end_clip_at,
                    DateRegexHolder.formatDuration(item.offsetMillis / 1000),
                ),
            )
            binding.pbRow.setVisibility(if (clip == null) View.VISIBLE else View.GONE)
            // An unfinished clip shows progress and hides the button. A finished one shows its
            // rounded duration as both plural count and label (29.6 s gives 30), loads a thumbnail
            // only when resolveThumbnail returns one, and gets ClickHandler code 24 with the clip.
            if (clip == null) {
                subtitle.setText(R.string.twitch_end_clip_making)
                action.setVisibility(View.GONE)
            } else {
                val views = MathUtils.roundToInt(clip.durationSeconds)
                subtitle.setText(
                    appStore.getResources().getQuantityString(R.plurals.twitch_end_clip_created, views, views),
                )
                ago.setVisibility(View.VISIBLE)
                ago.setText(DateRegexHolder.formatDuration(MathUtils.roundToLong(clip.durationSeconds)))
                val bannerUrl = DateRegexHolder.resolveThumbnail(clip.thumbnailUrl)
                if (bannerUrl != null) {
                    ImageLoader.load(binding.ivRowThumb as ShapeableImageView, bannerUrl)
                }
                action.setText(R.string.twitch_end_watch_clip)
                action.setOnClickListener(
                    ClickHandler(24, this, clip),
                )
            }
        }

        // A ready state shows the duration and gets ClickHandler code 23 with the video; any other
        // non-VodNone state shows progress and processing text, with the button left visible but
        // disabled at 45% alpha.
        if (vodState != VodNone) {
            val binding = inflateEndRow()
            val progressBar = binding.tvRowSubtitle
            val loadingAnim = binding.pbRow
            binding.tvRowTitle.setText(R.string.twitch_end_vod_title)
            val action = binding.btnRowGo
            action.setText(R.string.twitch_end_open)
            if (vodState is VodReady) {
                val vod = vodState.vod
                loadingAnim.setVisibility(View.GONE)
                progressBar.setText(
                    appStore.getString(
                        R.string.twitch_end_vod_ready,
                        DateRegexHolder.formatDuration(vod.durationSeconds),
                    ),
                )
                val imageUrl = DateRegexHolder.resolveThumbnail(vod.thumbnailUrl)
                if (imageUrl != null) {
                    ImageLoader.load(binding.ivRowThumb as ShapeableImageView, imageUrl)
                }
                action.setOnClickListener(
                    ClickHandler(23, this, vod),
                )
            } else {
                loadingAnim.setVisibility(View.VISIBLE)
                progressBar.setText(R.string.twitch_end_vod_processing)
                action.setEnabled(false)
                action.setAlpha(0.45f)
            }
        }

        // The button gets ClickListener code 0 and the whole row code 1, both on this instance.
        if (closed) {
            val binding = inflateEndRow()
            val iconView = binding.ivRowThumb as ShapeableImageView
            iconView.setBackgroundResource(R.drawable.bg_twitch_end_mini_soft)
            iconView.setImageResource(R.drawable.ic_circle_twitch)
            iconView.setScaleType(ImageView.ScaleType.CENTER_INSIDE)
            binding.tvRowTitle.setText(R.string.twitch_end_open_tab_title)
            binding.tvRowSubtitle.setText(R.string.twitch_end_open_tab_body)
            val action = binding.btnRowGo
            action.setText("→")
            action.setContentDescription(appStore.getString(R.string.twitch_end_open_tab_title))
            action.setOnClickListener(ClickListener(this, 0))
            val contentView = binding.rowContainer as View
            contentView.setOnClickListener(ClickListener(this, 1))
        }

        val firstChild = container.getChildAt(0)
        if (firstChild != null) {
            val binding = VideoRowBinding.bind(firstChild)
            val lineView = binding.vRowDivider as View
            lineView.setVisibility(View.GONE)
        }

        val noVod = vodState == VodNone
        title.setVisibility(if (noVod) View.VISIBLE else View.GONE)
        (statusBinding.tvSelmeRelEnableVod as View).setVisibility(if (noVod) View.VISIBLE else View.GONE)
        // The note text is set even when hidden; isRestoreState picks the local wording.
        title.setText(
            if (isRestoreState) R.string.twitch_end_no_vod_local else R.string.twitch_end_no_vod,
        )
    }

    /**
     * Rejects a negative index, then writes the index and scroll-position states. The window is
     * recomputed only when the index changes: the index is floored to a multiple of 30, and the
     * window spans from 100 below that (not under 0) to 130 above it. Index 75 gives bucket 60 and
     * until(0, 190); index 250 gives until(140, 370).
     */
    fun setScrollIndex(index: Int, scrollToPosition: Int) {
        val itemState = holder as ParcelableSnapshotMutableIntState
        val loadState = view as IndexRangeState

        if (!(index >= 0)) {
            val message = "Index should be non-negative ($index)"
            throw IllegalArgumentException(message.toString())
        }

        itemState.intValue = index

        if (index != loadState.lastIndex) {
            loadState.lastIndex = index
            val bucket = (index / 30) * 30
            val start = Math.max(bucket - 100, 0)
            loadState.range.value = RangeUtils.until(start, bucket + 130)
        }

        val animState = metadata as ParcelableSnapshotMutableIntState
        animState.intValue = scrollToPosition
    }

    /**
     * Writes the whole index to startWrite's file: int version 2, int flags 0 (unencrypted), int
     * count, each entry as id, UTF key and metadata, then the int sum of version-2 hashEntry
     * values. On any failure the stream is closed quietly and the error is rethrown with closed
     * unchanged, so the index stays dirty; only a complete write clears it.
     */
    @Throws(IOException::class)
    override fun storeFully(entries: HashMap<Any?, Any?>) {
        val scriptInjector = data as ScriptInjector
        var stream: DataOutputStream? = null
        try {
            val outputFile = scriptInjector.startWrite()
            val outputStream = view as CacheOutputStream?
            if (outputStream == null) {
                view = CacheOutputStream(outputFile)
            } else {
                outputStream.reset(outputFile)
            }
            stream = DataOutputStream(view as CacheOutputStream)
            stream.writeInt(2)
            stream.writeInt(0)
            stream.writeInt(entries.size)

            var hashCode = 0
            // Map keys are not written; each entry's own key and id let load rebuild both maps.
            for (entry in entries.values) {
                val cacheEntry = entry as CacheEntry
                stream.writeInt(cacheEntry.id)
                stream.writeUTF(cacheEntry.key)
                KickRepository.writeMetadata(cacheEntry.metadata, stream)
                val version = 2
                hashCode += CacheStore.Companion.hashEntry(cacheEntry, version)
            }
            stream.writeInt(hashCode)
            // After the new file is complete, deleting the secondary keeps load from renaming it
            // over the fresh primary.
            stream.close()
            (scriptInjector.secondary as File).delete()
        } catch (error: Throwable) {
            IoUtils.closeQuietly(stream)
            throw error
        }
        IoUtils.DEVICE_INFO
        closed = false
    }

    /**
     * Writes only when a change has marked the index dirty.
     */
    @Throws(IOException::class)
    override fun storeIncremental(entries: HashMap<Any?, Any?>) {
        if (!closed) return
        storeFully(entries)
    }

    /**
     * Fills index (key to entry) and keysById (id to key). It requires a clear flag and leaves
     * both maps untouched when neither file exists; an existing secondary file replaces the
     * primary first. A bad version, encrypted data without a cipher, a checksum mismatch, trailing
     * bytes or an IOException clear both maps, including entries already read, and delete both
     * files.
     */
    override fun load(index: HashMap<Any?, Any?>, keysById: SparseArray<Any?>) {
        val closedValue = closed
        val _condition = !closedValue
        Preconditions.checkState(_condition)

        val activeCipher = holder as Cipher?
        val scriptInjector = data as ScriptInjector
        val primaryFile = scriptInjector.primary as File
        val fileB = scriptInjector.primary as File
        val secondaryFile = scriptInjector.secondary as File

        if (!primaryFile.exists() && !secondaryFile.exists()) {
            return
        }

        var inputStream: DataInputStream? = null
        var loaded = false
        try {
            if (secondaryFile.exists()) {
                fileB.delete()
                secondaryFile.renameTo(fileB)
            }

            val fileInputStream = FileInputStream(fileB)
            val bufferedStream = BufferedInputStream(fileInputStream)
            var dataStream = DataInputStream(bufferedStream)
            inputStream = dataStream

            loaded = run readFile@{
                val version = dataStream.readInt()
                if (version < 0 || version > 2) {
                    return@readFile false
                }

                val bitFlag = dataStream.readInt()
                // Bit 0 marks an encrypted body: a plain 16-byte IV follows, the cipher starts in
                // mode 2 (Cipher.DECRYPT_MODE) with metadata's SecretKeySpec, and later reads go
                // through CipherInputStream. Key or IV errors become IllegalStateException, which
                // passes the IOException handler and reaches the caller.
                if (bitFlag and 1 != 0) {
                    if (activeCipher == null) {
                        return@readFile false
                    }
                    val iv = ByteArray(16)
                    dataStream.readFully(iv)
                    val ivSpec = IvParameterSpec(iv)
                    try {
                        val secretKey = metadata as SecretKeySpec
                        IoUtils.DEVICE_INFO
                        activeCipher.init(2, secretKey, ivSpec)
                    } catch (error: InvalidKeyException) {
                        throw IllegalStateException(error)
                    } catch (error: InvalidAlgorithmParameterException) {
                        throw IllegalStateException(error)
                    }

                    val cipherStream = CipherInputStream(bufferedStream, activeCipher)
                    dataStream = DataInputStream(cipherStream)
                    inputStream = dataStream
                }

                val entryCount = dataStream.readInt()
                var totalHash = 0
                var entryIndex = 0
                while (entryIndex < entryCount) {
                    val loadedEntry = CacheStore.Companion.readEntry(version, dataStream)
                    val keyName = loadedEntry.key
                    index.put(keyName, loadedEntry)
                    keysById.put(loadedEntry.id, keyName)
                    totalHash += CacheStore.Companion.hashEntry(loadedEntry, version)
                    entryIndex++
                }

                // The stored sum must equal the recomputed one and nothing may follow it: entry
                // hashes 10 and -3 need a stored 7, and read() must then return -1.
                val expectedFinal = dataStream.readInt()
                val endOfStream = if (dataStream.read() != -1) 0 else 1
                expectedFinal == totalHash && endOfStream != 0
            }
        } catch (error: IOException) {
            loaded = false
        } finally {
            val openStream = inputStream
            if (openStream != null) {
                IoUtils.closeQuietly(openStream)
            }
        }

        if (loaded) {
            return
        }
        index.clear()
        keysById.clear()
        fileB.delete()
        secondaryFile.delete()
    }
}
