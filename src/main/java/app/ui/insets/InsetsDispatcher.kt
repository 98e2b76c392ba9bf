/*
 * Implements several unrelated listener and provider interfaces. The constructor's kind value
 * picks the behaviour of the only two methods that branch on it, window insets padding and
 * purchase updates. The other callbacks ignore kind: createExtractors returns one fresh
 * DefaultExtractor, evaluate always returns false, finish forwards its flag to DivPreloader, and
 * onComplete and release do nothing. The companion adds static helpers that cast an argument or
 * read a field.
 */
package app.ui.insets

import android.app.usage.StorageStatsManager
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.media.MediaDrm
import android.view.View
import androidx.core.view.WindowInsetsCompat
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.inmobi.media.Ah
import com.yandex.div.core.Div2ImageStubProvider
import com.yandex.div.core.DivPreloader
import com.yandex.div.core.downloader.DivDownloader
import extraction.Extractor
import extraction.FormatEvaluator
import extractors.DefaultExtractor
import lifecycle.Releasable
import listeners.ViewListener
import providers.ExtractorsProvider

class InsetsDispatcher(val kind: Int) :
    ExtractorsProvider,
    ViewListener,
    FormatEvaluator,
    PurchasesUpdatedListener,
    Div2ImageStubProvider,
    DivPreloader.Callback,
    Releasable,
    OnCompleteListener<Any?>,
    DivDownloader {

    /**
     * A new array holding a new DefaultExtractor is built on every call.
     */
    override fun createExtractors(): Array<Extractor?>? {
        return arrayOf<Extractor?>(DefaultExtractor())
    }

    override fun evaluate(fmt: Int, track: Int, period: Int, adaptiveSlot: Int, adaptiveSeed: Int): Boolean {
        return false
    }

    /**
     * The flag goes straight to a static DivPreloader method, and nothing is kept here.
     */
    override fun finish(completed: Boolean) {
        DivPreloader.a(completed)
    }

    override fun onComplete(task: Task<Any?>) {
    }

    // Mask 7 covers the system bars; 135 adds the display cutout.
    override fun onApplyWindowInsets(view: View, windowInsets: WindowInsetsCompat): WindowInsetsCompat {
        // Kinds 5, 6 and 7 take identical branches, and any other kind uses the wider mask. Each
        // branch overwrites the view's padding with the inset sizes, so padding set elsewhere is
        // replaced, and returns the insets unconsumed.
        when (kind) {
            5 -> {
                val insets = windowInsets.getInsets(7)
                view.setPadding(insets.left, insets.top, insets.right, insets.bottom)
                return windowInsets
            }
            6 -> {
                val insets = windowInsets.getInsets(7)
                view.setPadding(insets.left, insets.top, insets.right, insets.bottom)
                return windowInsets
            }
            7 -> {
                val insets = windowInsets.getInsets(7)
                view.setPadding(insets.left, insets.top, insets.right, insets.bottom)
                return windowInsets
            }
            else -> {
                val insets = windowInsets.getInsets(135)
                view.setPadding(insets.left, insets.top, insets.right, insets.bottom)
                return windowInsets
            }
        }
    }

    override fun release() {}

    override fun onPurchasesUpdated(billingResult: BillingResult, list: List<Purchase>?): Unit {
        // Kind 10 goes to one static Ah handler and every other kind to the other. Both receive
        // the result and the possibly null purchase list unchanged.
        when(kind) {
            10 -> Ah.b(billingResult, list)
            else -> Ah.a(billingResult, list)
        }
    }

    companion object {
        /**
         * These helpers only cast. A wrong type throws ClassCastException, and a null argument
         * also fails because the target types are non-null.
         */
        @JvmStatic
        fun toStorageStatsManager(obj: Any?): StorageStatsManager {
            return obj as StorageStatsManager
        }

        @JvmStatic
        fun getOutConfig(options: BitmapFactory.Options): Bitmap.Config? {
            return options.outConfig
        }

        @JvmStatic
        fun toPlaybackComponent(obj: Any?): MediaDrm.PlaybackComponent {
            return obj as MediaDrm.PlaybackComponent
        }
    }
}
