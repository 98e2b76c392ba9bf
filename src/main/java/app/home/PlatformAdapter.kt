/*
 * Feeds a RecyclerView list that mixes platform account rows with native ad slots, with
 * ListAdapter comparing items through DiffCallback(1). getItemViewType maps each ListItem to a
 * view type. onCreateViewHolder turns type 3 into an ad holder and every other type into a
 * settings-style row. onBindViewHolder then casts the holder back according to the item it finds
 * at that position. Platform rows show one of three states (signed in, syncing or signed out) and
 * route taps to the PlatformClickListener passed to the constructor.
 */
package app.home

import ads.ActionTask
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.ListAdapter
import app.binding.SettingsItemBinding
import app.coroutines.ViewFinder
import app.graphics.blend.DebouncedClickListener
import app.graphics.blend.ToastHelper
import app.live.dialog2.ActionRunner
import app.views.ViewUtils2
import androidx.swiperefreshlayout.widget.CircularProgressDrawable
import com.dalnetix.lily.live.R
import com.dalnetix.lily.live.model.PlatformModel
import com.appodeal.ads.nativead.NativeAdView
import com.appodeal.ads.nativead.NativeIconView
import com.appodeal.ads.nativead.NativeMediaView
import com.bumptech.glide.Glide
import com.google.firebase.crashlytics.FirebaseCrashlytics
import rtmp.preset.RtmpPresets

class PlatformAdapter(val platformEventClickListener: PlatformClickListener) :
    ListAdapter<ListItem, AdViewHolder>(DiffCallback(1)) {

    fun updateItem(position: Int, data: PlatformModel) {
        currentList.toMutableList().apply {
            val model = PlatformDataItem(data)
            set(position, model)
        }
        notifyDataSetChanged()
    }

    /**
     * Types 2 and 3 must stay in step with onCreateViewHolder, which tests only for 3. This when
     * has no else branch, so it compiles only while PlatformDataItem and NativeAdItem cover every
     * ListItem.
     */
    override fun getItemViewType(position: Int): Int = when (currentList[position]) {
        is PlatformDataItem -> 2
        is NativeAdItem -> 3
    }

    override fun onBindViewHolder(holder: AdViewHolder, position: Int) {
        when (val item = getItem(position)) {
            is PlatformDataItem -> {
                // The cast holds because a PlatformDataItem position reports type 2, which
                // onCreateViewHolder builds as a ConstraintViewHolder.
                val platformHolder = holder as ConstraintViewHolder
                val clickListener = platformEventClickListener
                val platform = item.platform
                val binding = platformHolder.binding
                // Any exception while binding is sent to Crashlytics instead of crashing the list,
                // and the row keeps whatever was set before the failure.
                try {
                    val ivLogo = binding.trailingIcon as ImageView
                    val ivSwitch = binding.extraView
                    val root = binding.root
                    val tvLoginFbInLayout = binding.dividerView
                    val tvUserName = binding.toggleSwitch
                    val ivAvatar = binding.leadingIcon as ImageView
                    val tvLogin = binding.hintView
                    Glide.with(ivLogo).load(platform.resLogoId).into(ivLogo)
                    PlatformViewBinder.bindPlatformArt(binding, platform)
                    // Rows are recycled, so each of the three branches below sets the visibility
                    // of the views it depends on rather than trusting what an earlier bind left
                    // behind.
                    if (platform.user != null) {
                        ViewUtils2.gone(tvLogin)
                        ViewUtils2.gone(tvLoginFbInLayout)
                        ViewUtils2.visible(tvUserName)
                        tvUserName.text = platform.user?.userName
                        tvUserName.isSelected = true
                        ViewUtils2.visible(ivAvatar)
                        // Chỉ server RTMP tùy chỉnh mới có preset theo id người dùng
                        val preset = platform.user?.id
                            ?.takeIf { platform.name == "CUSTOM_RTMP_SERVER" }
                            ?.let { RtmpPresets.presetsById[it] }
                        // A preset bitmap takes priority over the user's avatar URL, and with
                        // neither a placeholder drawable is shown. Preset bitmaps come from the
                        // AvatarBitmaps cache, keyed by preset id, so repeated binds reuse one
                        // bitmap.
                        if (preset != null) {
                            ivAvatar.setImageBitmap(AvatarBitmaps.createPresetBitmap(root.context, preset))
                        } else {
                            val avatarUrl = platform.user?.avatarUrl
                            if (!avatarUrl.isNullOrEmpty()) {
                                ToastHelper.loadImage(ivAvatar, platform.user?.avatarUrl)
                            } else {
                                ivAvatar.setImageResource(R.drawable.ic_avatar_placeholder)
                            }
                        }
                        // Only Facebook rows show the switch control, whose click goes through
                        // ActionRunner with the listener and code 19.
                        if (platform.name == "FACEBOOK_SERVER") {
                            ViewUtils2.visible(ivSwitch)
                            ToastHelper.setOnClick(ivSwitch, ActionRunner(clickListener, 19))
                        } else {
                            ViewUtils2.gone(ivSwitch)
                        }
                    } else if (platform.syncing) {
                        ViewUtils2.gone(tvLoginFbInLayout)
                        ViewUtils2.gone(ivSwitch)
                        ViewUtils2.gone(tvUserName)
                        ViewUtils2.gone(ivAvatar)
                        ViewUtils2.visible(tvLogin)
                        tvLogin.setText(R.string.home_account_loading)
                        val context = root.context
                        // Spinner nhỏ màu trắng hiển thị khi đang đồng bộ tài khoản
                        val spinner = CircularProgressDrawable(context)
                        // Sizes scale with screen density. At density 2.0 the stroke is 4px, the
                        // center radius 10px, the bounds 32 by 32px and the drawable padding below
                        // 12px.
                        val density = context.resources.displayMetrics.density
                        val strokeWidth = 2 * density
                        spinner.strokeWidth = strokeWidth
                        spinner.centerRadius = 5 * density
                        spinner.setColorSchemeColors(-1)
                        val spinnerSize = (16 * density).toInt()
                        spinner.setBounds(0, 0, spinnerSize, spinnerSize)
                        spinner.start()
                        tvLogin.setCompoundDrawablesRelativeWithIntrinsicBounds(spinner, null, null, null)
                        tvLogin.compoundDrawablePadding = (6 * root.resources.displayMetrics.density).toInt()
                    } else {
                        // Clears any spinner that an earlier syncing bind set on this recycled
                        // view.
                        tvLogin.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, null, null)
                        if (platform.name == "FACEBOOK_SERVER") {
                            ViewUtils2.visible(tvLoginFbInLayout)
                            ViewUtils2.gone(tvLogin)
                        } else {
                            ViewUtils2.gone(tvLoginFbInLayout)
                            ViewUtils2.visible(tvLogin)
                        }
                        ViewUtils2.gone(ivSwitch)
                        // Known platform names get a fixed label, and any other name falls back to
                        // the localized login string.
                        tvLogin.text = when (platform.name) {
                            "PROMOTE_SCREEN_GERMA_APP" -> "Germa AI ChatBot"
                            "MULTI_SERVER" -> "Multi-Stream"
                            "PROMOTE_SCREEN_RECORDER_APP" -> "Screen Recorder & Editor"
                            "CUSTOM_RTMP_SERVER" -> "Input"
                            "RECORD_LOCAL" -> "Video Recording"
                            else -> root.context.getString(R.string.login)
                        }
                        ViewUtils2.gone(tvUserName)
                        ViewUtils2.gone(ivAvatar)
                    }
                    // The extra view is shown only for the two promote entries and hidden for
                    // every other platform name.
                    binding.valueView.visibility =
                        if (platform.name != "PROMOTE_SCREEN_RECORDER_APP" &&
                            platform.name != "PROMOTE_SCREEN_GERMA_APP"
                        ) View.GONE else View.VISIBLE
                    // The tap action is built on each bind, so it captures the current platform,
                    // binding and listener; DebouncedClickListener is constructed with 2000L.
                    val action = ActionTask(platform, 20, binding, clickListener)
                    root.setOnClickListener(DebouncedClickListener(2000L) { action() })
                } catch (e: Exception) {
                    FirebaseCrashlytics.getInstance().recordException(e)
                }
            }

            is NativeAdItem -> {
                // The cast holds because NativeAdItem positions report type 3, which
                // onCreateViewHolder wraps in AdViewHolder2.
                val adHolder = holder as AdViewHolder2
                // When adProvider returns null, the ad view is left unregistered for this bind.
                val nativeAd = item.adProvider()
                if (nativeAd != null) {
                    (adHolder.itemView as NativeAdView).registerView(nativeAd, "native_platform_list")
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AdViewHolder {
        // Type 3 inflates the native ad layout and checks its seven required children before
        // wrapping it.
        if (viewType == 3) {
            val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.native_ad_platform_layout, parent, false)
            // missingId is moved forward just before each lookup, so a failed lookup leaves it
            // naming that view. For example, if the attribution and content are found but the CTA
            // button is not, the exception names native_custom_cta.
            var missingId = R.id.native_custom_ad_attribution
            if ((ViewFinder.findChildViewById(R.id.native_custom_ad_attribution, view) as TextView?) != null) {
                missingId = R.id.native_custom_content
                if ((ViewFinder.findChildViewById(R.id.native_custom_content, view) as ConstraintLayout?) != null) {
                    missingId = R.id.native_custom_cta
                    if ((ViewFinder.findChildViewById(R.id.native_custom_cta, view) as Button?) != null) {
                        missingId = R.id.native_custom_description
                        if ((ViewFinder.findChildViewById(R.id.native_custom_description, view) as TextView?) != null) {
                            missingId = R.id.native_custom_icon
                            if ((ViewFinder.findChildViewById(R.id.native_custom_icon, view) as NativeIconView?) != null) {
                                missingId = R.id.native_custom_media
                                if ((ViewFinder.findChildViewById(R.id.native_custom_media, view) as NativeMediaView?) != null) {
                                    missingId = R.id.native_custom_title
                                    if ((ViewFinder.findChildViewById(R.id.native_custom_title, view) as TextView?) != null) {
                                        // Reached only when all seven children exist; the inflated
                                        // root must itself be a NativeAdView, or this cast throws.
                                        return AdViewHolder2(view as NativeAdView)
                                    }
                                }
                            }
                        }
                    }
                }
            }
            throw NullPointerException(
                "Missing required view with ID: " + view.resources.getResourceName(missingId)
            )
        }
        // Inflated with attachToRoot false, since RecyclerView attaches item views itself.
        return ConstraintViewHolder(
            SettingsItemBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
        )
    }
}
