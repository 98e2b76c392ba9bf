/*
 * Copies a picked cover image into a cache file tracked by cacheFile. The host activity's type
 * chooses the account behind the default title and which platform controller is created, and OK
 * runs CoverDialogAction only after the Twitch category check. Injection is wired by hand in
 * Hilt's style: both onAttach overloads build the context wrapper and inject the settings store
 * once, which must happen before setupViews reads it. The generated component is created lazily
 * under a lock.
 */
package app.live.dialog2

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.res.Resources
import android.graphics.Rect
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResultLauncher
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import analytics.Analytics
import android.graphics.drawable.Drawable
import android.widget.ImageView
import androidx.activity.result.contract.ActivityResultContracts
import app.di.FeatureComponent
import app.garvavex.TwitchRequestFactory
import app.graphics.blend.ToastHelper
import app.streaming.ContentType
import app.streaming.SettingsStore
import app.live.ext.onClick
import bw.k_2 as ComponentContextWrapper
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories
import dagger.hilt.android.internal.managers.FragmentComponentManager as ComponentHiltManager
import dagger.hilt.internal.GeneratedComponentManager
import dagger.hilt.internal.Preconditions
import com.skydoves.powerspinner.IconSpinnerAdapter as PrivacySpinnerAdapter
import com.skydoves.powerspinner.IconSpinnerItem as SpinnerItem
import app.views.ViewUtils2
import app.accountlink.LiveAccountViewModel
import com.dalnetix.lily.live.R
import com.dalnetix.lily.live.activities.videofile.FacebookVideoLiveActivity
import com.dalnetix.lily.live.activities.videofile.TwitchVideoLiveActivity
import com.dalnetix.lily.live.activities.videofile.YouTubeVideoLiveActivity
import app.binding.InputStreamLiveVideoDialogBinding
import com.dalnetix.lily.live.model.UserModel
import com.dalnetix.lily.live.services.StreamType
import com.dalnetix.lily.live.services.TwitchCategorySelector
import com.dalnetix.lily.live.services.YoutubeTagEditor
import java.io.File

/**
 * Dialog that collects title, description, cover and privacy before starting a video live stream;
 * which fields show depends on the host activity type. Its answer goes to the host's fragment
 * manager under INPUT_STREAM_RESULT_KEY (CoverDialogAction kind 1; StreamDialogAction kind 0 sends
 * none).
 */
class BroadcastSetupFragment :
    BaseBindingFragment<InputStreamLiveVideoDialogBinding>(InputStreamLiveVideoBindingInflater), GeneratedComponentManager<Any> {

    /**
     * Scoped to this fragment and built through the Hilt factory returned by the
     * defaultViewModelProviderFactory override below.
     */
    private val viewModel: LiveAccountViewModel by viewModels()

    /**
     * Assigned only in injectFragment during attach; reading it earlier throws
     * UninitializedPropertyAccessException, so setupViews relies on attach having run.
     */
    lateinit var sharedPreferencesImp: SettingsStore

    /**
     * Set only when the host is TwitchVideoLiveActivity, and null for every other host; OK refuses
     * to continue while its selected category is null.
     */
    var streamController: TwitchCategorySelector? = null
    /**
     * Set only for a YouTube host, after its state is loaded; null otherwise.
     */
    var youTubeController: YoutubeTagEditor? = null

    /**
     * Null until a pick is copied, and null again after the cover is removed; the file is always
     * named cover in the cache directory, so a new pick overwrites the previous one.
     */
    var cacheFile: File? = null

    /**
     * Registered at the start of setupViews; the activity-result API needs registration before the
     * fragment reaches STARTED, so it cannot move to a later callback.
     */
    lateinit var selectImageResult: ActivityResultLauncher<Intent>
    /**
     * Raw values from the platform's privacy string array; stays null for Twitch, other hosts and
     * non-personal Facebook accounts.
     */
    var privacyOptions: List<String>? = null

    override fun setupViews() {
        // The picked image is copied to the cover file and shown; a copy that fails is told.
        selectImageResult = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            val uri = result.data?.data
            // A cancelled pick, or one with no data URI, is ignored and leaves any earlier cover
            // in place.
            if (result.resultCode == Activity.RESULT_OK && uri != null) {
                try {
                    val file = File(requireContext().cacheDir, "cover")
                    // A null stream makes the !! throw, and that ends up in the catch below like
                    // any other copy error.
                    requireContext().contentResolver.openInputStream(uri)!!.use { input -> file.outputStream().use { input.copyTo(it) } }
                    // Set only after the copy returns, so the preview switches to the new image
                    // only on success.
                    cacheFile = file
                    binding.ivCover.scaleType = ImageView.ScaleType.CENTER_CROP
                    ToastHelper.loadImage(binding.ivCover, file.path)
                    ViewUtils2.show(binding.ivCloseCover)
                } catch (e: Exception) {
                    // An exception without a message shows the fixed text failed.
                    ToastHelper.showToast(this, e.message ?: "failed")
                }
            }
        }

        val activity = requireActivity()
        // Stays null for unknown hosts, which then get no default title.
        var defaultAccount: UserModel? = null

        when (activity) {
            is FacebookVideoLiveActivity -> {
                defaultAccount = viewModel.getFacebookUser()

                // Hide cover section, show only privacy for personal accounts
                if (defaultAccount?.isPersonal() == true) {
                    binding.groupCover.visibility = View.GONE
                } else {
                    binding.groupCover.visibility = View.VISIBLE
                }

                // A null account counts as not personal, so it shows the cover, hides privacy and
                // leaves privacyOptions null.
                if (defaultAccount?.isPersonal() == true) {
                    // The items read indexes 0 to 2, so the array needs at least three entries or
                    // this throws IndexOutOfBoundsException.
                    privacyOptions = resources.getStringArray(R.array.privacy_status_facebook).toList()
                    val items = listOf(
                        SpinnerItem(
                            privacyOptions!![0],
                            iconRes = R.drawable.ic_public_black
                        ),
                        SpinnerItem(
                            privacyOptions!![1],
                            iconRes = R.drawable.ic_friends
                        ),
                        SpinnerItem(
                            privacyOptions!![2],
                            iconRes = R.drawable.ic_lock_black
                        )
                    )

                    binding.spPrivacy.apply {
                        setSpinnerAdapter(PrivacySpinnerAdapter(this))
                        setItems(items)
                        selectItemByIndex(0)
                        lifecycleOwner = this@BroadcastSetupFragment
                        // The per-platform preference name keeps this spinner's stored selection
                        // apart from the YouTube one.
                        preferenceName = "FACEBOOK_PRIVACY"
                        ViewUtils2.show(this)
                    }
                } else {
                    ViewUtils2.hide(binding.spPrivacy)
                }
            }

            is YouTubeVideoLiveActivity -> {
                // Privacy options for YouTube
                privacyOptions = resources.getStringArray(R.array.privacy_status_array).toList()
                // Each label comes from getPrivacyLabel on a raw value, while privacyOptions keeps
                // the raw values in the same order as the items.
                val items = listOf(
                    SpinnerItem(
                        app.camera.Analytics.getPrivacyLabel(binding.spPrivacy.context, privacyOptions!![0]),
                        iconRes = R.drawable.ic_public_black
                    ),
                    SpinnerItem(
                        app.camera.Analytics.getPrivacyLabel(binding.spPrivacy.context, privacyOptions!![1]),
                        iconRes = R.drawable.ic_lock_person_black
                    ),
                    SpinnerItem(
                        app.camera.Analytics.getPrivacyLabel(binding.spPrivacy.context, privacyOptions!![2]),
                        iconRes = R.drawable.ic_lock_black
                    )
                )

                binding.spPrivacy.apply {
                    setSpinnerAdapter(PrivacySpinnerAdapter(this))
                    setItems(items)
                    selectItemByIndex(0)
                    lifecycleOwner = this@BroadcastSetupFragment
                    preferenceName = "YOUTUBE_PRIVACY"
                    ViewUtils2.show(this)
                }

                // Setup YouTube Tag Editor; its active fields take the sheet's input background
                val tagEditor = YoutubeTagEditor(binding.youtubeMetaBinding, ContentType.VIDEO)
                // The lambda's result is cast to Drawable, so StreamDialogAction kind 2 must
                // return one or the cast throws ClassCastException.
                tagEditor.applyActiveStyle { StreamDialogAction(this, 2)() as Drawable }
                // State is loaded before the editor is stored in youTubeController, so any reader
                // of the field sees the loaded state.
                tagEditor.loadState()
                youTubeController = tagEditor

                binding.youtubeMetaBinding.root.visibility = View.VISIBLE
                defaultAccount = viewModel.getYouTubeUser()
            }

            is TwitchVideoLiveActivity -> {
                // Hide cover, privacy and description views
                ViewUtils2.hide(binding.groupCover)
                ViewUtils2.hide(binding.ivCover)
                ViewUtils2.hide(binding.spPrivacy)
                ViewUtils2.hide(binding.tvDescription)
                ViewUtils2.hide(binding.edtDescription)

                // Any coroutines the selector starts in lifecycleScope are cancelled when this
                // fragment is destroyed.
                val controller = TwitchCategorySelector(
                    binding.twitchMetaBinding,
                    lifecycleScope,
                    StreamType.VIDEO,
                    TwitchRequestFactory(0, viewModel.twitchAuth)
                )
                // Same cast rule as the YouTube editor: kind 3 must yield a Drawable.
                controller.selector.applyTheme { StreamDialogAction(this, 3)() as Drawable }

                // initialize runs after applyTheme so the field style is in place first.
                controller.selector.initialize()
                streamController = controller

                binding.twitchMetaBinding.root.visibility = View.VISIBLE
                defaultAccount = viewModel.getTwitchUser()
            }

            else -> {}
        }

        // Common setup for all platforms
        defaultAccount?.let {
            // The title is userName with the broadcast_title string appended directly, and the
            // code adds no separator.
            binding.edtTitle.setText(it.userName + getString(R.string.broadcast_title))
        }

        // An empty saved description leaves the field as the layout supplies it.
        if (sharedPreferencesImp.savedDescription.isNotEmpty()) {
            binding.edtDescription.setText(sharedPreferencesImp.savedDescription)
        }

        // Setup button listeners
        binding.btnCancel.onClick { StreamDialogAction(this, 0)() }

        binding.ivCloseCover.onClick {
            // Resets the preview, hides the close button and deletes the cached file, so cacheFile
            // is null again as it was before any pick.
            binding.ivCover.setImageResource(R.drawable.bg_empty)
            binding.ivCloseCover.visibility = View.GONE
            cacheFile?.delete()
            cacheFile = null
        }

        binding.ivCover.onClick { StreamDialogAction(this, 1)() }

        binding.btnOk.onClick {
            // The host type alone picks the analytics event; unknown hosts log nothing but still
            // reach CoverDialogAction.
            if (activity is FacebookVideoLiveActivity) {
                Analytics.logEvent(this, "facebook_video_start")
            } else if (activity is YouTubeVideoLiveActivity) {
                Analytics.logEvent(this, "youtube_video_start")
            } else if (activity is TwitchVideoLiveActivity) {
                // Twitch is the only host with a blocking check: with no chosen category the toast
                // shows and CoverDialogAction never runs.
                if (streamController?.selectedCategory() == null) {
                    ToastHelper.showToast(this, "Please choose a stream category before going live.")
                    return@onClick
                }
                Analytics.logEvent(this, "twitch_video_start")
            }
            // The title check and the answer to the host (title, description, cover, privacy,
            // category and tags).
            CoverDialogAction(binding, this, 1)()
        }
    }

    override fun onGetLayoutInflater(savedInstanceState: Bundle?): LayoutInflater {
        val inflater = super.onGetLayoutInflater(savedInstanceState)
        // Views inflated for this fragment get a context built by ComponentContextWrapper from the
        // original inflater and this fragment, not the host's plain context.
        return inflater.cloneInContext(ComponentContextWrapper(inflater, this))
    }

    /**
     * Hilt's fragment factory wraps the default one, so viewModels() above goes through Hilt.
     */
    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = DefaultViewModelFactories.getFragmentFactory(this, super.defaultViewModelProviderFactory)

    override fun onStart() {
        super.onStart()
        // Width is 92 percent of the whole display from the system resources, not the window. A
        // 1080 px wide screen gives 1080 × 0.92 = 993.6, which is truncated to 993; the Rect
        // yields widthPixels unchanged.
        val display = Resources.getSystem().displayMetrics
        val deviceScreenWidth = 92f
        val screenWidth = (Rect(0, 0, display.widthPixels, display.heightPixels).width() * (deviceScreenWidth / 100f)).toInt()
        val height = ViewGroup.LayoutParams.WRAP_CONTENT

        // With no dialog or window this does nothing.
        dialog?.window?.setLayout(screenWidth, height)
    }

    /**
     * Built once by initContextWrapper from the host context; getContext returns it in place of
     * the host context.
     */
    private var contextWrapper: ComponentContextWrapper? = null

    /**
     * Volatile, so the double-checked creation in generatedComponent sees a fully built manager
     * from any thread.
     */
    @Volatile
    private var componentManager: ComponentHiltManager? = null

    private val componentLock: Object = Object()

    /**
     * Guards injectFragment. Both onAttach overloads call it, and Fragment.onAttach(Context)
     * itself calls onAttach(Activity), so it is reached twice per attach.
     */
    private var injectionStarted = false

    /**
     * Computed from the host context only on the first initContextWrapper call; getContext
     * consults it when there is no host context.
     */
    private var injected = false

    fun initContextWrapper() {
        // Only the first call builds the wrapper; later calls, including repeat attaches, keep the
        // existing one.
        if (contextWrapper == null) {
            contextWrapper = ComponentContextWrapper(super.getContext(), this)
            injected = android.support.v4.media.session.b_2.C(super.getContext())
        }
    }

    // Takes the settings store from the generated component, only once
    fun injectFragment() {
        if (injectionStarted) {
            return
        }
        injectionStarted = true
        // The cast needs the generated component to be a FeatureComponent; the store comes from
        // its appComponent provider.
        sharedPreferencesImp = (generatedComponent() as FeatureComponent).appComponent.sharedPrefsStore.get()
    }

    override fun getContext(): Context? {
        // Returns null only while there is no host context and injected is false; otherwise it
        // returns the wrapper, building it if needed.
        if (super.getContext() == null && !injected) {
            return null
        }
        initContextWrapper()
        return contextWrapper
    }

    override fun onAttach(context: Context) {
        // super.onAttach(context) already runs onAttach(Activity) for an activity host, so these
        // calls usually find the wrapper built and injection done.
        super.onAttach(context)
        initContextWrapper()
        injectFragment()
    }

    override fun onAttach(activity: Activity) {
        super.onAttach(activity)
        val wrapper: ComponentContextWrapper? = contextWrapper
        // A wrapper from an earlier attach must belong to this same activity; a fragment
        // re-attached to a different one fails here with IllegalStateException.
        Preconditions.checkState(
            wrapper == null || ComponentHiltManager.findActivity(wrapper) === activity,
            "onAttach called multiple times with different Context! Hilt Fragments should not be retained."
        )
        initContextWrapper()
        injectFragment()
    }

    override fun generatedComponent(): Any {
        // Double-checked locking: the lock is taken only while no manager exists, and the inner
        // check stops two threads from each creating one.
        if (componentManager == null) {
            synchronized(componentLock) {
                if (componentManager == null) {
                    componentManager = ComponentHiltManager(this)
                }
            }
        }
        return componentManager!!.generatedComponent()
    }
}
