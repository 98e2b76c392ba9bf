/*
 * Builds the view binding for the splash screen by inflating its layout without a parent and
 * resolving twenty-five children by id, one after another. Each lookup that returns null throws a
 * NullPointerException carrying the full resource name of that id, so a layout missing several
 * views reports only the first in this order. The chat feed, equalizer bars and orbit view are
 * cast to their own classes, so a different class under those ids fails with ClassCastException
 * rather than the null check. The root serves both as the binding's root and as one of its named
 * views.
 */
package app.ui6

import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.binding.SplashScreenBinding
import com.dalnetix.lily.live.R
import com.dalnetix.lily.live.ui.view.EqBarsView
import com.dalnetix.lily.live.ui.view.SplashChatFeedView
import com.dalnetix.lily.live.ui.view.SplashOrbitView
import app.coroutines.ViewFinder

/**
 * Inflates `R.layout.activity_splash_screen` without a parent and binds it to an
 * [SplashScreenBinding], failing on the first required view that is missing.
 */
object SplashScreenBindingInflater : (LayoutInflater) -> SplashScreenBinding {
    override fun invoke(inflater: LayoutInflater): SplashScreenBinding {
        // Passing null as parent with attachToRoot false returns the inflated root itself, so
        // rootView is the top-level view that is cast to FrameLayout further down.
        val rootView = inflater.inflate(R.layout.activity_splash_screen, null, false)
        // Typed through the generic parameter rather than a cast, so any view class under this id
        // passes and only absence throws.
        val blob = ViewFinder.findChildView<View>(R.id.blob, rootView)
            ?: throw NullPointerException("Missing required view with ID: ${rootView.resources.getResourceName(R.id.blob)}")
        val bottomSection = ViewFinder.findChildView(R.id.bottomSection, rootView) as LinearLayout?
            ?: throw NullPointerException("Missing required view with ID: ${rootView.resources.getResourceName(R.id.bottomSection)}")
        val brandBlock = ViewFinder.findChildView(R.id.brandBlock, rootView) as LinearLayout?
            ?: throw NullPointerException("Missing required view with ID: ${rootView.resources.getResourceName(R.id.brandBlock)}")
        // The three platform cards are each required to be a LinearLayout; a card built on another
        // layout class fails the cast.
        val cardFacebook = ViewFinder.findChildView(R.id.cardFacebook, rootView) as LinearLayout?
            ?: throw NullPointerException("Missing required view with ID: ${rootView.resources.getResourceName(R.id.cardFacebook)}")
        val cardTwitch = ViewFinder.findChildView(R.id.cardTwitch, rootView) as LinearLayout?
            ?: throw NullPointerException("Missing required view with ID: ${rootView.resources.getResourceName(R.id.cardTwitch)}")
        val cardYoutube = ViewFinder.findChildView(R.id.cardYoutube, rootView) as LinearLayout?
            ?: throw NullPointerException("Missing required view with ID: ${rootView.resources.getResourceName(R.id.cardYoutube)}")
        val chatFeed = ViewFinder.findChildView(R.id.chatFeed, rootView) as SplashChatFeedView?
            ?: throw NullPointerException("Missing required view with ID: ${rootView.resources.getResourceName(R.id.chatFeed)}")
        val contentFrame = ViewFinder.findChildView(R.id.contentFrame, rootView) as ConstraintLayout?
            ?: throw NullPointerException("Missing required view with ID: ${rootView.resources.getResourceName(R.id.contentFrame)}")
        val eqBars = ViewFinder.findChildView(R.id.eqBars, rootView) as EqBarsView?
            ?: throw NullPointerException("Missing required view with ID: ${rootView.resources.getResourceName(R.id.eqBars)}")
        val iconTile = ViewFinder.findChildView(R.id.iconTile, rootView) as FrameLayout?
            ?: throw NullPointerException("Missing required view with ID: ${rootView.resources.getResourceName(R.id.iconTile)}")
        val imagesScreen = ViewFinder.findChildView(R.id.images_screen, rootView) as AppCompatImageView?
            ?: throw NullPointerException("Missing required view with ID: ${rootView.resources.getResourceName(R.id.images_screen)}")
        // A cast to View cannot fail for an inflated view, so for this id only a null lookup can
        // throw.
        val liveHalo = ViewFinder.findChildView(R.id.liveHalo, rootView) as View?
            ?: throw NullPointerException("Missing required view with ID: ${rootView.resources.getResourceName(R.id.liveHalo)}")
        val orbitView = ViewFinder.findChildView(R.id.orbitView, rootView) as SplashOrbitView?
            ?: throw NullPointerException("Missing required view with ID: ${rootView.resources.getResourceName(R.id.orbitView)}")
        val pillsRow = ViewFinder.findChildView(R.id.pillsRow, rootView) as LinearLayout?
            ?: throw NullPointerException("Missing required view with ID: ${rootView.resources.getResourceName(R.id.pillsRow)}")
        // The root is cast here, between the lookups. If it is not a FrameLayout, the
        // ClassCastException comes only after the fourteen lookups above have passed and before
        // any of the later ones run.
        val splashScreen = rootView as FrameLayout
        // The message text sits on the elvis branch, so getResourceName is called only when a view
        // is actually missing.
        val splashScreenProgressBar = ViewFinder.findChildView(R.id.splash_screen_progress_bar, rootView) as ProgressBar?
            ?: throw NullPointerException("Missing required view with ID: ${rootView.resources.getResourceName(R.id.splash_screen_progress_bar)}")
        val taglineRow = ViewFinder.findChildView(R.id.taglineRow, rootView) as LinearLayout?
            ?: throw NullPointerException("Missing required view with ID: ${rootView.resources.getResourceName(R.id.taglineRow)}")
        val textLiLy = ViewFinder.findChildView(R.id.textLiLy, rootView) as LinearLayout?
            ?: throw NullPointerException("Missing required view with ID: ${rootView.resources.getResourceName(R.id.textLiLy)}")
        val textScreen = ViewFinder.findChildView(R.id.text_screen, rootView) as TextView?
            ?: throw NullPointerException("Missing required view with ID: ${rootView.resources.getResourceName(R.id.text_screen)}")
        val textScreen1 = ViewFinder.findChildView(R.id.text_screen_1, rootView) as TextView?
            ?: throw NullPointerException("Missing required view with ID: ${rootView.resources.getResourceName(R.id.text_screen_1)}")
        val tvAdsInfo = ViewFinder.findChildView(R.id.tvAdsInfo, rootView) as TextView?
            ?: throw NullPointerException("Missing required view with ID: ${rootView.resources.getResourceName(R.id.tvAdsInfo)}")
        val tvLive = ViewFinder.findChildView(R.id.tvLive, rootView) as TextView?
            ?: throw NullPointerException("Missing required view with ID: ${rootView.resources.getResourceName(R.id.tvLive)}")
        val tvPlatforms = ViewFinder.findChildView(R.id.tvPlatforms, rootView) as TextView?
            ?: throw NullPointerException("Missing required view with ID: ${rootView.resources.getResourceName(R.id.tvPlatforms)}")
        val tvTagline = ViewFinder.findChildView(R.id.tvTagline, rootView) as TextView?
            ?: throw NullPointerException("Missing required view with ID: ${rootView.resources.getResourceName(R.id.tvTagline)}")
        // Unlike the plain TextView lookups around it, this one needs an AppCompatTextView or a
        // subclass, so a plain TextView under this id raises ClassCastException.
        val tvVersion = ViewFinder.findChildView(R.id.tvVersion, rootView) as AppCompatTextView?
            ?: throw NullPointerException("Missing required view with ID: ${rootView.resources.getResourceName(R.id.tvVersion)}")
        val tvViewers = ViewFinder.findChildView(R.id.tvViewers, rootView) as TextView?
            ?: throw NullPointerException("Missing required view with ID: ${rootView.resources.getResourceName(R.id.tvViewers)}")
        // Arguments are positional, so their order must match the SplashScreenBinding constructor.
        // splashScreen appears twice, first as the root and again in the thirteenth slot, so both
        // refer to the same FrameLayout.
        return SplashScreenBinding(
            splashScreen,
            blob,
            cardFacebook,
            cardTwitch,
            cardYoutube,
            chatFeed,
            contentFrame,
            eqBars,
            iconTile,
            imagesScreen,
            liveHalo,
            orbitView,
            splashScreen,
            splashScreenProgressBar,
            taglineRow,
            textLiLy,
            tvAdsInfo,
            tvLive,
            tvVersion
        )
    }
}
