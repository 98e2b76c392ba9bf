package app.profile

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import app.account.AccountSnapshot
import com.bumptech.glide.Glide

/**
 * Shows the account's picture when it has one; otherwise the initial of its name over the plain
 * avatar ("?" for a guest).
 */
fun bindAvatar(avatar: ImageView, initial: TextView, account: AccountSnapshot) {
    val url = account.avatarUrl
    if (url != null) {
        initial.visibility = View.GONE
        Glide.with(avatar).load(url).circleCrop().into(avatar)
    } else {
        avatar.setImageDrawable(null)
        initial.visibility = View.VISIBLE
        initial.text = account.initial ?: "?"
    }
}

/**
 * The accounts signed in on each platform, as the account view model holds them (the compiled helper `h0_2.j`
 * that the profile's handlers call on it): YouTube, Twitch, Facebook, Kick and Restream from the sign-in holder,
 * RTMP the active saved destination.
 */
fun app.accountlink.LiveAccountViewModel.accountSnapshot(): AccountSnapshot = AccountSnapshot(
    youtube = getYouTubeUser(),
    twitch = getTwitchUser(),
    facebook = getFacebookUser(),
    kick = twitchAuth.saveAccountManager.guestUser,
    rtmp = rtmpRepository.getUser(),
    restream = getRestreamUser(),
)
