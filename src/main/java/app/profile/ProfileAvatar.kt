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
