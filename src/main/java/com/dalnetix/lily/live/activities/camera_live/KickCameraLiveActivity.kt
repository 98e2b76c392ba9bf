/*
 * Drives the camera live screen for a Kick channel account. The go-live button saves the title,
 * category and tags through kickRepository and then starts the live. Preparing the stream connects
 * straight to a known pendingStream, or otherwise launches a loader coroutine. resetLiveUi runs
 * from onCreate and onStreamReady; it clears pendingStream and rebuilds the overlay, the category
 * sheet and the action bar's insets. Refused repository results go through handleStreamResult, and
 * setSheetVisible ties the back-press callback's enabled state to the category sheet.
 */
package com.dalnetix.lily.live.activities.camera_live

import app.accountlink.KickLoginViewModel
import app.dashboard.SwitchCallback
import android.content.Context
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import androidx.lifecycle.ViewModelLazy
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.viewmodel.CreationExtras
import app.live.ui2.KickViewModelProviderLambda
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.lifecycleScope
import app.binding.CameraLiveBinding
import com.dalnetix.lily.live.R
import com.dalnetix.lily.live.model.UserModel
import com.google.android.material.snackbar.Snackbar
import click.setOnSingleClickListener as setDebouncedClick
import app.graphics.blend.ToastHelper.showToast
import app.kick.ApiResult
import app.kick.Failure
import app.kick.HttpError
import app.kick.InvalidResponse
import app.kick.KickCategoryPicker
import app.kick.KickStreamInfo
import app.kick.NetworkFailure
import app.kick.NotConfigured
import app.kick.NotSignedIn
import app.kick.RateLimited
import app.kick.Success
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.live.ui2.CoverFadeCoroutine
import app.live.ui2.KickClickListener
import app.live.ui2.KickInfoLoader
import app.live.ui2.KickLiveCoroutine
import app.live.ui2.KickLiveFactory
import app.dispatch7.ListenerAdapter
import ads.BackPressCallback
import app.live.ui2.Padding
import logging.AppLogger
import sheets.animateSheet
import sheets.isExpanded
import player.state.StreamStatus
import app.streaming.UserModelHolder
import views.gone as collapseView
import views.hide as hideView

class KickCameraLiveActivity : Hilt_KickCameraLiveActivity() {
    companion object {
        const val initialFlag: Int = 0
    }
    @Suppress("UNCHECKED_CAST")
    val viewModel: KickLoginViewModel by ViewModelLazy(KickLoginViewModel::class, KickViewModelProviderLambda(this, 1) as () -> ViewModelStore,
        KickViewModelProviderLambda(this, 0) as () -> ViewModelProvider.Factory, KickViewModelProviderLambda(this, 2) as () -> CreationExtras)
    /**
     * Built once on first read; sheetController casts this same instance to KickCategoryPicker
     * each time.
     */
    val kickSheetLazy = lazy(KickLiveFactory(this, 1))
    /**
     * Starts disabled; setSheetVisible turns it on only while the category sheet is open.
     */
    val toggleEnabler = BackPressCallback(6, this, false)
    /**
     * Registered as a property initializer, so this happens during construction, before the
     * activity is started, as the result API requires.
     */
    val resultLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    , ListenerAdapter(this, 27) as ActivityResultCallback<ActivityResult>)
    var pendingKey: String? = null
    /**
     * When set, startStreamOrFetch connects with it directly instead of loading; resetLiveUi sets
     * it back to null.
     */
    var pendingStream: KickStreamInfo? = null

    override fun prepareLiveStream() { startStreamOrFetch() }

    fun startStreamOrFetch() {
        val pending = pendingStream

        if (pending != null) {
            connectToServer(
                pending.host,
                pending.streamKey,
                pending.appName,
                pending.port,
                pending.secure
            )
        } else {
            // Nothing cached yet: loader kind 2 runs in lifecycleScope, so it is cancelled when
            // the activity is destroyed.
            lifecycleScope.launch(
                block = KickInfoLoader(
                    this,
                    2
                )
            )
        }
    }

    /**
     * Held so showSnackbar can tell whether one is still showing or queued.
     */
    var snackbar: Snackbar? = null
    val sheetController: KickCategoryPicker get() = kickSheetLazy.value as KickCategoryPicker

    override fun initViews() {
        super.initViews()
        val binding = getBinding<CameraLiveBinding>()
        setCoverVisible(true)

        binding.btnGoLive.setDebouncedClick(
            SwitchCallback(
            13,
            this,
            binding
        ))

        binding.headerView.ivChat.hideView()
        binding.headerView.edtChatInput.collapseView()
        binding.headerView.tvChatInput.collapseView()
    }

    /**
     * The go-live button's step while the title field shows (app.dashboard.SwitchCallback kind 13): the title, the
     * picked category and the tags are saved on the channel, then the live starts; a refused save is told and the
     * field is editable again.
     */
    suspend fun goLive(title: String, categoryId: Long?, tags: List<String>) {
        // The save runs on the IO dispatcher; withContext resumes in the caller's context, so the
        // UI calls below run there.
        val saved = withContext(Dispatchers.IO) { viewModel.kickRepository.updateChannel(title, categoryId, tags) }
        if (saved is Success<*>) {
            startLive()
        } else {
            // Inputs are enabled again before the result is reported, so after any refusal the
            // user can edit and retry.
            setInputsEnabled(true)
            handleStreamResult(saved)
        }
    }

    override fun resetLiveUi() {
        super.resetLiveUi()
        // Cleared first so a later startStreamOrFetch loads fresh stream info instead of reusing
        // the old one.
        pendingStream = null
        val binding = getBinding<CameraLiveBinding>()

        lifecycleScope.launch(
            block = CoverFadeCoroutine(binding, 0)
        )

        binding.edtBroadcastName.hint = getString(R.string.kick_title_hint)
        val group = binding.groupOverlay
        // Take the description view out of the group's referenced ids
        val kept = group.referencedIds.filter {
            it != R.id.edtDescription }.toIntArray()
        group.referencedIds = kept
        binding.edtDescription.hideView()
        @Suppress("UNCHECKED_CAST")
        sheetController.tagsController.applyTheme(KickLiveFactory(this, 0) as () -> Drawable?)
        sheetController.tagsController.initialize()

        binding.dividerTop.setOnClickListener(KickClickListener(this, 0))
        binding.titleText.setOnClickListener(KickClickListener(this, 1))
        val actionsBar = binding.actionsBar
        // The bar's current padding is read before the insets listener is attached and handed to
        // that listener.
        val basePadding = Padding(
            actionsBar.paddingLeft,
            actionsBar.paddingTop,
            actionsBar.paddingRight,
            actionsBar.paddingBottom
        )
        val insetsListener = ListenerAdapter(basePadding, 28)
        ViewCompat.setOnApplyWindowInsetsListener(actionsBar, insetsListener)
        // Asks for an insets pass now, so the listener runs without waiting for the next window
        // insets change.
        ViewCompat.requestApplyInsets(actionsBar)
    }

    override fun onStreamReady() {
        resetLiveUi()
    }

    override fun showLiveState() {
        super.showLiveState()
        lifecycleScope.launch(
            block = KickInfoLoader(
                this,
                1
            )
        )
    }

    @Suppress("UNCHECKED_CAST")
    override fun onLiveStateChanged(state: StreamStatus) {
        super.onLiveStateChanged(state)
        // Only states 0 and 3 start extra work, with KickLiveCoroutine kinds 1 and 0; any other
        // value gets just the base handling.
        when (state.state) {
            0 -> {
                lifecycleScope.launch(block = KickLiveCoroutine(
                    this,
                    null, 1
                ) as suspend CoroutineScope.() -> Unit)
            }
            3 -> {
                lifecycleScope.launch(block = KickLiveCoroutine(
                    this,
                    null, 0
                ) as suspend CoroutineScope.() -> Unit)
            }
        }
    }

    fun handleStreamResult(result: ApiResult) {
        // Branches are tried in order, so a result matching several types takes the first.
        // NotSignedIn and Failure get a lasting snackbar with the re-login action, rate limits and
        // network errors get a toast, NotConfigured closes the screen, and HTTP or invalid replies
        // are logged and toasted.
        when (result) {
            is NotSignedIn -> showSnackbar(R.string.kick_relogin_needed)
            is Failure ->  showSnackbar(R.string.kick_stream_key_scope)
            is RateLimited -> {
                showToast(this, getString(R.string.kick_rate_limited))
            }

            is NetworkFailure -> {
                showToast(this, getString(R.string.check_network))
            }

            is NotConfigured -> finish()
            is Success<*> -> {  }
            is HttpError, is InvalidResponse -> {
                AppLogger.error(result.toString())
                showToast(this, getString(R.string.kick_stream_key_failed))
            }
        }
    }

    fun showSnackbar(message: Int) {
        val current = snackbar
        // While one is on screen or queued, further messages are dropped; for example, two
        // failures in a row show only the first snackbar.
        if (current?.isShownOrQueued == true) return
        // -0x2 is Snackbar.LENGTH_INDEFINITE, so the snackbar stays until it is dismissed or its
        // action is used.
        snackbar = Snackbar.make(getBinding<CameraLiveBinding>().rootLayout, message, -0x2)
            .setAction(
                R.string.kick_relogin_action, KickClickListener(
                    this,
                    2
                )
            ).apply { show() }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The UI is reset before loader kind 0 is launched, so pendingStream is already null when
        // the loader starts.
        resetLiveUi()
        lifecycleScope.launch(
            block = KickInfoLoader(
                this,
                0
            )
        )
    }

    /**
     * Reads guestUser from the repository's holder, which must be a UserModelHolder or the cast
     * throws.
     */
    override val currentUser get() = (viewModel.kickRepository.holder
            as UserModelHolder).guestUser

    fun setSheetVisible(visible: Boolean) {
        val binding = getBinding<CameraLiveBinding>()
        val bar = binding.actionsBar
        // Returns early when the bar is already in the requested state, so nothing is re-animated
        // and the tag field is not cleared.
        if (bar.isExpanded() == visible) return

        binding.captionTwo.setText(R.string.kick_sheet_title)
        binding.titleText.setTextColor(ContextCompat.getColor(this, R.color.kick_green))
        bar.setBackgroundResource(R.drawable.bg_kick_sheet)
        bar.animateSheet(binding.dividerTop, visible)
        toggleEnabler.isEnabled = visible
        when (visible) {
            // Opening empties the tag field and runs the category search with empty text.
            true -> sheetController.tagsController.run {
                val tagInputs = (this.binding.edtTag as EditText)
                tagInputs.setText("")
                searchCategories("")
            }
            false -> sheetController.tagsController.run {
                // Closing commits any typed tag, hides the keyboard using the root view's window
                // token, then refreshes the summary.
                addTagFromInput()
                val systemService = context.getSystemService(Context.INPUT_METHOD_SERVICE)
                val inputMethod = systemService as InputMethodManager
                inputMethod.hideSoftInputFromWindow(this.binding.rootView.windowToken, 0)
                updateSummary()
            }
        }
    }
}
