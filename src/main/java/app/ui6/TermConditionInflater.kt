/*
 * Inflates the terms-and-conditions screen's layout and builds its binding. Every listed child is
 * checked one by one, in order. Any missing ID throws a NullPointerException naming that resource,
 * so the first absent view decides the message. Only the root, the agree button, the ad host and a
 * binding for the included native ad layout are kept. The other lookups serve only to require that
 * those views exist. The companion exposes a single shared inflater instance.
 */
package app.ui6

import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.widget.NestedScrollView
import app.coroutines.ViewFinder
import com.dalnetix.lily.live.R
import databinding.ActivityTermConditionBinding
import app.binding.DomainTitleBinding
import app.binding.NativeCustomAdBinding

class TermConditionInflater : Function1<LayoutInflater, ActivityTermConditionBinding> {

    /**
     * The layout is inflated with a null parent and attachToRoot false, so the caller decides
     * where the root is attached, for example through setContentView.
     */
    override fun invoke(inflater: LayoutInflater): ActivityTermConditionBinding {
        val parentView = inflater.inflate(
            R.layout.activity_term_condition,
            null,
            false
        )

        // --- btnAgree: TextView? ---
        val btnAgreeId = R.id.btnAgree
        // btnAgree is one of the few views kept in the result, so the elvis-with-run form both
        // checks it and assigns it in one expression.
        val btnAgree = ViewFinder.findChildView(btnAgreeId, parentView) as TextView?
            ?: run {
                val id = parentView.resources.getResourceName(btnAgreeId)
                throw NullPointerException("Missing required view with ID: $id")
            }

        val cardLegalId = R.id.cardLegal
        // cardLegal is looked up and checked but not stored. A missing card still aborts
        // inflation.
        ViewFinder.findChildView(cardLegalId, parentView) as LinearLayout?
            ?: run {
                val id = parentView.resources.getResourceName(cardLegalId)
                throw NullPointerException("Missing required view with ID: $id")
            }

        val layoutAdId = R.id.layoutAd
        val layoutAd = ViewFinder.findChildView(layoutAdId, parentView) as LinearLayout?
            ?: run {
                val id = parentView.resources.getResourceName(layoutAdId)
                throw NullPointerException("Missing required view with ID: $id")
            }

        val nativeLayoutId = R.id.native_ad_layout
        // The native ad area is an included layout, so it is fetched as a plain View and wrapped
        // with NativeCustomAdBinding.bind. The caller later reads its root from the wrapped
        // binding.
        val nativeAdLayoutView = ViewFinder.findChildView<View>(nativeLayoutId, parentView)
            ?: run {
                val id = parentView.resources.getResourceName(nativeLayoutId)
                throw NullPointerException("Missing required view with ID: $id")
            }
        // The result of bind goes into the returned binding as nativeAdLayout, so its root is the
        // view that TermsAcceptAction casts to NativeAdView.
        val nativeAdLayout = NativeCustomAdBinding.bind(nativeAdLayoutView)

        val rowFacebookPolicyId = R.id.rowFacebookPolicy
        val rowFacebookView = ViewFinder.findChildView<View>(rowFacebookPolicyId, parentView)
            ?: run {
                val id = parentView.resources.getResourceName(rowFacebookPolicyId)
                throw NullPointerException("Missing required view with ID: $id")
            }
        // The binding created for this row is not kept, and neither are the ones for the other
        // policy rows that follow. The returned object gives no access to these rows.
        DomainTitleBinding.bind(rowFacebookView)

        // rowGooglePrivacy
        val rowGooglePrivacyId = R.id.rowGooglePrivacy
        val rowGoogleView = ViewFinder.findChildView<View>(rowGooglePrivacyId, parentView)
            ?: run {
                val id = parentView.resources.getResourceName(rowGooglePrivacyId)
                throw NullPointerException("Missing required view with ID: $id")
            }
        DomainTitleBinding.bind(rowGoogleView)

        // rowLilyPrivacy
        val rowLilyPrivacyId = R.id.rowLilyPrivacy
        val rowLilyPrivacyView = ViewFinder.findChildView<View>(rowLilyPrivacyId, parentView)
            ?: run {
                val id = parentView.resources.getResourceName(rowLilyPrivacyId)
                throw NullPointerException("Missing required view with ID: $id")
            }
        DomainTitleBinding.bind(rowLilyPrivacyView)

        // rowLilyTerms
        val rowLilyTermsId = R.id.rowLilyTerms
        val rowLilyTermsView = ViewFinder.findChildView<View>(rowLilyTermsId, parentView)
            ?: run {
                val id = parentView.resources.getResourceName(rowLilyTermsId)
                throw NullPointerException("Missing required view with ID: $id")
            }
        DomainTitleBinding.bind(rowLilyTermsView)

        // rowYoutubeTerms
        val rowYoutubeTermsId = R.id.rowYoutubeTerms
        val rowYoutubeView = ViewFinder.findChildView<View>(rowYoutubeTermsId, parentView)
            ?: run {
                val id = parentView.resources.getResourceName(rowYoutubeTermsId)
                throw NullPointerException("Missing required view with ID: $id")
            }
        DomainTitleBinding.bind(rowYoutubeView)

        // svContent: NestedScrollView
        val svContentId = R.id.svContent
        // The scroll container, tvAdLabel, tvStep, tvTermsAndConditions and txt_policy_message are
        // checked only for presence. A wrong widget type in the layout would fail the cast with
        // ClassCastException rather than this message.
        ViewFinder.findChildView(svContentId, parentView) as NestedScrollView?
            ?: run {
                val id = parentView.resources.getResourceName(svContentId)
                throw NullPointerException("Missing required view with ID: $id")
            }

        // tvAdLabel: TextView
        val tvAdLabelId = R.id.tvAdLabel
        ViewFinder.findChildView(tvAdLabelId, parentView) as TextView?
            ?: run {
                val id = parentView.resources.getResourceName(tvAdLabelId)
                throw NullPointerException("Missing required view with ID: $id")
            }

        // tvStep: TextView
        val tvStepId = R.id.tvStep
        ViewFinder.findChildView(tvStepId, parentView) as TextView?
            ?: run {
                val id = parentView.resources.getResourceName(tvStepId)
                throw NullPointerException("Missing required view with ID: $id")
            }

        // tvTermsAndConditions: AppCompatTextView
        val tvTermsAndConditionsId = R.id.tvTermsAndConditions
        ViewFinder.findChildView(tvTermsAndConditionsId, parentView) as AppCompatTextView?
            ?: run {
                val id = parentView.resources.getResourceName(tvTermsAndConditionsId)
                throw NullPointerException("Missing required view with ID: $id")
            }

        // txt_policy_message: TextView
        val txtPolicyMessageId = R.id.txt_policy_message
        ViewFinder.findChildView(txtPolicyMessageId, parentView) as TextView?
            ?: run {
                val id = parentView.resources.getResourceName(txtPolicyMessageId)
                throw NullPointerException("Missing required view with ID: $id")
            }

        // The cast fails with ClassCastException if the layout's root is not a ConstraintLayout.
        // This cast comes only after every child check has passed.
        val rootView = parentView as ConstraintLayout

        // Initialisation de ActivityTermConditionBinding
        return ActivityTermConditionBinding(
            rootView,
            btnAgree,
            layoutAd,
            nativeAdLayout
        )
    }

    /**
     * Stateless, so one shared instance serves every caller.
     */
    companion object {
        @JvmField
        val INFLATER: Function1<LayoutInflater, ActivityTermConditionBinding> =
            TermConditionInflater()
    }
}
