/*
 * Shows one row per streaming platform account and routes the row's sign-in and sign-out buttons
 * to a PlatformClickListener. bind first picks the custom RTMP layout or the regular platform
 * layout. It then checks whether the model has a user, and toggles which of the sign-in, sign-out,
 * name, email, avatar, badge and page-type views show. The secondary constructor builds the
 * listener from four lambdas. Both diff callbacks return false for every pair.
 */
package app.accounts.ui

import android.view.LayoutInflater
import android.view.ViewGroup
import app.binding.AccountItemBinding
import app.home.PlatformClickListener
import colors.ColorResolver
import app.ui.list.BaseListAdapter
import com.dalnetix.lily.live.R
import com.dalnetix.lily.live.model.PlatformModel
import view.RootProvider
import views.show

class PlatformAdapter(
    private val platformEventClickListener: PlatformClickListener
) : BaseListAdapter() {

    /**
     * The platform list's rows (app.live.dialog2.PlatformListFragment): a signed-out row's sign-in
     * connects; a signed-in row's tap, and the custom RTMP row's "Edit", change the account; a
     * sign-out disconnects the platform, then clears the row's user.
     */
    constructor(
        onConnect: (PlatformModel) -> Unit,
        onChangeAccount: (PlatformModel) -> Unit,
        onDisconnect: (PlatformModel) -> Unit,
        onClearUser: (PlatformModel) -> Unit
    ) : this(object : PlatformClickListener {
        // The sign-in button reaches this through onItemClick.
        override fun onItemClick(platformModel: PlatformModel) = onConnect(platformModel)

        override fun onItemSelected(model: PlatformModel) {
            // Selecting a row that has no user does nothing.
            if (model.user != null) onChangeAccount(model)
        }

        override fun onSignOut(model: PlatformModel) {
            if (model.name == "CUSTOM_RTMP_SERVER") {
                onChangeAccount(model)
                return
            }
            // onDisconnect receives the model before onClearUser runs.
            onDisconnect(model)
            onClearUser(model)
        }
    })

    /**
     * Row selections reported by the base adapter are forwarded with the item cast to
     * PlatformModel.
     */
    override fun onItemSelected(data: Any) {
        data as PlatformModel
        platformEventClickListener.onItemSelected(data)
    }

    override fun createViewHolder(parent: ViewGroup): RootProvider {
        return AccountItemBinding.inflate(LayoutInflater.from(parent.context), parent)
    }

    override fun areContentsTheSame(
        oldItem: Any,
        newItem: Any
    ): Boolean {
        oldItem as PlatformModel
        newItem as PlatformModel

        // Every pair compares as having different contents.
        return false
    }

    override fun areItemsTheSame(
        oldItem: Any,
        newItem: Any
    ): Boolean {
        oldItem as PlatformModel
        newItem as PlatformModel
        // Every pair compares as different items, so no old row is ever matched to a new one.
        return false
    }

    override fun bind(
        holder: RootProvider,
        position: Int,
        item: Any
    ) {
        holder as AccountItemBinding
        item as PlatformModel
        // Custom Rtmp Server
        if (item.name == "CUSTOM_RTMP_SERVER") {
            holder.apply {
                // Hide avatar, default YouTube, Facebook... icon
                avatarImage.makeInvisible()

                // Default RTMP server
                rtmpText.show()
                // The RTMP row tints the sign-in button from item.resColor on every bind, even
                // when the button is then hidden.
                signInButton.background.tint(ColorResolver.getColor(root.context, item.resColor))

                // Page selection icon
                selectPageIcon.makeGone()
                // The RTMP row has no user yet, so the sign-in button is relabeled "Input". With a
                // user, the name and email show and the sign-out button reads "Edit".
                if (item.user == null) {
                    loggedInGroup.makeGone()
                    signOutButton.makeGone()
                    signInButton.show()
                    signInButton.text = "Input"
                } else {
                    loggedInGroup.show()
                    nameText.text = item.user?.userName
                    emailText.text = item.user?.email

                    signInButton.makeGone()
                    signOutButton.show()
                    signOutButton.text = "Edit"
                }
            }
        } else {
            holder.apply {
                // Visible avatar
                avatarImage.show()
                rtmpText.makeGone()
                // Labels are reset from resources here because a recycled row may still carry the
                // RTMP row's "Input" or "Edit" text.
                signInButton.setText(R.string.yt_signin_button)
                signOutButton.setText(R.string.account_sign_out)

                if (item.user == null) {
                    loggedInGroup.makeGone()
                    signOutButton.makeGone()
                    signInButton.show()
                    // Regular rows are tinted only while signed out.
                    signInButton.background.tint(ColorResolver.getColor(root.context, item.resColor))
                    // Default logo image
                    avatarImage.setImageResource(item.circleLogoId)
                    // Platform icon
                    platformIcon.makeGone()
                    selectPageIcon.makeGone()
                } else {
                    signOutButton.show()
                    signInButton.makeGone()
                    loggedInGroup.show()
                    nameText.text = item.user?.userName

                    // Platform icon
                    platformIcon.show()
                    // Once signed in, the platform logo moves to the small platformIcon badge, and
                    // avatarImage is free for the user's picture.
                    platformIcon.setImageResource(item.circleLogoId)

                    // Facebook rows show "Personal" or "Page" instead of an email. An isPersonal
                    // of null counts as a page, because the check is == true.
                    if (item.name == "FACEBOOK_SERVER") {
                        // Show page selection icon
                        selectPageIcon.show()
                        emailText.show()
                        // Page icon or person icon
                        if (item.user?.isPersonal == true) {
                            selectPageIcon.setImageResource(R.drawable.ic_account_circle)
                            emailText.text = "Personal"
                        } else {
                            selectPageIcon.setImageResource(R.drawable.ic_flag)
                            emailText.text = "Page"
                        }
                    } else {
                        // Make page selection gone
                        selectPageIcon.makeGone()
                        // Email
                        if (item.user?.isPersonal == true) {
                            // Other platforms show the email only when isPersonal is true. False
                            // or null hides it.
                            emailText.show()
                            emailText.text = item.user?.email
                        } else {
                            emailText.makeGone()
                        }
                    }

                    // Load user image
                    item.user?.avatarUrl?.let { url ->
                        avatarImage.loadImage(url)
                    }
                }
            }
        }

        // Both buttons get listeners on every bind, whichever is visible, and each captures the
        // current item.
        holder.signInButton.setOnClickListener {
            platformEventClickListener.onItemClick(item)
        }

        holder.signOutButton.setOnClickListener {
            platformEventClickListener.onSignOut(item)
        }
    }
}
