/*
 * Lists the app's saved, cropped and recorded videos under a pick-video header, shows device
 * storage usage, and routes each video's play, rename, delete and Shorts-editor actions. Four
 * activity-result launchers are registered while the fragment is built, and VideoActionHandler
 * handles all of them, each through its own mode number. Mode-numbered handlers also take
 * pull-to-refresh and the fragment results from the video-actions dialog. Hilt injection is wired
 * by hand: on attach, the base context is wrapped, the component is created lazily, and
 * SettingsStore is injected before initViews reads it. Every resume cancels the last load and
 * collects the file list again.
 */
package app.live.ui

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.text.format.Formatter
import androidx.activity.result.contract.ActivityResultContracts
import androidx.recyclerview.widget.ConcatAdapter
import app.live.dialog2.FeatureVideoDialogFragment
import java.io.File
import android.view.LayoutInflater
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import app.accounts.ui.LocalVideoAdapter
import app.accountlink.FileViewModel
import analytics.Analytics
import app.binding.FragmentLocalVideoBinding
import bw.k_2 as ComponentContextWrapper
import app.di.FeatureComponent
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories as HiltViewModelFactory
import dagger.hilt.android.internal.managers.FragmentComponentManager as HiltComponentManager
import dagger.hilt.internal.GeneratedComponentManager
import dagger.hilt.internal.Preconditions
import app.graphics.blend.ToastHelper
import app.highlight.HighlightRepository
import app.streaming.SettingsStore
import app.ui.base.BaseViewBindingFragment
import app.views.ViewUtils2
import app.util.CodecList
import com.dalnetix.lily.live.R
import com.dalnetix.lily.live.activities.videoedit.VideoPlayerActivity
import com.dalnetix.lily.live.model.DataResult
import com.dalnetix.lily.live.model.VideoFile
import com.dalnetix.lily.live.model.WrapContentLinearLayoutManager
import com.appodeal.ads.y5_2
import com.google.firebase.crashlytics.FirebaseCrashlytics
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * Implements GeneratedComponentManager so Hilt can reach this fragment's component through
 * generatedComponent.
 */
class LocalVideosFragment : BaseViewBindingFragment<FragmentLocalVideoBinding>(
    FragmentLocalVideoBinding::inflate,
), GeneratedComponentManager<Any> {

    /**
     * The viewModels delegate uses the overridden defaultViewModelProviderFactory, so
     * FileViewModel comes from Hilt's factory.
     */
    private val fileViewModel by viewModels<FileViewModel>()
    /**
     * Created in initViews. Until then, launchLoad's collector skips every state.
     */
    private var localVideoAdapter: LocalVideoAdapter? = null
    /**
     * Set by showVideoActions so that the action chosen in the dialog knows which video it applies
     * to.
     */
    var pendingVideo: VideoFile? = null

    /** The name a rename waiting for the system's write permission gives the pending video. */
    var pendingNewName: String = ""
    var queryText: CharSequence = ""

    /**
     * Assigned by injectIfNeeded during onAttach. Reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var sharedPreferencesImp: SettingsStore

    /**
     * Launchers must be registered before the fragment is created, which is why they are field
     * initializers. Their modes are 3 for a picked video, 1 for delete consent, 4 for permission
     * and 2 for rename consent.
     */
    internal val videoPickerLauncher = registerForActivityResult(
        ActivityResultContracts.GetContent(),
        VideoActionHandler(this, 3)::onActivityResult,
    )

    private val deleteRequestLauncher = registerForActivityResult(
        ActivityResultContracts.StartIntentSenderForResult(),
        VideoActionHandler(this, 1)::onActivityResult,
    )

    private val permissionLauncher = registerForActivityResult(
        ActivityResultContracts.RequestPermission(),
        VideoActionHandler(this, 4)::onActivityResult,
    )

    private val renameRequestLauncher =
        registerForActivityResult(
            ActivityResultContracts.StartIntentSenderForResult(),
            VideoActionHandler(this, 2)::onActivityResult,
        )

    override fun initViews() {
        Analytics.logScreen(this, "LocalVideos")
        // Throws if called while no view binding exists.
        val binding = binding!!

        localVideoAdapter = LocalVideoAdapter(this, viewLifecycleOwner.lifecycleScope)

        // The header comes first in the ConcatAdapter, so the pick-video row sits above the list.
        val headerAdapter = PickVideoHeaderAdapter(VideoPickerAction(0, this))
        binding.rvVideos.adapter = ConcatAdapter(headerAdapter, localVideoAdapter!!)
        binding.rvVideos.layoutManager = WrapContentLinearLayoutManager(requireContext())

        // Pull-to-refresh is handled by VideoActionHandler in mode 0.
        binding.swipeRefresh.setOnRefreshListener(VideoActionHandler(this, 0))
        ToastHelper.setOnClick(
            view = binding.btnAllow,
            action = VideoPickerAction(1, this),
        )

        // The flag defaults to false, so the info banner shows until the user dismisses it once.
        if (sharedPreferencesImp.prefs.getBoolean("KEY_SAVED_VIDEOS_INFO_DISMISSED", false)) {
            ViewUtils2.hide(view = binding.layoutSavedVideosInfo)
        }
        ToastHelper.setOnClick(
            view = binding.ivDismissInfo,
            action = y5_2(16, this, binding),
        )
    }

    override fun onViewReady() {
        updateStorageUsage()
        // The listener sits on the activity's fragment manager because showVideoActions shows the
        // dialog there. Tying it to viewLifecycleOwner removes it when the view is destroyed.
        requireActivity().supportFragmentManager.setFragmentResultListener(
            "VIDEO_LOCAL_ACTION_REQUEST_KEY",
            viewLifecycleOwner,
            VideoActionHandler(this, 5),
        )
    }

    /**
     * The collector started by the last launchLoad, kept so the next call can cancel it.
     */
    private var loadJob: Job? = null

    /**
     * Runs on every resume. Each call starts a new collector on the fragment lifecycle scope, and
     * the collector from the previous call is cancelled first.
     */
    fun launchLoad() {
        loadJob?.cancel()
        loadJob = lifecycleScope.launch {
            // The three folders are requested in sequence before collecting begins, so the
            // collector's first state already follows all three requests.
            fileViewModel.loadFiles(
                fileType = FileLoader.VIDEO,
                folderName = AllstarApplication.folderSaveVideo,
            )
            fileViewModel.loadFiles(
                fileType = FileLoader.VIDEO,
                folderName = AllstarApplication.folderCropVideo,
            )
            fileViewModel.loadFiles(
                fileType = FileLoader.VIDEO,
                folderName = AllstarApplication.folderRecordVideo,
            )
            // Only LoadCompletedState updates the list; any other state is ignored.
            fileViewModel.loadFilesState.collect { state ->
                if (state is LoadFileState.LoadCompletedState) {
                    val adapter = localVideoAdapter ?: return@collect
                    val files = state.files as ArrayList<VideoFile>
                    // The launch uses the fragment's scope, which outlives the view, so states
                    // arriving after the view is gone are dropped here.
                    val binding = binding ?: return@collect
                    adapter.submitFiles(
                        files,
                        binding.tvEmpty,
                        binding.btnAllow,
                    )
                }
            }
        }
    }

    fun updateStorageUsage() {
        try {
            val binding = binding!!
            // Progress is kept in MiB. For example, total 64 GiB gives max 65536, and 12 GiB free
            // gives progress 53248.
            binding.progressStorage.max = (CodecList.totalBytes() / 1048576.0).toInt()
            binding.progressStorage.progress =
                ((CodecList.totalBytes() - CodecList.freeBytes()) / 1048576.0).toInt()
            // Percent used, from the same MiB figures. With the numbers above, 53248 / 65536 × 100
            // = 81.25.
            val percent = (CodecList.totalBytes() - CodecList.freeBytes()) / 1048576.0 /
                (CodecList.totalBytes() / 1048576.0) * 100
            // At 80 % used or more, the bar turns red. Below that, the tint is left as it is.
            if (percent >= 80.0) {
                binding.progressStorage.progressTintList = android.content.res.ColorStateList.valueOf(Color.RED)
            }
            // The label shows free space and total space, each as a short human-readable size.
            binding.tvStorage.text = String.format(
                getString(R.string.str_storage_percent),
                Formatter.formatShortFileSize(requireContext(), CodecList.freeBytes()),
                Formatter.formatShortFileSize(requireContext(), CodecList.totalBytes()),
            )
        } catch (e: Exception) {
            // Any failure here, including a missing binding, is reported to Crashlytics instead of
            // being thrown.
            FirebaseCrashlytics.getInstance().recordException(e)
        }
    }

    override fun onResume() {
        super.onResume()
        launchLoad()
    }

    fun openVideoPlayer(video: VideoFile) {
        val intent = Intent(requireContext(), VideoPlayerActivity::class.java)
        // The content URI is added only when present. The file path and name are always passed.
        video.contentUri?.let { intent.putExtra("extra_video_uri", it.toString()) }
        intent.putExtra("extra_video_path", video.file.absolutePath)
        intent.putExtra("extra_video_name", video.name)
        startActivity(intent)
    }

    /** Opens [video]'s actions (share, shorts, rename, delete); the chosen one comes back as a fragment result. */
    fun showVideoActions(video: VideoFile) {
        pendingVideo = video
        FeatureVideoDialogFragment().show(requireActivity().supportFragmentManager, "DialogVideoFeature")
    }

    /** Deletes [video]'s file; VideoDeleteResultHandler says whether it went, and reloads the list if so. */
    fun deleteVideo(video: VideoFile) {
        // File.delete returns false on failure, and that result is still wrapped in Success, so
        // the handler gets the true/false outcome.
        VideoDeleteResultHandler(this).handle(DataResult.Success(video.file.delete()))
    }

    /** Renames [video]'s file to [newName], keeping its ending; DataResultContinuation reloads the list if it went. */
    fun renameVideo(video: VideoFile, newName: String) {
        // Saved first, so that a rename which has to wait for write permission can be retried with
        // the same name.
        pendingNewName = newName
        val file = video.file
        // The old extension is kept: renaming "clip.mp4" to "trip" gives "trip.mp4". A file with
        // no extension ends up as "trip.". renameTo returns false if the rename did not happen.
        val renamed = file.renameTo(File(file.parentFile, newName + "." + file.extension))
        // It never suspends: its invoke runs the reload at once.
        DataResultContinuation(this, null).invoke(DataResult.Success(renamed), null)
    }

    fun openInShortsEditor(video: VideoFile, entry: String) {
        // Uses the content URI when there is one, otherwise a file URI.
        val uri = video.contentUri ?: Uri.fromFile(video.file)
        // Uses the time of the first cached highlight. It is null when nothing is cached or the
        // list is empty.
        val highlightStartMs = HighlightRepository.getCachedHighlights(requireContext(), uri)
            ?.highlights?.firstOrNull()?.timeMs
        // has_ideas records whether a highlight start was found for this video.
        Analytics.logEvent(
            this,
            "library_shorts_open",
            "entry" to entry,
            "has_ideas" to (highlightStartMs != null),
        )
        startActivity(
            com.dalnetix.lily.live.shorts.editor.ShortsEditorActivity.newIntent(
                requireContext(),
                uri,
                highlightStartMs,
                "library",
            ),
        )
    }

    /**
     * Volatile so that the double-checked locking in generatedComponent sees a fully built
     * manager.
     */
    @Volatile
    private var componentManager: HiltComponentManager? = null
    private var componentContext: ComponentContextWrapper? = null
    private var injected = false
    private val componentLock = Any()
    private var componentInjected = false

    /**
     * When a context exists, the component wrapper is handed out, so anything resolved from it
     * uses this fragment's Hilt component.
     */
    override fun getContext(): Context? =
        if (super.getContext() == null && !injected) {
            null
        } else {
            ensureComponentContext()
            componentContext
        }

    /**
     * Fragment.onAttach(Context) also calls the Activity overload when the host is an activity, so
     * both run. The flag checks keep the wrapping and injection from happening twice.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        ensureComponentContext()
        injectIfNeeded()
    }

    override fun onAttach(activity: Activity) {
        super.onAttach(activity)
        val contextWrapper = componentContext
        // Throws IllegalStateException if the fragment was wrapped for a different activity
        // before, which happens when a retained fragment is reattached.
        Preconditions.checkState(
            contextWrapper == null || HiltComponentManager.findActivity(contextWrapper) == activity,
            "onAttach called multiple times with different Context! " +
                "Hilt Fragments should not be retained.",
        )
        ensureComponentContext()
        injectIfNeeded()
    }

    /**
     * Double-checked: the lock is taken only while no manager exists, and the manager is created
     * at most once.
     */
    final override fun generatedComponent(): Any {
        if (componentManager == null) {
            synchronized(componentLock) {
                if (componentManager == null) {
                    componentManager = HiltComponentManager(this)
                }
            }
        }
        return componentManager!!.generatedComponent()
    }

    /**
     * Clones the inflater around the component wrapper, so views inflated by this fragment get the
     * Hilt context.
     */
    final override fun onGetLayoutInflater(savedInstanceState: Bundle?): LayoutInflater {
        val layoutInflater = super.onGetLayoutInflater(savedInstanceState)
        return layoutInflater.cloneInContext(
            ComponentContextWrapper(layoutInflater, this),
        )
    }

    /**
     * Wraps the default factory in Hilt's fragment factory, which the viewModels delegate uses.
     */
    final override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = HiltViewModelFactory.getFragmentFactory(
            this,
            super.defaultViewModelProviderFactory,
        )

    /**
     * The wrapper and the flag read by getContext are both set on first call only, from the base
     * context.
     */
    fun ensureComponentContext() {
        if (componentContext == null) {
            componentContext = ComponentContextWrapper(super.getContext(), this)
            injected = android.support.v4.media.session.b_2.C(super.getContext())
        }
    }

    /**
     * The flag is set before injecting, so repeated attach calls never inject again. The store is
     * taken from the app component's provider.
     */
    fun injectIfNeeded() {
        if (!componentInjected) {
            componentInjected = true
            val injector = generatedComponent() as FeatureComponent
            sharedPreferencesImp = injector.appComponent.sharedPrefsStore.get()
        }
    }
}
