package shorts.library

import analytics.Analytics
import android.content.Context
import android.content.Intent
import android.media.MediaMetadataRetriever
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import android.text.format.Formatter
import android.view.View
import android.widget.Toast
import androidx.activity.result.IntentSenderRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.FileProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import app.binding.ShortsLibraryBinding
import app.live.ui.ContentTabsFragment
import app.live.ui.PlatformType
import app.shorts.FlattenedProject
import app.shorts.ProjectLaunch
import app.shorts.ShortsProjectStore
import app.shorts.resolveShortIntent
import app.ui.base.BaseViewBindingFragment
import com.dalnetix.lily.live.R
import com.dalnetix.lily.live.model.DataResult
import com.dalnetix.lily.live.model.VideoFile
import java.io.File
import java.text.DateFormat
import java.util.Date
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * The videos tab's Shorts page: the shorts the editors saved (newest first), each opened in the
 * player, edited again, shared or deleted; "make from saved" goes to the saved-videos page.
 */
class ShortsLibraryFragment : BaseViewBindingFragment<ShortsLibraryBinding>(ShortsBindingInflater.INSTANCE) {
    lateinit var adapter: ShortsAdapter

    /** The short whose delete request is with the system (a media-store item), until its result. */
    var pendingPath: String? = null

    /** Media-store deletes ask the user first; the result reloads the list. */
    private val deleteRequest = registerForActivityResult(
        ActivityResultContracts.StartIntentSenderForResult(),
        DeleteResultHandler(this),
    )

    override fun initViews() {
        Analytics.logScreen(this, "ShortsLibrary")
        val binding = binding!!
        adapter = ShortsAdapter(this)
        binding.rcvShorts.layoutManager = LinearLayoutManager(requireContext())
        binding.rcvShorts.adapter = adapter
        binding.swipeRefresh.setOnRefreshListener { loadVideos() }
        binding.btnMakeFromSaved.setOnClickListener {
            (parentFragment as? ContentTabsFragment)?.selectTab(PlatformType.SAVED)
        }
    }

    override fun onResume() {
        super.onResume()
        loadVideos()
    }

    /** Lists the saved shorts again and shows them, or the empty notice. */
    fun loadVideos() {
        val binding = binding ?: return
        if (!binding.swipeRefresh.isRefreshing) binding.progressBar.visibility = View.VISIBLE
        val context = requireContext().applicationContext
        viewLifecycleOwner.lifecycleScope.launch {
            val items = withContext(Dispatchers.IO) { listShorts(context) }
            val current = this@ShortsLibraryFragment.binding ?: return@launch
            current.progressBar.visibility = View.GONE
            current.swipeRefresh.isRefreshing = false
            current.layoutEmpty.visibility = if (items.isEmpty()) View.VISIBLE else View.GONE
            adapter.submitList(items)
        }
    }

    /** Edits the short again: its saved project when the source is still there, else the short itself. */
    fun showPreview(item: ShortItem) {
        val context = requireContext()
        val uri = contentUriOf(item.video)
        viewLifecycleOwner.lifecycleScope.launch {
            val target = withContext(Dispatchers.IO) { resolveShortIntent(context, uri) }
            Analytics.logEvent(
                this@ShortsLibraryFragment, "shorts_reedit",
                "mode" to (if (target is ProjectLaunch) "project" else "flattened"), "from" to "library"
            )
            if (target is FlattenedProject && target.sourceMissing) {
                Toast.makeText(context, R.string.shorts_reedit_source_missing, Toast.LENGTH_SHORT).show()
            }
            startActivity(target.intent)
        }
    }

    /** Hands the short to the system share sheet (a file of the app through the FileProvider). */
    fun shareVideo(item: ShortItem) {
        val context = requireContext()
        Analytics.logEvent(this, "shorts_share", "target" to "system", "from" to "library")
        val video = item.video
        val uri = video.contentUri
            ?: FileProvider.getUriForFile(context, context.packageName + ".provider", video.file)
        val send = Intent(Intent.ACTION_SEND)
            .setType("video/*")
            .putExtra(Intent.EXTRA_STREAM, uri)
            .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        startActivity(Intent.createChooser(send, getString(R.string.share)))
    }

    /**
     * Deletes the short: a media-store item through the system's delete request (its result comes
     * to [DeleteResultHandler]), a file of the app at once.
     */
    fun deleteShort(item: ShortItem) {
        val video = item.video
        val uri = video.contentUri
        if (uri != null && Build.VERSION.SDK_INT >= 30) {
            pendingPath = video.path
            val request = MediaStore.createDeleteRequest(requireContext().contentResolver, listOf(uri))
            deleteRequest.launch(IntentSenderRequest.Builder(request.intentSender).build())
            return
        }
        val deleted = video.file.delete()
        handleDeleteResult(this, item, DataResult.Success(deleted))
    }

    /** Forgets the saved project of the deleted short [path] (its name is the project's key). */
    fun runInAppContext(path: String?) {
        val name = path?.let { File(it).name } ?: return
        val store = ShortsProjectStore(requireContext().applicationContext)
        @Suppress("OPT_IN_USAGE")
        GlobalScope.launch(Dispatchers.IO) { store.fileFor(name).delete() }
    }

    companion object {
        /** The short's media-store uri, else its file's. */
        @JvmStatic
        fun contentUriOf(video: VideoFile): Uri = video.contentUri ?: Uri.fromFile(video.file)

        /** The folder the editors save their exports in (the shorts are its `shorts_` files). */
        @JvmStatic
        fun shortsFolder(context: Context): File = if (Build.VERSION.SDK_INT >= 29) {
            File(context.getExternalFilesDir(Environment.DIRECTORY_MOVIES) ?: context.filesDir, "LiLyRecorder")
        } else {
            @Suppress("DEPRECATION")
            File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "LiLyRecorder")
        }

        /** The editors' `shorts_*.mp4` files in [shortsFolder], in no order. */
        @JvmStatic
        fun shortFiles(context: Context): List<File> = shortsFolder(context).listFiles { file ->
            file.isFile && file.name.startsWith("shorts_") && file.name.endsWith(".mp4")
        }?.toList() ?: emptyList()

        /** The saved shorts, newest first, with their lengths (0 when the file can't be read). */
        @JvmStatic
        fun listShorts(context: Context): List<ShortItem> {
            val files = shortFiles(context)
            val dateFormat = DateFormat.getDateInstance(DateFormat.MEDIUM)
            return files.sortedByDescending { it.lastModified() }.map { file ->
                val video = VideoFile(
                    file.lastModified(), file.name, file.absolutePath, null, file,
                    dateFormat.format(Date(file.lastModified())), Formatter.formatShortFileSize(context, file.length()),
                    file.lastModified(),
                )
                ShortItem(video, durationOf(file))
            }
        }

        private fun durationOf(file: File): Long = runCatching {
            val retriever = MediaMetadataRetriever()
            try {
                retriever.setDataSource(file.absolutePath)
                retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)?.toLongOrNull() ?: 0L
            } finally {
                retriever.release()
            }
        }.getOrDefault(0L)
    }
}
