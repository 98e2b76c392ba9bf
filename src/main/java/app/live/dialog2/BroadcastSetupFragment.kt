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
import app.live.camera.CameraLiveLauncher
import app.live.component.GeneratedComponentHolder
import app.streaming.ContentType
import app.streaming.SettingsStore
import app.live.ext.onClick
import app.live.hilt.ComponentContextWrapper
import app.live.hilt.ComponentHiltManager
import app.live.inject.FragmentComponentImpl
import app.live.item.SpinnerItem
import app.live.spinner.PrivacySpinnerAdapter
import app.live.util.getLocalizedString
import app.live.view.ViewUtils2
import app.accountlink.LiveAccountViewModel
import com.dalnetix.lily.live.R
import com.dalnetix.lily.live.activities.videofile.FacebookVideoLiveActivity
import com.dalnetix.lily.live.activities.videofile.TwitchVideoLiveActivity
import com.dalnetix.lily.live.activities.videofile.YouTubeVideoLiveActivity
import app.binding.BroadcastSetupBinding
import app.binding.CategorySearchBinding
import com.dalnetix.lily.live.model.UserModel
import com.dalnetix.lily.live.services.StreamType
import com.dalnetix.lily.live.services.TwitchCategorySelector
import com.dalnetix.lily.live.services.YoutubeTagEditor
import java.io.File

/**
 * Dialog that collects title, description, cover and privacy before starting a video live stream;
 * which fields show depends on the host activity type.
 */
class BroadcastSetupFragment :
    BaseBindingFragment<BroadcastSetupBinding>(BroadcastSetupBinding::inflate), GeneratedComponentHolder {

    private val viewModel: LiveAccountViewModel by viewModels()

    /**
     * Set by injectFragment during onAttach; reading it before attach throws because it is
     * lateinit.
     */
    lateinit var sharedPreferencesImp: SettingsStore

    private var streamController: TwitchCategorySelector? = null
    private var youTubeController: YoutubeTagEditor? = null

    /**
     * Cover image file passed as thumbnail to Facebook and YouTube; null means no cover. Twitch
     * always sends a null thumbnail.
     */
    private var cacheFile: File? = null

    var activityLauncher: ActivityResultLauncher<Intent>? = null
    private var privacyOptions: List<String>? = null

    override fun setupViews() {
        // Picked image goes to AdjustPhotoFragment with the cache file's URI as output; if the
        // picker returns no data nothing happens.
        activityLauncher = registerForActivityResult(androidx.fragment.app.u0_2(6)) { result ->
            result.data?.data?.let { uri ->
                val cacheUri = Uri.fromFile(cacheFile?.absoluteFile)
                this@BroadcastSetupFragment.switchFragment(
                    AdjustPhotoFragment.newInstance(uri, cacheUri),
                    AdjustPhotoFragment.AdjustPhotoFragmentId,
                    false
                )
            }
        }

        val activity = requireActivity()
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

                // Personal Facebook accounts get the three-option privacy spinner; other accounts
                // hide it, so privacy ends up null at start.
                if (defaultAccount?.isPersonal() == true) {
                    privacyOptions = resources.getStringArray(R.array.privacy_status_facebook).toList()
                    // Assumes the privacy array has at least three entries; fewer throws
                    // IndexOutOfBoundsException here.
                    val items = listOf(
                        SpinnerItem<String>(
                            privacyOptions!![0],
                            iconResId = R.drawable.ic_public_black
                        ),
                        SpinnerItem<String>(
                            privacyOptions!![1],
                            iconResId = 2131232137
                        ),
                        SpinnerItem<String>(
                            privacyOptions!![2],
                            iconResId = R.drawable.ic_lock_black
                        )
                    )

                    binding.spPrivacy.apply {
                        setSpinnerAdapter(PrivacySpinnerAdapter(this))
                        setItems(items)
                        selectItemByIndex(0)
                        setLifecycleOwner(this@BroadcastSetupFragment)
                        // Separate preference names keep the Facebook and YouTube privacy choices
                        // apart.
                        setPreferenceName("FACEBOOK_PRIVACY")
                        ViewUtils2.show(this)
                    }
                } else {
                    ViewUtils2.hide(binding.spPrivacy)
                }
            }

            is YouTubeVideoLiveActivity -> {
                // Privacy options for YouTube
                privacyOptions = resources.getStringArray(R.array.privacy_status_array).toList()
                val items = listOf(
                    SpinnerItem<String>(
                        binding.spPrivacy.context.getLocalizedString(privacyOptions!![0]),
                        iconResId = R.drawable.ic_public_black
                    ),
                    SpinnerItem<String>(
                        binding.spPrivacy.context.getLocalizedString(privacyOptions!![1]),
                        iconResId = R.drawable.ic_lock_person_black
                    ),
                    SpinnerItem<String>(
                        binding.spPrivacy.context.getLocalizedString(privacyOptions!![2]),
                        iconResId = R.drawable.ic_lock_black
                    )
                )

                binding.spPrivacy.apply {
                    setSpinnerAdapter(PrivacySpinnerAdapter(this))
                    setItems(items)
                    selectItemByIndex(0)
                    setLifecycleOwner(this@BroadcastSetupFragment)
                    setPreferenceName("YOUTUBE_PRIVACY")
                    ViewUtils2.show(this)
                }

                // Setup YouTube Tag Editor
                val tagEditor = YoutubeTagEditor(binding.youtubeMeta, ContentType.VIDEO)
                // The block runs when the tag editor asks for a category; the result comes back
                // through startActivityForResult.
                tagEditor.applyActiveStyle {

                    val intent = Intent(requireActivity(), VideoYouTubePickerActivity::class.java)
                    intent.putExtra(ValKey.IsVideo, true)
                    intent.putExtra("single", true)
                    startActivityForResult(intent, RequestCode.CategoryVideo)
                }
                tagEditor.loadState()
                youTubeController = tagEditor

                binding.youtubeMeta.root.visibility = View.VISIBLE
                defaultAccount = viewModel.getYouTubeUser()
            }

            is TwitchVideoLiveActivity -> {
                // Hide cover, privacy and description views
                ViewUtils2.hide(binding.groupCover)
                ViewUtils2.hide(binding.ivCover)
                ViewUtils2.hide(binding.spPrivacy)
                ViewUtils2.hide(binding.tvDescription)
                ViewUtils2.hide(binding.edtDescription)

                // Twitch start below needs a selected category, so the selector must be
                // initialized before the user taps OK.
                val activity: TwitchVideoLiveActivity = requireActivity() as TwitchVideoLiveActivity
                val selector = CategorySearchBinding.bind(binding.twitchLayout.root)
                val controller = TwitchCategorySelector(
                    binding = selector,
                    lifecycleScope = lifecycleScope,
                    streamType = StreamType.VIDEO,
                    callback = { category ->
                        (activity as TwitchVideoLiveActivity).updateDescription()
                        if (category != null) {
                            activity.updateTitle(category.gameName)
                        }
                    }
                )
                controller.selector.applyTheme {

                    val intent = Intent(requireActivity(), StreamCategoryPickerTwitchActivity::class.java)
                    intent.putExtra(ValKey.IsDescription, true)
                    startActivity(intent)
                }

                // initialize runs after applyTheme so the picker callback is in place first.
                controller.selector.initialize()
                streamController = controller

                binding.twitchLayout.root.visibility = View.VISIBLE
                defaultAccount = viewModel.getTwitchUser()
            }

            else -> {}
        }

        // Common setup for all platforms
        defaultAccount?.let {
            // Default title is the account user name followed by the localized suffix, only when
            // an account was found.
            binding.titleInput.setText(it.userName + getString(R.string.broadcast_title))
        }

        // Only a non-empty saved description replaces the field's current text.
        if (sharedPreferencesImp.getSavedDescription().isNotEmpty()) {
            binding.edtDescription.setText(sharedPreferencesImp.getSavedDescription())
        }

        // Setup button listeners
        binding.btnCancel.onClick {
            requireActivity().gotoHome()
        }

        binding.ivCloseCover.onClick {
            binding.ivCover.setImageResource(R.drawable.bg_empty)
            binding.ivCloseCover.visibility = View.GONE
            // Deletes the cover file so a removed cover is never sent as a thumbnail.
            cacheFile?.delete()
            cacheFile = null
        }

        binding.ivCover.onClick {
            activityLauncher?.launch(Intent(Intent.ACTION_GET_CONTENT).apply { this.type = "image/*" })
        }

        binding.btnOk.onClick {
            val title = binding.titleInput.text.toString()
            val description = binding.edtDescription.text.toString()

            // Blank title, including whitespace only, stops the start.
            if (title.isBlank()) {
                title.showToast()
                return@onClick
            }

            // A negative index from an empty spinner becomes 0; with no options the privacy stays
            // null.
            val selectedIndex = binding.spPrivacy.selectedIndex.coerceAtLeast(0)
            // Falls back to the first option when the index is past the list.
            val privacy = privacyOptions?.getOrNull(selectedIndex)?:privacyOptions?.firstOrNull()

            if (activity is FacebookVideoLiveActivity) {
                Analytics.logFacebookVideoStart()
                val acct = viewModel.getFacebookUser()
                (requireActivity() as LiveMethod).startLive(
                    title = title,
                    description = description,
                    thumbnail = cacheFile?.absoluteFile,
                    accToken = acct?.accToken ?: "",
                    speakerBox = null,
                    privacy = privacy,
                    streamId = null
                )
            } else if (activity is YouTubeVideoLiveActivity) {
                Analytics.logYouTubeVideoStart()
                val acct = viewModel.getYouTubeUser()
                (requireActivity() as LiveMethod).startLive(
                    title = title,
                    description = description,
                    thumbnail = cacheFile?.absoluteFile,
                    accToken = acct?.accToken ?: "",
                    speakerBox = null,
                    privacy = privacy!!,
                    streamId = acct?.refreshToken
                )
            } else if (activity is TwitchVideoLiveActivity) {
                Analytics.logTwitchVideoStart()
                val acct = viewModel.getTwitchUser()
                val category = streamController?.selector?.getSelectedCategory()
                // Twitch cannot start without a category; the toast asks for one and the start is
                // skipped.
                if (category == null) {
                    activity.showToast("Please choose a stream category before going live.")
                    return@onClick
                }

                // Both category kinds carry an id, which is passed as streamId.
                val newCategoryId = when (category) {
                    is TwitchCategory.Game -> category.id
                    is TwitchCategory.Interest -> category.id
                }
                (requireActivity() as LiveMethod).startLive(
                    title = title,
                    description = description,
                    thumbnail = null,
                    accToken = acct?.accToken ?: "",
                    speakerBox = null,
                    privacy = privacy,
                    streamId = newCategoryId
                )
            }
            else {
                HomeLiveMenuActivity.isOnScreen = true
            }
        }
    }

    override fun onGetLayoutInflater(savedInstanceState: Bundle?): LayoutInflater {
        val inflater = super.onGetLayoutInflater(savedInstanceState)
        // Inflated views get the component context wrapper so injected views see this fragment's
        // component.
        return inflater.cloneInContext(ComponentContextWrapper(inflater, this))
    }

    override fun getDefaultViewModelProviderFactory(): ViewModelProvider.Factory {
        return com.dalnetix.lily.live.di.ViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory())
    }

    override fun onStart() {
        super.onStart()
        val display = Resources.getSystem().displayMetrics
        val deviceScreenWidth = 92f
        // Dialog width is 92% of the physical screen width, e.g. 1080 px gives 993 px; height
        // wraps content.
        val screenWidth = (Rect(0, 0, display.widthPixels, display.heightPixels).width() * (deviceScreenWidth / 100f)).toInt()
        val height = ViewGroup.LayoutParams.WRAP_CONTENT

        dialog?.window?.setLayout(screenWidth, height)
    }

    private var contextWrapper: ComponentContextWrapper? = null

    /**
     * Volatile with the lock gives double-checked creation of a single component manager.
     */
    @Volatile
    private var componentManager: ComponentHiltManager? = null

    private val componentLock: Object = Object()

    private var injectionStarted = false

    private var injected = false

    /**
     * Builds the wrapper only once per attach; later calls keep the first wrapper.
     */
    fun initContextWrapper() {
        if (contextWrapper == null) {
            contextWrapper = ComponentContextWrapper(super.getContext(), this)
            injected = android.support.v4.media.session.b_2.C(super.getContext())
        }
    }

    // Takes the settings store from the generated component, only once
    fun injectFragment() {
        // Guards against the second onAttach overload injecting twice.
        if (injectionStarted) {
            return
        }
        injectionStarted = true
        sharedPreferencesImp = ((generatedComponent() as FeatureComponent) as FragmentComponentImpl)
            .singletonComponent.settingsStoreProvider.get()
    }

    override fun getContext(): Context? {
        // Returns null before attach unless injection already happened, so callers must handle
        // null.
        if (super.getContext() == null && !injected) {
            return null
        }
        initContextWrapper()
        return contextWrapper
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        initContextWrapper()
        injectFragment()
    }

    override fun onAttach(activity: Activity) {
        super.onAttach(activity)
        val wrapper: ComponentContextWrapper? = contextWrapper
        // Fails when the fragment is reattached to a different activity, since the wrapper holds
        // the first one.
        CameraLiveLauncher.checkState(
            wrapper == null || ComponentHiltManager.findActivity(wrapper) === activity,
            "onAttach called multiple times with different Context! Hilt Fragments should not be retained."
        )
        initContextWrapper()
        injectFragment()
    }

    /**
     * Creates the component manager lazily on first use and reuses it afterwards.
     */
    override fun generatedComponent(): Any {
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
