/*
 * Click handler for the account-type sheet: index 0 saves the Google account type, 1 the YouTube
 * channel type, and any other index only dismisses.
 */
package app.live.dialog2

import android.view.View
import app.config.AppConstants

class DialogClickListener(private val fragment: StreamTypeDialog,private val index:Int) : View.OnClickListener{
    override fun onClick(v: View) {
        when(index) {
            0 -> {
                fragment.dismissAllowingStateLoss()
                fragment.viewModel.saveAccountType(AppConstants.GOOGLE_ACCOUNT_TYPE)
            }

            1 -> {
                fragment.dismissAllowingStateLoss()
                fragment.viewModel.saveAccountType(AppConstants.YOUTUBE_CHANNEL_TYPE)
            }

            else -> fragment.dismissAllowingStateLoss()
        }
    }
}
