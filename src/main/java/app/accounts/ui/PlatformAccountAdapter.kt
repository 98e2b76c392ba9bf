/*
 * Binds each PlatformModel into an account row that shows either a dimmed sign-in prompt or the
 * signed-in user with an on/off switch. bind picks one of three layouts: the custom RTMP server
 * row, a signed-out platform, or a signed-in platform. For signed-in platforms, Facebook rows show
 * whether streaming goes to the profile or a page, and other platforms show the email only for
 * personal accounts. Row selection, sign-in taps and switch changes all go to the
 * PlatformClickListener. Rows are recycled, so bind resets shared views and detaches the switch
 * listener before it applies new state.
 */
package app.accounts.ui

import android.view.LayoutInflater
import android.view.ViewGroup
import app.binding.ItemAccountMultiBinding
import app.home.PlatformClickListener
import app.ui.list.BaseListAdapter
import app.views.ViewUtils2
import colors.ColorResolver
import com.dalnetix.lily.live.R
import com.dalnetix.lily.live.model.PlatformModel
import com.squareup.picasso.Picasso
import view.RootProvider

class PlatformAccountAdapter(val listener: PlatformClickListener) :
    BaseListAdapter() {
    /**
     * Forwards the selected row to the listener; any item that isn't a PlatformModel throws
     * ClassCastException at the cast.
     */
    override fun onItemSelected(item: Any) {
        val platform = item as PlatformModel
        listener.onItemSelected(platform)
    }

    /**
     * The casts require every item to be a PlatformModel, and the method reports false whatever
     * the values.
     */
    override fun areContentsTheSame(oldItem: Any, newItem: Any): Boolean {
        oldItem as PlatformModel
        newItem as PlatformModel
        return false
    }

    override fun areItemsTheSame(oldItem: Any, newItem: Any): Boolean {
        oldItem as PlatformModel
        newItem as PlatformModel
        return false
    }

    /**
     * The binding itself is the holder, so bind casts it back to ItemAccountMultiBinding.
     */
    override fun createViewHolder(parent: ViewGroup): RootProvider {
        val binding = ItemAccountMultiBinding.inflate(
            LayoutInflater.from(parent.context), parent, false
        )
        return binding
    }

    override fun bind(
        holder: RootProvider,
        position: Int,
        item: Any
    ) {
        val binding = holder as ItemAccountMultiBinding
        val platform = item as PlatformModel
        // Detached first so that setting isChecked below on a recycled row does not call
        // onAccountToggled with a stale value.
        binding.switchAccount.setOnCheckedChangeListener(null)
        // A reused row may still show views from its previous platform, so these start from a
        // known state.
        ViewUtils2.hide(binding.tvRtmp)
        ViewUtils2.show(binding.ivAvatar)
        // The custom RTMP row shows a text label in place of the avatar and platform logo.
        if (platform.name == "CUSTOM_RTMP_SERVER") {
            ViewUtils2.show(binding.tvRtmp)
            ViewUtils2.makeInvisible(binding.ivAvatar)
            ViewUtils2.hide(binding.ivPlatform)
            if (platform.user == null) {
                // Signed out: dimmed row with a sign-in button in the platform color
                binding.root.alpha = 0.5f
                binding.root.isClickable = false
                ViewUtils2.hide(binding.groupLoggedIn)
                ViewUtils2.hide(binding.switchAccount)
                binding.switchAccount.isChecked = false
                ViewUtils2.show(binding.btnSignIn)
                // The sign-in button background is tinted with the color resolved from
                // platform.resColor.
                binding.btnSignIn.background.tint(ColorResolver.getColor(binding.root.context, platform.resColor))
            } else {
                binding.root.alpha = 1.0f
                binding.root.isClickable = true
                ViewUtils2.hide(binding.btnSignIn)
                ViewUtils2.show(binding.groupLoggedIn)
                binding.tvName.text = platform.user?.userName
                binding.tvEmail.text = platform.user?.email
                ViewUtils2.hide(binding.ivSelectPage)
                ViewUtils2.show(binding.tvEmail)
                ViewUtils2.show(binding.switchAccount)
                binding.switchAccount.isChecked = true
            }
        } else if (platform.user == null) {
            // Signed out: dimmed row with a sign-in button in the platform color
            binding.root.alpha = 0.5f
            binding.root.isClickable = false
            ViewUtils2.hide(binding.groupLoggedIn)
            // With no user, the avatar shows the platform's own circle logo.
            binding.ivAvatar.setImageResource(platform.circleLogoId)
            ViewUtils2.hide(binding.ivPlatform)
            ViewUtils2.hide(binding.switchAccount)
            binding.switchAccount.isChecked = false
            ViewUtils2.show(binding.btnSignIn)
            binding.btnSignIn.background.tint(ColorResolver.getColor(binding.root.context, platform.resColor))
        } else {
            binding.root.alpha = 1.0f
            binding.root.isClickable = true
            ViewUtils2.hide(binding.btnSignIn)
            ViewUtils2.show(binding.groupLoggedIn)
            binding.tvName.text = platform.user?.userName
            ViewUtils2.show(binding.ivPlatform)
            binding.ivPlatform.setImageResource(platform.circleLogoId)
            // Picasso loads the user's avatar asynchronously into the avatar view.
            Picasso.get().load(platform.user?.avatarUrl).into(binding.ivAvatar)
            if (platform.name == "FACEBOOK_SERVER") {
                ViewUtils2.show(binding.ivSelectPage)
                ViewUtils2.show(binding.tvEmail)
                // Facebook shows whether streaming goes to the personal profile or a page
                if (platform.user?.isPersonal == true) {
                    binding.ivSelectPage.setImageResource(R.drawable.ic_account_circle)
                    binding.tvEmail.text = "Personal"
                } else {
                    binding.ivSelectPage.setImageResource(R.drawable.ic_flag)
                    binding.tvEmail.text = "Page"
                }
            } else {
                ViewUtils2.hide(binding.ivSelectPage)
                // Non-Facebook platforms show the email only for personal accounts and hide it
                // otherwise.
                if (platform.user?.isPersonal == true) {
                    ViewUtils2.show(binding.tvEmail)
                    binding.tvEmail.text = platform.user?.email
                } else {
                    ViewUtils2.hide(binding.tvEmail)
                }
            }
            ViewUtils2.show(binding.switchAccount)
            binding.switchAccount.isChecked = true
        }
        // Both listeners are attached after all state is set, so only user actions reach the
        // listener; the toggle callback carries only the new checked value, not the platform.
        binding.btnSignIn.setOnClickListener { listener.onItemClick(platform) }
        binding.switchAccount.setOnCheckedChangeListener { _, isChecked ->
            listener.onAccountToggled(isChecked)
        }
    }
}
