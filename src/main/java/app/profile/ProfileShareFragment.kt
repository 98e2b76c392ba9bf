/*
 * Shows a bottom sheet for one past live, named by the "entry_id" argument, and lets the user
 * share a rendered image card of it. bindViews starts a coroutine on the view lifecycle that hands
 * the fragment and the id to LiveTaskContinuation. The companion's shareLive turns a LiveEntry and
 * the activity-scoped account snapshot into an ActionPayload, renders it to a bitmap and stores it
 * in shareBitmap, which the share button's ShareActionClickListener reads. The rest is Hilt
 * plumbing: the fragment wraps its context and layout inflater and builds its component lazily on
 * first attach.
 */
package app.profile

import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.os.Bundle
import android.text.format.DateUtils
import android.view.LayoutInflater
import android.widget.Toast
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import app.accountlink.LiveAccountViewModel
import app.binding.SheetProfileLiveBinding
import app.ui.base.EdgeToEdgeBottomSheetFragment
import com.dalnetix.lily.live.R
import app.di.FeatureComponent
import app.live.jobs.LiveTaskContinuation
import bw.k_2 as ComponentContextWrapper
import dagger.hilt.android.internal.managers.FragmentComponentManager as HiltComponentManager
import dagger.hilt.internal.GeneratedComponentManager
import dagger.hilt.internal.Preconditions
import kotlinx.coroutines.launch
import logging.AppLogger
import livestream.history.LiveEntry

/**
 * Being a GeneratedComponentManager itself, it answers generatedComponent() from a lazily built
 * FragmentComponentManager.
 */
class ProfileShareFragment : EdgeToEdgeBottomSheetFragment<SheetProfileLiveBinding>(SheetProfileLiveInflater::inflate), GeneratedComponentManager<Any> {
    /**
     * Scoped to the host activity rather than to this sheet, so it outlives the sheet's dismissal.
     */
    private val viewModel: LiveAccountViewModel by activityViewModels()
    /**
     * Created once by ensureComponentManager and kept afterwards; getContext returns it instead of
     * the raw host context.
     */
    private var componentManager: ComponentContextWrapper? = null
    /**
     * Set from android.support.v4.media.session.b_2.C's result when componentManager is created;
     * while true, getContext still returns the wrapper after the raw context has gone.
     */
    private var contextInjected = false
    private val componentLock: Any = Any()

    /**
     * Volatile together with componentLock gives generatedComponent its double-checked lazy
     * creation, so concurrent callers all see one instance.
     */
    @Volatile
    private var generatedComponentHolder: HiltComponentManager? = null
    /**
     * Makes the component check run once, although both onAttach overloads can run for the same
     * attach.
     */
    private var hiltInjected = false
    /**
     * Null until shareLive has rendered the card; ShareActionClickListener ignores share taps
     * while it is null.
     */
    var shareBitmap: Bitmap? = null

    /**
     * Action 0 on the close button dismisses the sheet; action 1 on the share button shares
     * shareBitmap.
     */
    public override fun bindListeners() {
        binding!!.btnClose.setOnClickListener(
            ShareActionClickListener(
                this,
                0
            )
        )
        binding!!.btnShare.setOnClickListener(
            ShareActionClickListener(
                this,
                1
            )
        )
    }

    override fun getContext(): Context? {
        // Before attach the raw context is null and contextInjected is false, so null is returned;
        // after a detach the wrapper made earlier is still returned if contextInjected was set.
        if (super.getContext() == null && !this.contextInjected) {
            return null
        }
        ensureComponentManager()
        return this.componentManager
    }

    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = a80.b_2.F(
            this,
            super.defaultViewModelProviderFactory
        )

    public override fun bindViews() {
        // A missing "entry_id" dismisses the sheet at once, before any coroutine is started.
        val entryId = requireArguments().getString("entry_id")
        if (entryId == null) {
            dismiss()
            return
        }
        val viewLifecycleOwner = viewLifecycleOwner
        val lifecycleScope = viewLifecycleOwner.lifecycleScope
        // Runs on the view lifecycle scope, so the task is cancelled when the sheet's view is
        // destroyed.
        lifecycleScope.launch {
            LiveTaskContinuation(
                this@ProfileShareFragment,
                entryId,
                null,
                16
            ).invoke(this)
        }
    }

    /**
     * Creates the wrapper only once; later calls keep the first one even if the raw context has
     * changed, which is why onAttach(Activity) checks the activity first.
     */
    private fun ensureComponentManager() {
        if (this.componentManager == null) {
            this.componentManager = ComponentContextWrapper(super.getContext(), this)
            this.contextInjected = android.support.v4.media.session.b_2.C(super.getContext())
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        ensureComponentManager()
        if (!this.hiltInjected) {
            this.hiltInjected = true
            // Nothing to inject; the cast only checks the component's type.
            generatedComponent() as FeatureComponent
        }
    }

    override fun onGetLayoutInflater(bundle: Bundle?): LayoutInflater {
        val layoutInflater = super.onGetLayoutInflater(bundle)
        // Views inflated for this fragment get a context that wraps this inflater and the fragment
        // rather than the plain host context.
        return layoutInflater.cloneInContext(ComponentContextWrapper(layoutInflater, this))
    }

    override fun generatedComponent(): Any {
        // The unsynchronized read skips the lock once the holder exists; the second read inside
        // the lock stops two threads from each creating one.
        if (this.generatedComponentHolder == null) {
            synchronized(this.componentLock) {
                if (this.generatedComponentHolder == null) {
                    this.generatedComponentHolder = HiltComponentManager(this)
                }
            }
        }
        return this.generatedComponentHolder!!.generatedComponent()
    }

    override fun onAttach(activity: Activity) {
        super.onAttach(activity)
        val componentContextWrapper = this.componentManager
        // If a wrapper from an earlier attach exists, the activity found from it must be the new
        // one; attaching to another activity makes Preconditions.checkState throw
        // IllegalStateException.
        Preconditions.checkState(
            componentContextWrapper == null || HiltComponentManager.findActivity(componentContextWrapper) === activity,
            "onAttach called multiple times with different Context! Hilt Fragments should not be retained."
        )
        ensureComponentManager()
        if (!this.hiltInjected) {
            this.hiltInjected = true
            // Nothing to inject; the cast only checks the component's type.
            generatedComponent() as FeatureComponent
        }
    }

    companion object {
        @JvmStatic
        suspend fun shareLive(
            fragment: ProfileShareFragment,
            entry: LiveEntry
        ) {
            val ctx = fragment.requireContext()
            val account = fragment.viewModel.accountSnapshot()
            val string = fragment.getString(R.string.profile_share_live)
            // Falls back to the app name when the account has no display name.
            val name = account.displayName ?: fragment.getString(R.string.app_name)
            val initial = account.initial
            val avatarUrl = account.avatarUrl
            val description = AdvertisingIdProviderPrimary.describeEntry(ctx, entry)
            // Whole minutes, truncated, with a floor of 1 below: 45000 ms gives 0 and is shown as
            // 1, while 150000 ms gives 2.
            val minutes = entry.durationMs / 60000L
            // Each stat pairs the value text with its label; a missing peak viewer or chat count
            // shows as 0.
            val stats = listOf(
                (if (minutes < 1L) 1L else minutes).toString() to fragment.getString(R.string.profile_share_minutes),
                (entry.peakViewers ?: 0).toString() to fragment.getString(R.string.profile_share_best),
                (entry.chatMessages ?: 0).toString() to fragment.getString(R.string.profile_share_chat)
            )
            val payload = ActionPayload(
                string,
                name,
                initial,
                avatarUrl,
                stats,
                description,
                DateUtils.formatDateTime(
                    ctx,
                    entry.startedAtMs,
                    65560
                )
            )
            try {
                val bitmap = AdvertisingIdProviderPrimary.instance.renderCard(
                    ctx,
                    payload
                )
                fragment.shareBitmap = bitmap
                // shareBitmap is set first; the ImageView is updated only while the fragment has a
                // view and so a binding.
                if (fragment.view != null) {
                    fragment.binding!!.ivShareCard.setImageBitmap(bitmap)
                }
            } catch (e: Exception) {
                // Any render failure is logged; the toast appears only while the fragment is still
                // added, so a dismissed sheet gets none.
                AppLogger.warn("profile share card: $e")
                if (fragment.isAdded) {
                    Toast.makeText(ctx, R.string.profile_share_failed, Toast.LENGTH_SHORT).show()
                }
            }
        }
    }
}
