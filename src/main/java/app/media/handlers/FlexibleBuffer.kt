/*
 * Holds one integer kind, one untyped data object and one integer position, and the constructor
 * used decides what they mean. Depending on that choice the class acts as a growable char buffer
 * for quoted text, a weak-reference bitmap pool, scratch space for variable-length integer reads,
 * a transport-stream reader factory, a bitmap compressor, or a listener that forwards ad, task and
 * animation callbacks. position changes meaning with the role: write offset, put counter, flag
 * bits, compression quality or id. Each method casts data to the type it expects, so callers must
 * only call methods that match the constructor that built the instance.
 */
package app.media.handlers

import android.graphics.Bitmap
import animation.ActionRunnable
import animation.ConfigSource
import animation.FeedTab
import animation.Timeline
import app.ads.callbacks.AudioMixerState
import app.ads3.AccountDialogClickListener
import app.norvono.BitmapEntry
import app.camera3.RenlaRixMrecListener
import app.codec.Transform
import app.events.EventRunnable
import app.text.BidTokenLogMessage
import app.text.CreateBroadcastContinuation
import bytes.ByteArrayReader
import bytes.ByteConstants
import coil.memory.MemoryCache.Key
import com.appodeal.ads.unified.UnifiedAdCallback
import com.appodeal.ads.unified.UnifiedBannerCallback
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.common.base.Preconditions
import com.google.common.primitives.ImmutableIntArray
import com.google.common.primitives.Ints
import com.my.target.ads.MyTargetView
import com.my.target.common.models.IAdLoadingError
import extractor.ActivityCallback
import extractor.DelegateCallback
import format.Listener2
import format.MimeTypes
import input.PeekableSource
import io.bidmachine.media3.common.b_2
import items.Item
import json.BroadcastStore
import json.DayState
import options.TransformOptions
import resource.AdResponseErrorListener
import util.markers.RenlaRixBannerListener
import session.ActionPayload
import session.AdvertisingIdProviderPrimary
import session.AnimationEndAction
import session.DeviceStats
import tasks.TaskState
import transport.Ac3Reader
import transport.Ac4Reader
import transport.AdvertisingIdProvider
import transport.ClimbParentHost
import transport.DvbSubtitleReader
import transport.EsInfo
import transport.Event2
import transport.FlowCollectorWrapper
import transport.H265Reader
import transport.Id3Reader
import transport.LatmReader
import transport.Mp3Reader
import transport.OrientationProperties
import transport.SectionPassthroughReader
import transport.SeiReader
import util.IoUtils
import util.ParsableByteBuffer
import java.io.ByteArrayOutputStream
import java.lang.ref.WeakReference
import java.nio.charset.StandardCharsets
import java.util.Collections

// Shared holder whose role (text buffer, bitmap pool, reader, listener...) is selected by [kind].
class FlexibleBuffer : FeedTab, BroadcastStore, MyTargetView.MyTargetViewListener, ActivityCallback,
    OnCompleteListener<Any?>, BidTokenLogMessage, Transform {

    /**
     * Set once by each constructor; only toString reads it, and only the values 4 (char text) and
     * 11 (brand list) change its output.
     */
    val kind: Int

    override val flags: Int
        get() = 0

    override val location: Int
        get() = position

    override fun onEvent(event: CreateBroadcastContinuation) {
        // data must be an AnimationEndAction here; the event is wrapped in an EventRunnable with
        // code 8 and run on that action's executor, not on the calling thread.
        val animationEnd = data as AnimationEndAction
        animationEnd.executor.execute(EventRunnable(8, animationEnd, event))
    }

    override fun append(ch: Char) {
        // position is the next free char index, so growing first keeps the write in bounds.
        ensureCapacity(position, 1)
        (data as CharArray)[position++] = ch
    }

    override fun markLoaded() {
        val animationEnd = data as AnimationEndAction
        // position holds this entry's index in payload.entries.
        val index = position
        // checkNotNull throws before anything is marked when the payload is absent.
        val payload = Preconditions.checkNotNull(animationEnd.payload) as ActionPayload
        synchronized(payload) {
            // checkState throws IllegalStateException if the index is not among the entries or no
            // primary is set, and both checks run before the entry is marked loaded.
            Preconditions.checkState(IoUtils.contains(payload.entries, index))
            val primary = payload.primaryIndex
            var allLoaded = false
            Preconditions.checkState(primary != -1)
            (payload.entries[index] as AdvertisingIdProviderPrimary).loaded = true
            // allLoaded becomes true only if the scan runs off the end without meeting an unloaded
            // entry, so an empty entries set also counts as all loaded.
            var i = 0
            while (true) {
                if (i >= payload.entries.size()) {
                    allLoaded = true
                    break
                }
                if (!(payload.entries.valueAt(i) as AdvertisingIdProviderPrimary).loaded) {
                    break
                }
                i++
            }
            payload.allLoaded = allLoaded
            // When the primary entry has no items, finishing the primary entry clears it, and once
            // every entry is loaded the owner is notified and the method returns without
            // scheduling.
            if ((payload.entries[payload.primaryIndex] as AdvertisingIdProviderPrimary).items.isEmpty()) {
                if (index == payload.primaryIndex) {
                    payload.clearPrimary()
                }
                if (allLoaded) {
                    payload.owner.onAllLoaded()
                    return
                }
            }
            // A non-primary entry that holds exactly one item posts a DeviceStats task with code 2
            // to the scheduler.
            if (index != payload.primaryIndex && (payload.entries[index] as AdvertisingIdProviderPrimary).items.size == 1) {
                payload.scheduler.post(DeviceStats(payload, 2), true)
            }
        }
    }

    // Writes text as a quoted string, escaping characters that need it.
    override fun appendQuoted(text: String) {
        // Reserves room for the text plus two quotes, assuming nothing needs escaping; for example
        // "abc" written at position 10 needs 5 chars and leaves position at 15.
        val required = text.length + 2
        ensureCapacity(position, required)
        val chars = data as CharArray
        var length = position
        val start = length + 1
        chars[length] = '"'
        val textLength = text.length
        // Copies the whole text after the opening quote up front, so the scan only has to find the
        // first char that needs escaping.
        text.toCharArray(chars, start, 0, textLength)
        val end = textLength + start
        var scan = start
        while (scan < end) {
            val current = chars[scan]
            val kinds = DayState.escapeKinds
            // An escapeKinds value of 0, or a char code beyond the table, means the char is
            // written unchanged.
            if (current.code >= kinds.size || kinds[current.code].toInt() == 0) {
                scan++
            } else {
                // From the first escaped char onward the output is rebuilt from the source string,
                // because each escape can widen the output and shift everything after it.
                var out = scan
                val remaining = text.length
                // length now serves as the index into text, starting at the offending char (scan -
                // start).
                length = scan - start
                while (length < remaining) {
                    // Two slots are enough for a plain char or a backslash pair; the longer
                    // escapeStrings form reserves its own length below.
                    ensureCapacity(out, 2)
                    val ch = text[length]
                    val escapeKinds = DayState.escapeKinds
                    if (ch.code < escapeKinds.size) {
                        val escape = escapeKinds[ch.code]
                        if (escape.toInt() != 0) {
                            // Kind 1 copies a replacement string from escapeStrings; any other
                            // nonzero kind is written as a backslash followed by that kind's value
                            // as a char.
                            if (escape.toInt() == 1) {
                                val s = DayState.escapeStrings[ch.code]!!
                                ensureCapacity(out, s.length)
                                val buffer = data as CharArray
                                s.toCharArray(buffer, out, 0, s.length)
                                out = s.length + out
                                position = out
                            } else {
                                val buffer = data as CharArray
                                buffer[out] = '\\'
                                buffer[out + 1] = escape.toInt().toChar()
                                out = out + 1 + 1
                                position = out
                            }
                            length++
                        } else {
                            (data as CharArray)[out] = ch
                            out++
                            length++
                        }
                    } else {
                        (data as CharArray)[out] = ch
                        out++
                        length++
                    }
                }
                // Adds the closing quote after the escaped run and moves position past it.
                ensureCapacity(out, 1)
                (data as CharArray)[out] = '"'
                position = out + 1
                return
            }
        }
        // Nothing needed escaping, so the copy made up front stands and only the closing quote
        // goes into the space reserved at the start.
        chars[end] = '"'
        position = end + 1
    }

    override fun getRepeatMode(
        playTime: Long,
        initialValue: Timeline,
        targetValue: Timeline,
        initialVelocity: Timeline
    ): Timeline {
        // Delegates to the AudioMixerState that the duration constructor stores in data and
        // returns its interpolated position.
        return (data as AudioMixerState).interpolatePosition(
            playTime,
            initialValue,
            targetValue,
            initialVelocity
        )
    }

    override fun appendRaw(text: String) {
        val length = text.length
        // Empty text returns before ensureCapacity, so a zero-length append never grows or touches
        // the buffer.
        if (length == 0) return
        ensureCapacity(position, length)
        val chars = data as CharArray
        val offset = position
        text.toCharArray(chars, offset, 0, text.length)
        position += length
    }

    override fun getMediaId(
        playTime: Long,
        initialValue: Timeline,
        targetValue: Timeline,
        initialVelocity: Timeline
    ): Timeline {
        // Delegates the same way as getRepeatMode but returns the interpolated velocity.
        return (data as AudioMixerState).interpolateVelocity(
            playTime,
            initialValue,
            targetValue,
            initialVelocity
        )
    }

    override fun writeLong(value: Long) {
        // Writes the decimal digits without quotes.
        appendRaw(value.toString())
    }

    // Drops pooled entries whose bitmaps have been collected.
    fun trimCache() {
        // position also counts puts for putBitmap, so a trim resets that count.
        position = 0
        val mRequests =
            data as LinkedHashMap<Key, ArrayList<BitmapEntry>>
        val iterator: MutableIterator<ArrayList<BitmapEntry>> = mRequests.values.iterator()
        while (iterator.hasNext()) {
            val list = iterator.next()
            // Lists with more than one entry are filtered in place, and removed shifts the read
            // index back after each deletion. For three entries with the first collected, index 0
            // reads slot 0 and removes it, then indices 1 and 2 read slots 0 and 1.
            if (list.size > 1) {
                var removed: Int
                val size = list.size
                removed = 0
                for (index in 0 until size) {
                    val current = index - removed
                    val e: BitmapEntry = list[current]
                    if (e.bitmap.get() == null) {
                        list.removeAt(current)
                        removed += 1
                    }
                }
                if (list.isEmpty()) {
                    iterator.remove()
                }
            } else if (list.firstOrNull()?.bitmap?.get() == null) {
                iterator.remove()
            }
        }
    }

    // Picks the reader for a stream type; null when the type is unsupported or disabled by flags.
    fun createPesReader(i: Int, esInfo: EsInfo): ClimbParentHost? {
        // i is the stream type, and position supplies the flag bits tested by hasFlag.
        val language = esInfo.language
        when (i) {
            2, 128 -> return AdvertisingIdProvider(
                SeiReader(
                    RenlaRixMrecListener(
                        parseClosedCaptions(esInfo)
                    ), "video/mp2t"
                )
            )

            3, 4 -> return AdvertisingIdProvider(
                OrientationProperties(
                    language,
                    esInfo.roleFlags(),
                    "video/mp2t",
                    0
                )
            )

            // Flag 2 turns off both this type and type 15.
            17 -> return if (hasFlag(2)) null else AdvertisingIdProvider(
                Ac4Reader(
                    language,
                    esInfo.roleFlags(),
                    0
                )
            )

            // Flag 4 turns off this type, and flags 1 and 8 are passed on to the reader.
            27 -> return if (hasFlag(4)) null else H265Reader(
                RenlaRixBannerListener(
                    parseClosedCaptions(esInfo)
                ), hasFlag(1), hasFlag(8)
            ).let { reader ->
                AdvertisingIdProvider(
                    reader
                )
            }

            21 -> return AdvertisingIdProvider(LatmReader(1))
            89 -> return AdvertisingIdProvider(
                LatmReader(
                    esInfo.subtitleInfos,
                    0
                )
            )

            // Flag 16 turns off this type; this type and type 257 return a
            // SectionPassthroughReader without the AdvertisingIdProvider wrapper.
            134 -> return if (hasFlag(16)) null else SectionPassthroughReader(RenlaRixBannerListener("application/x-scte35"))
            16 -> return AdvertisingIdProvider(Id3Reader(RenlaRixMrecListener(parseClosedCaptions(esInfo))))
            172 -> return AdvertisingIdProvider(
                Mp3Reader(
                    language,
                    esInfo.roleFlags(),
                    "video/mp2t",
                    1
                )
            )

            257 -> return SectionPassthroughReader(RenlaRixBannerListener("application/vnd.dvb.ait"))
            45 -> return AdvertisingIdProvider(
                FlowCollectorWrapper(
                    0
                )
            )

            129, 135 -> return AdvertisingIdProvider(
                Mp3Reader(
                    language,
                    esInfo.roleFlags(),
                    "video/mp2t",
                    0
                )
            )

            36 -> return AdvertisingIdProvider(
                Event2(
                    RenlaRixBannerListener(
                        parseClosedCaptions(esInfo)
                    )
                )
            )

            139 -> return AdvertisingIdProvider(
                DvbSubtitleReader(
                    language,
                    esInfo.roleFlags(),
                    5408,
                    0
                )
            )

            15 -> return if (hasFlag(2)) null else AdvertisingIdProvider(
                Ac3Reader(
                    false,
                    language,
                    esInfo.roleFlags(),
                    "video/mp2t"
                )
            )

            // Unlike the other flags, 64 turns this type on; without it the result is null.
            130 -> return if (hasFlag(64)) AdvertisingIdProvider(
                DvbSubtitleReader(
                    language,
                    esInfo.roleFlags(),
                    4096,
                    0
                )
            ) else null

            136, 138 -> return AdvertisingIdProvider(
                DvbSubtitleReader(
                    language,
                    esInfo.roleFlags(),
                    4096,
                    0
                )
            )
        }
        // Any other stream type gets no reader.
        return null
    }

    /**
     * The banner callbacks forward to the UnifiedBannerCallback held in data, and onShow does
     * nothing.
     */
    override fun onClick(view: MyTargetView) {
        (data as UnifiedBannerCallback).onAdClicked()
    }

    override fun onComplete(task: Task<Any?>) {
        // position stores the id this listener was created for; only a completion that matches
        // latestId promotes pending to current, so other completions leave state unchanged.
        val current = position
        val state = data as TaskState
        if (current == state.latestId) {
            state.current = state.pending
        }
    }

    /**
     * Passes position to the callback along with the view.
     */
    override fun onLoad(view: MyTargetView) {
        (data as UnifiedBannerCallback).onAdLoaded(view, position)
    }

    override fun onNoAd(e: IAdLoadingError, view: MyTargetView) {
        val callback: UnifiedAdCallback = data as UnifiedBannerCallback
        // Logs the error, then reports the load as failed with no extra cause.
        callback.printError(e.message, e.code)
        callback.onAdLoadFailed(null)
    }

    override fun onShow(view: MyTargetView) {
    }

    constructor(duration: Int, source: ConfigSource) {
        // For kind 2, position keeps the duration and data holds the AudioMixerState used by
        // getRepeatMode and getMediaId.
        kind = 2
        position = duration
        data = AudioMixerState(ActionRunnable(duration, source))
    }

    fun ensureCapacity(offset: Int, count: Int) {
        // Grows the buffer unless it is strictly larger than offset + count. The new size is the
        // larger of twice the offset and the required size, and the old contents are copied over;
        // for example size 16, offset 10 and count 8 give required 18 and a new size of 20.
        val required = count + offset
        val chars = data as CharArray
        if (chars.size > required) return
        var capacity = offset * 2
        if (required >= capacity) {
            capacity = required
        }
        val cs: CharArray = chars.copyOf(capacity)
        data = cs
    }

    override fun transform(resource: AccountDialogClickListener, options: TransformOptions): AccountDialogClickListener {
        // data holds the compress format and position the quality, which the kind 16 constructor
        // sets to 100.
        val stream = ByteArrayOutputStream()
        (resource.get() as Bitmap).compress(data as Bitmap.CompressFormat, position, stream)
        // Recycles the source resource once it is compressed; the returned object wraps only the
        // encoded bytes.
        resource.recycle()
        return AdResponseErrorListener(stream.toByteArray())
    }

    @Synchronized
    fun incrementCount() {
        position++
    }

    // Reads the caption service descriptors, unless disabled, falling back to the preset formats.
    fun parseClosedCaptions(esInfo: EsInfo): List<b_2> {
        // data supplies the preset formats, which are returned when flag 32 is set or no caption
        // descriptor is found.
        var formats = data as List<b_2>
        if (hasFlag(32)) return formats
        val reader = ByteArrayReader(esInfo.descriptorBytes)
        // Each descriptor is a tag byte, a length byte and a body, and next marks where the body
        // ends.
        while (reader.bytesLeft() > 0) {
            val tag = reader.readUnsignedByte()
            val length = reader.readUnsignedByte()
            val next = reader.offset + length
            if (tag == CAPTION_DESCRIPTOR_TAG) {
                val list = ArrayList<b_2>()
                // The low five bits give the number of services. Each service takes six bytes:
                // three for language, one service byte, one flags byte and one skipped byte.
                val count = reader.readUnsignedByte() and 31
                for (n in 0 until count) {
                    val language =
                        reader.readString(3, StandardCharsets.UTF_8)
                    val serviceByte = reader.readUnsignedByte()
                    // Bit 7 of the service byte selects 708, with the channel in the low six bits;
                    // otherwise the service is 608 on channel 1.
                    val cea708 = if ((serviceByte and 128) != 0) 1 else 0
                    val channel: Int
                    val mimeType: String
                    if (cea708 != 0) {
                        channel = serviceByte and 0x3f
                        mimeType = "application/cea-708"
                    }
                    else {
                        mimeType = "application/cea-608"
                        channel = 1
                    }
                    val flagsByte: Byte = reader.readUnsignedByte().toByte()
                    reader.skipBytes(1)
                    val initData: List<ByteArray>?
                    if (cea708 != 0) {
                        // A 708 service carries one byte of initialization data: 1 when bit 6 of
                        // the flags byte is set, 0 otherwise.
                        val flagBit = if ((flagsByte.toInt() and 64) != 0) 1 else 0
                        val empty: ByteArray = ByteConstants.empty
                        initData = Collections.singletonList(
                            if (flagBit != 0) byteArrayOf(1) else byteArrayOf(
                                0
                            )
                        )
                    }
                    else {
                        initData = null
                    }
                    val builder = Listener2()
                    builder.sampleMimeType = MimeTypes.getMimeType(mimeType)
                    builder.language = language
                    builder.accessibilityChannel = channel
                    builder.initializationData = initData
                    list.add(b_2(builder))
                }
                // A later caption descriptor replaces the formats taken from an earlier one.
                formats = list
            }
            // Jumps to the end of the descriptor however much was read, so descriptors with other
            // tags are skipped by their length.
            reader.setPosition(next)
        }
        return formats
    }

    fun hasFlag(i: Int): Boolean {
        // Tests bit i of position; for example position 6 has flags 2 and 4 set.
        return i and position != 0
    }

    override fun toString(): String {
        when (kind) {
            // Kind 4 returns the chars written so far, up to position.
            4 -> return String(
                data as CharArray,
                0,
                position,
            )
            // Kind 11 shows each brand int as its four big-endian bytes read as ASCII, with the
            // major brand taken from position.
            11 -> {
                val brands = data as ImmutableIntArray
                val compatible: MutableList<String> = ArrayList(brands.length())
                for (i in 0 until brands.length()) {
                    val brand = brands.get(i)
                    val label: String = IoUtils.label
                    compatible.add(String(Ints.toByteArray(brand), StandardCharsets.US_ASCII))
                }
                val major: Int = position
                val majorLabel: String = IoUtils.label
                return "UnsupportedBrands{major=" + String(
                    Ints.toByteArray(major),
                    StandardCharsets.US_ASCII
                ) + ", compatible=" + compatible + "}"
            }
            else -> return super.toString()
        }
    }

    // Reads a variable-length integer whose byte count is marked by the leading zero bits of the first byte.
    fun readVarLongFromInput(input: DelegateCallback): Long {
        val scratch = data as ParsableByteBuffer
        // Peeks instead of reading, so the input does not advance; position counts the bytes
        // consumed instead.
        input.peekFully(scratch.bytes, 0, 1, false)
        val first = scratch.bytes.get(0).toInt() and 0xFF
        // A zero first byte has no marker bit, so Long.MIN_VALUE is returned as a sentinel and
        // position is left unchanged.
        if (first == 0) return -9223372036854775807L - 1
        var mask = 128
        var extraBytes = 0
        // Leading zero bits set the number of extra bytes. A first byte of 0x41 stops at mask 64
        // with one extra byte, so the value starts as 0x01 and is then shifted and joined with the
        // next byte. At most seven extra bytes are possible, which fits the 8-byte scratch.
        while ((first and mask) == 0) {
            mask = mask shr 1
            extraBytes++
        }
        var value = (first and mask.inv()).toLong()
        // Extra bytes are stored after the first one, which is why the loop increments i before
        // indexing.
        input.peekFully(scratch.bytes, 1, extraBytes, false)
        var i = 0
        while (i < extraBytes) {
            val bytes = scratch.bytes
            value = value shl 8
            i+=1
            value += (bytes[i].toInt() and 255).toLong()
        }
        // position adds up the encoded length over successive calls.
        position = position + 1 + extraBytes
        return value.toLong()
    }

    // Same as readVarLongFromInput, for a different source type.
    fun readVarLongFromSource(source: PeekableSource): Long {
        // Decodes the same way as readVarLongFromInput but uses the ByteArrayReader scratch made
        // for kind 13, where that method uses kind 9's ParsableByteBuffer.
        val scratch = data as ByteArrayReader
        source.peekFully(scratch.bytes, 0, 1, false)
        val first = scratch.bytes.get(0).toInt() and 0xFF
        if (first == 0) return -9223372036854775807L - 1
        var mask = 128
        var extraBytes = 0
        while ((first and mask) == 0) {
            mask = mask shr 1
            extraBytes++
        }
        var value = (first and mask.inv()).toLong()
        source.peekFully(scratch.bytes, 1, extraBytes, false)
        var i = 0
        while (i < extraBytes) {
            val bytes = scratch.bytes
            value = value shl 8
            i+=1
            value += (bytes[i].toInt() and 255).toLong()
        }
        position = position + 1 + extraBytes
        return value.toLong()
    }

    /**
     * Chooses data by kind: 8 leaves it null, 9 and 13 give 8-byte scratch buffers for the two
     * var-long readers, and 16 gives JPEG with quality 100. 17 gives a 10-entry boolean array, 19
     * a 256-slot array for addItem, and any other kind the bitmap pool map.
     */
    constructor(marker: Byte, i: Int) {
        kind = i
        position = 0
        if (i != 8) {
            data =
                if (i != 9) {
                    if (i != 13) {
                        if (i != 16) {
                            if (i != 17) {
                                if (i != 19) {
                                    LinkedHashMap<Key, ArrayList<BitmapEntry>>()
                                } else {
                                    arrayOfNulls<Any>(256)
                                }
                            } else {
                                BooleanArray(10)
                            }
                        } else {
                            position = 100
                            Bitmap.CompressFormat.JPEG
                        }
                    } else {
                        ByteArrayReader(8)
                    }
                } else {
                    ParsableByteBuffer(8)
                }
        }
    }

    /**
     * Appends at position while there is room; items beyond the array's length are dropped
     * silently.
     */
    fun addItem(item: Item) {
        var count = position
        val items = data as Array<Any?>
        if (count < items.size) {
            items[count] = item
            count++
            position = count
        }
    }

    // Keeps entries ordered by descending size; replaces an entry already holding the same bitmap.
    @Synchronized
    fun putBitmap(key: Key, bitmap: Bitmap, extras: Map<*, *>, size: Int) {
        // Finds the list for the key, creating and storing a new one on first use.
        val cache = data as LinkedHashMap<Key, ArrayList<BitmapEntry>>
        var entries = cache[key]
        if (entries == null) {
            entries = ArrayList()
            cache[key] = entries
        }
        val list = entries
        // The identity hash is compared first, and a reference check then confirms it is the same
        // bitmap.
        val identityHashCode = System.identityHashCode(bitmap)
        val entry = BitmapEntry(identityHashCode, WeakReference(bitmap), extras, size)
        var index = 0
        val count = list.size
        // Walks to the first entry no larger than size. If that entry holds this bitmap it is
        // replaced; otherwise the new entry is inserted before it. Sizes [300, 100] with size 200
        // become [300, 200, 100], and with no smaller entry the new one is appended.
        while (true) {
            if (index >= count) {
                list.add(entry)
                break
            }
            val existing = list[index]
            if (size >= existing.size) {
                if (existing.identityHashCode == identityHashCode && existing.bitmap.get() === bitmap) {
                    list[index] = entry
                    break
                } else {
                    list.add(index, entry)
                    break
                }
            }
            index++
        }
        // The check uses the count before the increment, so the 11th put since the last trim runs
        // trimCache, which resets the count to 0.
        if (position++ >= 10) {
            trimCache()
        }
    }

    /**
     * The caller sets data, position and kind directly; the next constructor differs only in
     * argument order.
     */
    constructor(
        data: Any?,
        position: Int,
        kind: Int,
    ) {
        this.kind = kind
        this.data = data
        this.position = position
    }

    constructor(position: Int, data: Any?, kind: Int) {
        this.kind = kind
        this.position = position
        this.data = data
    }

    /**
     * Sets only kind, so data stays null and position stays 0.
     */
    constructor(marker: Char, i: Int) {
        kind = i
    }

    /**
     * data holds the role-specific object that every method casts; position is the shared integer
     * whose meaning follows the role.
     */
    var data: Any? = null
    var position: Int = 0

    companion object {
        /**
         * The descriptor tag that parseClosedCaptions reads caption services from.
         */
        private const val CAPTION_DESCRIPTOR_TAG = 134
    }

    /**
     * For kind 0, position records the length of the float array.
     */
    constructor(capacity: Int) {
        kind = 0
        position = capacity
        data = FloatArray(capacity)
    }


    /**
     * Kind 11 is read by toString; null compatible brands become an empty array, and other arrays
     * are copied.
     */
    constructor(majorBrand: Int, compatibleBrands: IntArray?) {
        kind = 11
        position = majorBrand
        data = if (compatibleBrands != null) ImmutableIntArray.copyOf(
            compatibleBrands,
        ) else ImmutableIntArray.of()
    }
}
