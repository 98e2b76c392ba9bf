/*
 * Packs many small zero-argument actions into one function object. The constructor stores a target
 * and a case number, and each call casts the target to the type that case expects and runs that
 * case's action. Most cases are one-step calls, returns or log messages. Case 10 groups key
 * records into a multi-value map, case 11 hands a waiting frame continuation back under a lock,
 * and case 15 collects classpath roots, parsing each jar's zip directory itself. A target of the
 * wrong type for its case fails with ClassCastException when invoked, and any case number outside
 * 0 to 28 takes the last branch.
 */
package app.ui3

import android.graphics.BitmapFactory
import androidx.lifecycle.l1_2
import app.browse.BrowseOwner
import app.collection.OpenHashMap
import app.content.ContentHost
import app.coroutines.CoroutineFactory
import app.decoding.BitmapSource
import app.detail.DetailHost
import app.detail.DetailOwner
import app.dialog.DialogDimens
import app.fileio.FsBuffers
import app.fileio.ZipFsSystem
import app.geometry.Extent
import app.imaging.ImageState
import app.logging.Logger
import app.panel.PanelHost
import app.parsing.Parser
import app.paths.FileConversions
import app.runtime.JoinedKey
import app.runtime.KeyInfo
import app.runtime.LoopState
import app.runtime.MultiValueMap
import app.runtime.PendingGroups
import app.runtime.RecomposeLoop
import app.sheet.SheetHost
import app.source.ValueProducer
import app.storage.StorageStats
import app.sync.SyncService
import app.tags.Tagged
import app.tasks.DispatcherHolder
import app.tasks.Payload
import app.text.ShaderSpan
import app.ui.NodeState
import app.ui.ValueBox
import app.zip.EndRecord
import app.zipio.ClasspathFileSystem
import app.zipio.EntryFilter
import app.zipio.ZipFormat
import io.appmetrica.analytics.impl.jp_2
import io.bidmachine.j2
import java.io.File
import java.io.IOException
import java.net.URI
import java.util.Collections
import kotlin.coroutines.resume
import kotlin.jvm.internal.Lambda
import kotlinx.coroutines.CancellableContinuation

/**
 * target is kept untyped because each case casts it differently; caseId is a val, so one instance
 * always runs the same branch.
 */
class SwitchLambda(@JvmField val target: Any?, @JvmField val caseId: Int) : Lambda<Any?>(0), () -> Any? {
    override fun invoke(): Any? = when (caseId) {
        // Cases 0, 6 and 7 only trigger an action on the target; this case returns whatever
        // dismiss returns.
        0 -> (target as AppDialog).dismiss()

        1 -> with(target as ShaderSpan) {
            val size = (sizeState.value as Extent).packedValue
            // No shader is made until the observed size is set and non-empty, so callers get null
            // for an unspecified or zero area.
            if (size == Extent.UNSPECIFIED || Extent.isEmpty(size)) null else brush.createShader(size)
        }

        // Cases 2, 8, 25 and 28 return the target itself, typed as a nullable host, so a null
        // target yields null.
        2 -> (target as ContentHost?)

        // Cases 3, 9, 26 and the last branch call another SwitchLambda held as target and cast its
        // result to l1_2?, so they run whichever case that inner object carries.
        3 -> (target as SwitchLambda)() as l1_2?

        4 -> CoroutineFactory.scopeOf(CoroutineFactory.newJob() + (target as DispatcherHolder).dispatcher)

        // A null or empty text skips parsing; any Throwable from the parser, errors included, is
        // logged and turned into null instead of propagating.
        5 -> with(target as Payload) {
            when (val m = text) {
                null, "" -> null
                else -> try {
                    Parser.parse(m)
                } catch (error: Throwable) {
                    Logger.instance.error(error)
                    null
                }
            }
        }

        6 -> (target as jp_2).run()

        7 -> (target as j2).run()

        8 -> (target as PanelHost?)

        9 -> (target as SwitchLambda)() as l1_2?

        10 -> with(target as PendingGroups) {
            // Groups every KeyInfo by its key, joined with objectKey when that is set, so records
            // sharing both values land in one map slot.
            val map = OpenHashMap(keyInfos.size)
            val count = keyInfos.size
            for (index in 0 until count) {
                val keyInfo = keyInfos[index] as KeyInfo
                var value: Any = keyInfo
                val objectKey = keyInfo.objectKey
                val key: Any = if (objectKey != null) {
                    JoinedKey(keyInfo.key, keyInfo.objectKey)
                } else {
                    keyInfo.key
                }
                val slot = map.findInsertIndex(key)
                // a negative slot marks a key that is not in the map yet
                val isNew = slot < 0
                val existing = if (isNew) null else map.values[slot]
                // The first record for a key is stored bare; a second turns the slot into a
                // two-element list and later ones append, e.g. three records with key 7 end as one
                // list of three.
                if (existing != null) {
                    value = if (existing is MutableList<*>) {
                        val list = existing as MutableList<Any?>
                        list.add(value)
                        list
                    } else {
                        mutableListOf(existing, value)
                    }
                }
                if (isNew) {
                    // inv() turns the negative result back into the free slot to write, e.g. -4
                    // becomes index 3.
                    val insertAt = slot.inv()
                    map.keys[insertAt] = key
                    map.values[insertAt] = value
                } else {
                    map.values[slot] = value
                }
            }
            MultiValueMap(map)
        }

        11 -> with(target as RecomposeLoop) {
            var toResume: CancellableContinuation<Unit>?
            synchronized(stateLock) {
                // The awaiter is taken and the state checked under stateLock so neither changes
                // between the two steps; a loop at or below ShuttingDown throws a cancellation
                // carrying closeCause.
                toResume = takeFrameAwaiter()
                if ((state.value as LoopState) <= LoopState.ShuttingDown) {
                    throw CoroutineFactory.cancellation("Recomposer shutdown; frame clock awaiter will never resume", closeCause)
                }
            }
            // Resuming after the synchronized block keeps stateLock from being held while the
            // continuation resumes; a null awaiter means nothing was waiting.
            toResume?.resume(Unit)
            Unit
        }

        12 -> with(target as com.afollestad.materialdialogs.internal.message.DialogContentLayout) {
            resources.getDimensionPixelSize(DialogDimens.md_dialog_frame_margin_horizontal)
        }

        13 -> (target as ValueBox).value

        14 -> (target as NodeState).current()

        15 -> {
            // Builds the classpath roots: one per file-protocol directory found for the empty
            // resource name, then one per jar carrying a manifest, each pairing a file system with
            // the path to use as its root.
            val resourceFileSystem = target as ClasspathFileSystem
            val classLoader = resourceFileSystem.classLoader
            val systemFileSystem = resourceFileSystem.systemFileSystem
            val directoryRoots = ArrayList<Pair<*, *>>()
            for (url in Collections.list(classLoader.getResources(""))) {
                // URLs for the empty name that are not file URLs add no root.
                val root = if (url.protocol != "file") {
                    null
                } else {
                    systemFileSystem to FileConversions.toFsPath(File(url.toURI()))
                }
                if (root != null) {
                    directoryRoots.add(root)
                }
            }
            val jarRoots = ArrayList<Pair<*, *>>()
            for (url in Collections.list(classLoader.getResources("META-INF/MANIFEST.MF"))) {
                val urlString = url.toString()
                var root: Pair<*, *>? = null
                // Only jar:file: URLs are opened; other URLs, or ones without the ! separator, add
                // no root.
                if (urlString.startsWith("jar:file:")) {
                    val separatorIndex = urlString.indexOf("!")
                    if (separatorIndex != -1) {
                        // substring(4, …) drops the jar: prefix and stops before !, so
                        // jar:file:X!/META-INF/MANIFEST.MF yields file:X.
                        val zipPath = FileConversions.toFsPath(File(URI.create(urlString.substring(4, separatorIndex))))
                        val predicate = EntryFilter.DEFAULT
                        val zipFileSystem = systemFileSystem.openReadOnly(zipPath).use { fileHandle ->
                            // scan backwards for the end of central directory record
                            var scanOffset = fileHandle.size() - 22
                            // The end record is at least 22 bytes, so it can start no later than
                            // size minus 22; a shorter file cannot hold one.
                            if (scanOffset < 0L) {
                                throw IOException("not a zip: size=" + fileHandle.size())
                            }
                            // The record's trailing comment is at most 65535 bytes, so the search
                            // goes back at most 65536 bytes from the latest start, never past
                            // offset 0.
                            val stopOffset = Math.max(scanOffset - 65536L, 0L)
                            var found: EndRecord? = null
                            var commentByteCount = 0
                            do {
                                // Each step opens a fresh buffered source one byte earlier and
                                // checks for the end record signature there.
                                val source = FsBuffers.buffer(fileHandle.source(scanOffset))
                                try {
                                    if (source.readIntLe() == 101010256) {
                                        val diskNumber = source.readShortLe().toInt() and 0xffff
                                        val diskWithCentralDir = source.readShortLe().toInt() and 0xffff
                                        val entryCount = (source.readShortLe().toInt() and 0xffff).toLong()
                                        // The entry count on this disk must equal the total, and
                                        // both disk numbers must be zero; anything else is a
                                        // multi-disk archive and is refused.
                                        if (entryCount != (source.readShortLe().toInt() and 0xffff).toLong() ||
                                            diskNumber != 0 || diskWithCentralDir != 0
                                        ) {
                                            throw IOException("unsupported zip: spanned")
                                        }
                                        // Skips the 4-byte central directory size, which is not
                                        // used here.
                                        source.skip(4L)
                                        // Masking reads the offset as unsigned 32-bit, so offsets
                                        // of 2 GiB and above stay positive.
                                        val centralDirectoryOffset = source.readIntLe().toLong() and 0xffffffffL
                                        commentByteCount = source.readShortLe().toInt() and 0xffff
                                        found = EndRecord(entryCount, centralDirectoryOffset, commentByteCount)
                                        // Reading the comment consumes it; break leaves scanOffset
                                        // at the record's start, which the zip64 lookup below
                                        // depends on.
                                        source.readUtf8(commentByteCount.toLong())
                                        break
                                    }
                                } finally {
                                    source.close()
                                }
                                scanOffset -= 1L
                            } while (scanOffset >= stopOffset)
                            var endRecord: EndRecord = found
                                ?: throw IOException("not a zip: end of central directory signature not found")

                            // a zip64 locator, when present, sits just before the end record
                            val locatorOffset = scanOffset - 20
                            // The locator is 20 bytes, so it starts 20 bytes before the end
                            // record; only a matching signature lets the zip64 record replace the
                            // entry count and directory offset.
                            if (locatorOffset > 0L) {
                                FsBuffers.buffer(fileHandle.source(locatorOffset)).use { locatorSource ->
                                    if (locatorSource.readIntLe() == 117853008) {
                                        val diskWithCentralDir = locatorSource.readIntLe()
                                        val zip64RecordOffset = locatorSource.readLongLe()
                                        // The total disk count must be 1 and the zip64 record must
                                        // be on disk 0.
                                        if (locatorSource.readIntLe() != 1 || diskWithCentralDir != 0) {
                                            throw IOException("unsupported zip: spanned")
                                        }
                                        FsBuffers.buffer(fileHandle.source(zip64RecordOffset)).use { zip64Source ->
                                            val signature = zip64Source.readIntLe()
                                            if (signature != 101075792) {
                                                throw IOException(
                                                    "bad zip: expected " + ZipFormat.hex(101075792) +
                                                        " but was " + ZipFormat.hex(signature)
                                                )
                                            }
                                            // Skips the record size and the two version fields to
                                            // reach the disk numbers.
                                            zip64Source.skip(12L)
                                            val diskNumber = zip64Source.readIntLe()
                                            val diskWithCentralDirStart = zip64Source.readIntLe()
                                            val entryCount = zip64Source.readLongLe()
                                            if (entryCount != zip64Source.readLongLe() || diskNumber != 0 ||
                                                diskWithCentralDirStart != 0
                                            ) {
                                                throw IOException("unsupported zip: spanned")
                                            }
                                            // Skips the central directory size; the comment length
                                            // from the end record is carried into the new
                                            // EndRecord.
                                            zip64Source.skip(8L)
                                            val centralDirectoryOffset = zip64Source.readLongLe()
                                            endRecord = EndRecord(entryCount, centralDirectoryOffset, commentByteCount)
                                        }
                                    }
                                }
                            }

                            val centralDirectoryOffset = endRecord.centralDirectoryOffset
                            val entries = ArrayList<Any?>()
                            FsBuffers.buffer(fileHandle.source(centralDirectoryOffset)).use { source ->
                                val entryCount = endRecord.entryCount
                                for (entryIndex in 0L until entryCount) {
                                    val entry = ZipFormat.readEntry(source)
                                    // A local header at or past the central directory would
                                    // overlap it, so the whole archive is rejected.
                                    if (entry.offset >= centralDirectoryOffset) {
                                        throw IOException("bad zip: local file header offset >= central directory offset")
                                    }
                                    // Only entries accepted by EntryFilter.DEFAULT go into the
                                    // index, but every entry is still read so the source stays
                                    // aligned on the next one.
                                    if (predicate.invoke(entry) as Boolean) {
                                        entries.add(entry)
                                    }
                                }
                            }
                            ZipFsSystem(zipPath, systemFileSystem, ZipFormat.buildIndex(entries))
                        }
                        root = zipFileSystem to ClasspathFileSystem.ROOT
                    }
                }
                if (root != null) {
                    jarRoots.add(root)
                }
            }
            // Directory roots come before jar roots in the returned list.
            directoryRoots + jarRoots
        }

        16 -> with(target as Tagged) {
            // A null name prints as the text null, e.g. null @1b6d3586.
            val tag = name as String?
            tag + " @" + Integer.toHexString(hashCode())
        }

        17 -> (target as coil.compose.AsyncImagePainter).s.value as ImageState?
        18 -> (target as BrowseOwner)() as l1_2?
        19 -> "Cleanup is skipped due not existing eviction policy (free space ${(target as StorageStats?)?.freeSpacePercent}%)"
        // as binds tighter than +, so first is cast to String? before concatenation; a non-string
        // first throws ClassCastException and a null one prints as null.
        20 -> "Return from cache: " + (target as Pair<*, *>).first as String?
        21 -> "Download and score stat:\n" + (target as java.util.ArrayList<*>).joinToString("\n")

        // Cases 4 and 22 each build a new scope from a fresh job plus a dispatcher or context, so
        // each call yields an independently cancellable scope.
        22 -> CoroutineFactory.scopeOf(CoroutineFactory.newJob() + (target as SyncService).contextProvider.get())

        23 -> with(target as ValueProducer) { invoke() }
        // Decoding uses a freshly created BitmapFactory.Options, so no options carry over between
        // calls.
        24 -> BitmapSource.decode(target as BitmapSource, BitmapFactory.Options())
        25 -> (target as DetailHost?)

        26 -> with(target as SwitchLambda) { invoke() } as l1_2?

        27 -> with(target as DetailOwner) { invoke() } as l1_2?

        28 -> (target as SheetHost?)

        else -> with(target as SwitchLambda) { invoke() } as l1_2?
    }
}
