/*
 * Builds a DialogPollResultBinding by hand from the dialog_poll_result layout. The view is
 * inflated unattached and added to the container only when attachToParent is true. Each required
 * child is looked up in turn, and the first one missing throws a NullPointerException naming its
 * resource, so a layout edit that drops or renames an id fails at inflate time rather than later.
 */
package app.live.dialog2

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.ScrollView
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import com.dalnetix.lily.live.R
import com.dalnetix.lily.live.databinding.DialogPollResultBinding
import app.coroutines.ViewFinder as ViewLookup

 object PollResultInflater : (LayoutInflater, ViewGroup?, Boolean) -> DialogPollResultBinding {
     override fun invoke(
         inflater: LayoutInflater,
         container: ViewGroup?,
         attachToParent: Boolean
     ): DialogPollResultBinding {
         // Passing the container with attach false lets it supply layout params without adding the
         // view yet.
         val view = inflater.inflate(R.layout.dialog_poll_result, container, false)
         if (attachToParent) {
             // With attachToParent true and a null container, the !! throws before any view
             // lookup.
             container!!.addView(view)
         }

         val btnOK =
             ViewLookup.find(R.id.btnOK, view) as AppCompatButton?
         if (btnOK == null) {
             throw NullPointerException(
                 "Missing required view with ID: ".plus(view.resources.getResourceName(R.id.btnOK))
             )
         }

         val ivClose =
             ViewLookup.find(R.id.ivClose, view) as AppCompatImageView?
         if (ivClose == null) {
             throw NullPointerException(
                 "Missing required view with ID: ".plus(view.resources.getResourceName(R.id.ivClose))
             )
         }

         val ivPoll =
             ViewLookup.find(R.id.ivPoll, view) as AppCompatImageView?
         if (ivPoll == null) {
             throw NullPointerException(
                 "Missing required view with ID: ".plus(view.resources.getResourceName(R.id.ivPoll))
             )
         }

         val layoutPollResult =
             ViewLookup.find(R.id.layoutPollResult, view) as LinearLayout?
         if (layoutPollResult == null) {
             throw NullPointerException(
                 "Missing required view with ID: ".plus(view.resources.getResourceName(R.id.layoutPollResult))
             )
         }

         val progressBarLoading =
             ViewLookup.find(R.id.progressBarLoading, view) as ProgressBar?
         if (progressBarLoading == null) {
             throw NullPointerException(
                 "Missing required view with ID: ".plus(view.resources.getResourceName(R.id.progressBarLoading))
             )
         }

         val tvQuestion =
             ViewLookup.find(R.id.tvQuestion, view) as AppCompatTextView?
         if (tvQuestion == null) {
             throw NullPointerException(
                 "Missing required view with ID: ".plus(view.resources.getResourceName(R.id.tvQuestion))
             )
         }

         val tvTitle =
             ViewLookup.find(R.id.tvTitle, view) as AppCompatTextView?
         if (tvTitle == null) {
             throw NullPointerException(
                 "Missing required view with ID: ".plus(view.resources.getResourceName(R.id.tvTitle))
             )
         }

         return DialogPollResultBinding(
             view as ScrollView, btnOK, ivClose, ivPoll,
             layoutPollResult, progressBarLoading, tvQuestion
         )
     }

}
