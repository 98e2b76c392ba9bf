/*
 * Packs up to five captured values with a mode number so that a single Function0 object can run
 * one of several deferred actions later. The constructors only store values, and invoke() casts
 * each slot back to the type its mode expects. Mode 0 rebuilds a list of platform and handle rows,
 * and mode 1 checks the title and then starts a broadcast based on the account's server type. Mode
 * 2, mode 3 and any higher mode pass the slots to static calls and return what those calls return.
 * No slot is reassigned after construction, so repeated invocations read the same captured state.
 */
package app.ui

import ads.ShortsTextWatcher
import android.app.Activity
import android.text.InputFilter
import android.text.TextUtils
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import app.ads.bridge.AdBridge
import app.async.CoroutineLauncher
import app.async.Platform
import app.http.HttpClient2
import app.net.RequestFactory
import app.streaming.RequestCallback
import app.ui6.StringHelpers
import com.dalnetix.lily.live.Givens
import com.dalnetix.lily.live.R
import com.dalnetix.lily.live.model.BroadcastData
import com.dalnetix.lily.live.services.AccountRepository
import com.dalnetix.lily.live.services.SaveDraftCoroutine
import com.dalnetix.lily.live.services.UploadRecordingTask
import com.facebook.appevents.i_2
import com.inmobi.media.em
import com.jaredrummler.materialspinner.MaterialSpinner
import java.util.ArrayList
import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Ref
import org.zaldetra.sdk.ads.banner.BannerView
import org.zaldetra.sdk.ads.banner.render.AdRenderer
import org.zaldetra.sdk.ads.banner.render.AdRendererImpl
import org.xmlpull.v1.XmlPullParser

class DeferredAction : Function0<Any?> {

  // Selects which action invoke() runs on the captured values.
  val mode: Int
  /**
   * The meaning of each slot depends on the mode; a slot holding the wrong type only fails, with
   * ClassCastException, when invoke() casts it for that mode.
   */
  val captured1: Any?
  val captured2: Any?
  val captured3: Any?
  val captured4: Any?
  val captured5: Any?

  constructor(titleInput: EditText, accountRepository: AccountRepository, selectionRef: Ref.ObjectRef<*>, spinner: MaterialSpinner, descriptionInput: EditText) {
    // Slots are filled in the order mode 1 reads them: title field, repository, selection holder,
    // spinner, description field.
    this.mode = 1
    this.captured1 = titleInput
    this.captured2 = accountRepository
    this.captured3 = selectionRef
    this.captured4 = spinner
    this.captured5 = descriptionInput
  }


  constructor(parser: XmlPullParser, handler: em, firstList: ArrayList<*>, ref: Ref.ObjectRef<*>, secondList: ArrayList<*>) {
    // firstList goes to captured4 and ref to captured3, because mode 3 passes captured4 before
    // captured3 to em.a.
    this.mode = 3
    this.captured1 = parser
    this.captured2 = handler
    this.captured4 = firstList
    this.captured3 = ref
    this.captured5 = secondList
  }

  /**
   * Used for modes that have no dedicated constructor; the parameters run slot 1, 2, 4, 5, then 3,
   * then mode, so callers must pass slot 3 fifth.
   */
  constructor(captured1: Any?, captured2: Any?, captured4: Any?, captured5: Any?, captured3: Any?, mode: Int) {
    this.mode = mode
    this.captured1 = captured1
    this.captured2 = captured2
    this.captured4 = captured4
    this.captured5 = captured5
    this.captured3 = captured3
  }


  /**
   * Modes 0 and 1 return Unit, while modes 2 and 3 return the callee's result; every mode other
   * than 0 to 3 falls through to the last branch.
   */
  override fun invoke(): Any? {
    when (this.mode) {
      0 -> {
        val linebreaksSharedPref = this.captured1 as LinearLayout
        val stringCallBack = this.captured2 as List<Pair<String, String>>
        val provider = this.captured4 as AdvertisingIdProvider
        val singleThreadExecutor = this.captured5 as TextView
        val alertActionStateRef = this.captured3 as Ref.ObjectRef<*>
        // Old rows are cleared first so that each call rebuilds the list from the current pairs
        // and rows are never duplicated.
        linebreaksSharedPref.removeAllViews()
        stringCallBack.forEachIndexed { zeus_singleLevel, next ->
          val (str, str2) = next
          // Each row gets two updaters that differ only in their last argument: the first goes to
          // the label's click handler and the second to the handle field's text watcher.
          val updater = TextFieldUpdater(stringCallBack, zeus_singleLevel, provider, singleThreadExecutor, 0)
          val updater2 = TextFieldUpdater(stringCallBack, zeus_singleLevel, provider, singleThreadExecutor, 1)
          // A remover exists only when more than one entry is present, so the last remaining row
          // never gets a ✕ button; with two pairs both rows show one, and with one pair neither
          // does.
          val clickUpdater = if (stringCallBack.size > 1) ItemRemover(stringCallBack, zeus_singleLevel, alertActionStateRef, provider, singleThreadExecutor) else null
          val linearLayout2 = LinearLayout(provider.context)
          // 0 is LinearLayout.HORIZONTAL and 16 is Gravity.CENTER_VERTICAL, so the label, field
          // and optional button sit side by side, centred vertically.
          linearLayout2.setOrientation(0)
          linearLayout2.setGravity(16)
          val bridge: AdBridge = provider.bridge
          linearLayout2.setPadding(0, bridge.dpToPx(4.0f), 0, bridge.dpToPx(4.0f))
          val textView5 = TextView(linearLayout2.getContext())
          textView5.setText(LowerThirdPresets.platformLabel(str))
          val mutableTextView5 = ViewStyles.surfaceDeep
          val mutableTextView52 = ViewStyles.textPrimary
          textView5.setTextColor(mutableTextView52)
          textView5.setTextSize(14.0f)
          // Style 1 is Typeface.BOLD, applied on top of the view's current typeface.
          textView5.setTypeface(textView5.getTypeface(), 1)
          textView5.setGravity(16)
          textView5.setCompoundDrawablePadding(bridge.dpToPx(8.0f))
          textView5.setCompoundDrawablesRelative(provider.platformIcon(str), null, null, null)
          textView5.setPadding(bridge.dpToPx(10.0f), bridge.dpToPx(10.0f), bridge.dpToPx(10.0f), bridge.dpToPx(10.0f))
          val obj = ViewStyles.surface
          textView5.setBackground(ViewStyles.createRoundedBox(obj, bridge.dpToPx(12.0f).toFloat(), bridge.dpToPx(1.0f), ViewStyles.surfaceRaised))
          textView5.setOnClickListener(ClickHandler(linearLayout2, textView5, provider, updater, 0))
          // -2 is WRAP_CONTENT for height; the fixed 132 dp width keeps the handle fields aligned
          // from row to row.
          linearLayout2.addView(textView5, LinearLayout.LayoutParams(bridge.dpToPx(132.0f), -2))
          val mutableTextView12 = EditText(linearLayout2.getContext())
          mutableTextView12.setText(str2)
          mutableTextView12.setHint("@handle")
          mutableTextView12.setSingleLine(true)
          mutableTextView12.setTextColor(mutableTextView52)
          mutableTextView12.setHintTextColor(ViewStyles.textMuted)
          mutableTextView12.setTextSize(15.0f)
          // Input is capped at 32 characters as it is typed.
          mutableTextView12.setFilters(arrayOf<InputFilter>(InputFilter.LengthFilter(32)))
          val borderColor = bridge.dpToPx(12.0f)
          val borderWidth = bridge.dpToPx(1.0f)
          val lastFrame = ViewStyles.surfaceRaised
          mutableTextView12.setBackground(ViewStyles.createRoundedBox(obj, borderColor.toFloat(), borderWidth, lastFrame))
          mutableTextView12.setPadding(bridge.dpToPx(12.0f), bridge.dpToPx(10.0f), bridge.dpToPx(12.0f), bridge.dpToPx(10.0f))
          mutableTextView12.addTextChangedListener(ShortsTextWatcher(updater2, 1))
          // A width of 0 with weight 1 lets the handle field take whatever space the label and
          // optional button leave.
          val layoutParams = LinearLayout.LayoutParams(0, -2, 1.0f)
          layoutParams.setMarginStart(bridge.dpToPx(8.0f))
          linearLayout2.addView(mutableTextView12, layoutParams)
          if (clickUpdater != null) {
            val textView6 = ViewStyles.createDefaultTextView(linearLayout2.getContext(), "✕", 16.0f, ViewStyles.textSecondary, 16)
            textView6.setPadding(bridge.dpToPx(12.0f), bridge.dpToPx(8.0f), bridge.dpToPx(6.0f), bridge.dpToPx(8.0f))
            textView6.setOnClickListener(DispatchingClickListener(clickUpdater, 0))
            linearLayout2.addView(textView6)
          }
          linebreaksSharedPref.addView(linearLayout2)
        }
        return Unit
      }
      1 -> {
        val mutableTextView13 = this.captured1 as EditText
        val accountRepository = this.captured2 as AccountRepository
        val ref2 = this.captured3 as Ref.ObjectRef<String?>
        val materialSpinner = this.captured4 as MaterialSpinner
        val mutableTextView14 = this.captured5 as EditText
        // An empty title stops here with an alert, before any network check or teardown of the
        // input overlay.
        if (TextUtils.isEmpty(mutableTextView13.getText().toString())) {
          val string = accountRepository.getString(R.string.please_input_title)
          AccountRepository.showAlertDialog(accountRepository, string)
          return Unit
        }
        // When this call returns false, the check_network message is shown and nothing further
        // happens.
        if (!i_2.V(accountRepository)) {
          val string2 = accountRepository.getString(R.string.check_network)
          AccountRepository.showAlertDialog(accountRepository, string2)
          return Unit
        }
        // The progress state is shown and the input overlay removed before the server branch runs,
        // so every branch below starts with the overlay already gone.
        accountRepository.showProgressState()
        accountRepository.getWindowManager().removeViewImmediate(accountRepository.getInputView())
        (accountRepository.lazyUnusedService.value as InputMethodManager).hideSoftInputFromWindow(accountRepository.getInputView().getRootView().windowToken, 0)
        val r4 = accountRepository.getServerType()
        // A server type matching none of the four strings starts no broadcast, yet the progress
        // state shown above stays up.
        when (r4) {
          "FACEBOOK_SERVER" -> {
            val currentPage = accountRepository.getBroadcastManager().currentPage
            // The spinner selection is kept only when a current page exists and isMe() is true;
            // otherwise the holder is reset to null.
            ref2.element = if (currentPage != null && currentPage.isMe()) StringHelpers.getSpinnerSelectedText(materialSpinner, materialSpinner.getItems()) else null
            val file3 = accountRepository.thumbnailFile
            // Thumbnails over 10 MB are handled by a background task.
            if ((if (file3 != null) file3.length() else 0L) > 10485760) {
              CoroutineLauncher.launch(Platform.instance, null, null, UploadRecordingTask(accountRepository, mutableTextView13, mutableTextView14, ref2, null, 1), 3)
            } else {
              val broadcastManager = accountRepository.getBroadcastManager()
              val text = mutableTextView13.getText().toString()
              val text2 = mutableTextView14.getText().toString()
              val obj7 = ref2.element
              val currentPage2 = accountRepository.getBroadcastManager().currentPage
              // The last argument is true only when a current page exists and is not the user's
              // own; a null page yields false.
              broadcastManager.createFacebookBroadcast(text, text2, obj7, accountRepository, currentPage2?.isMe() == false)
            }
          }
          "TWITCH_SERVER" -> {
            val broadcastManager = accountRepository.getBroadcastManager()
            val title = mutableTextView13.getText().toString()
            val token = broadcastManager.twitchAccessToken()
            // The title is sent to the channels endpoint using the stored token, and this request
            // is not awaited, so the broadcast result below does not depend on its outcome.
            val request = RequestFactory.create("https://api.twitch.tv/helix/channels")
            request.addHeader("Client-ID", Givens.twitchClientId)
            request.addHeader("Authorization", "Bearer " + token)
            request.addHeader("Content-Type", " application/json'")
            val accountManager = broadcastManager.accountManager
            request.addQueryParameter("broadcaster_id", accountManager.twitchUser.get_id())
            request.bodyParameters.put("title", title)
            HttpClient2(request).execute(RequestCallback(2))
            val prefs = broadcastManager.prefs
            // The broadcast URL is the saved server URL, then the stream key, then
            // "?bandwidth_test=true"; with no saved URL the broadcast fails with "Empty data".
            if (prefs.getString("TWITCH_SERVER_URL", null) != null) {
              accountRepository.onBroadcastCreated(BroadcastData(url = StringHelpers.concat(prefs.getString("TWITCH_SERVER_URL", null), accountManager.twitchUser.getStream_key(), "?bandwidth_test=true")))
            } else {
              accountRepository.onBroadcastFailed(Exception("Empty data"))
            }
          }
          "MULTI_SERVER" -> {
            val intent = accountRepository.startIntent
            // Each platform flag defaults to false when the start intent is missing or lacks that
            // extra.
            val youtubeEnabled = intent?.getBooleanExtra("youtube_enabled", false) ?: false
            val intent2 = accountRepository.startIntent
            val facebookEnabled = intent2?.getBooleanExtra("facebook_enabled", false) ?: false
            val intent3 = accountRepository.startIntent
            val twitchEnabled = intent3?.getBooleanExtra("twitch_enabled", false) ?: false
            val intent4 = accountRepository.startIntent
            val customRtmpEnabled = intent4?.getBooleanExtra("custom_rtmp_enabled", false) ?: false
            val file2 = accountRepository.thumbnailFile
            // The cutoff here is 2097152 bytes (2 MB), lower than the Facebook branch's; a 3 MB
            // thumbnail goes to SaveDraftCoroutine, while a 1 MB one goes straight to
            // startBroadcast along with the file.
            if ((if (file2 != null) file2.length() else 0L) > 2097152) {
              CoroutineLauncher.launch(Platform.instance, null, null, SaveDraftCoroutine(accountRepository, mutableTextView13, mutableTextView14, youtubeEnabled, facebookEnabled, twitchEnabled, customRtmpEnabled, null), 3)
            } else {
              accountRepository.getBroadcastManager().startBroadcast(accountRepository, mutableTextView13.getText().toString(), mutableTextView14.getText().toString(), youtubeEnabled, facebookEnabled, twitchEnabled, customRtmpEnabled, accountRepository.thumbnailFile)
            }
          }
          "YOUTUBE_SERVER" -> {
            // Unlike the Facebook branch, this one always stores the spinner selection, whatever
            // the current page is.
            ref2.element = StringHelpers.getSpinnerSelectedText(materialSpinner, materialSpinner.getItems())
            val file = accountRepository.thumbnailFile
            // Uses the same 2 MB cutoff; the upload task receives 0 as its last argument here,
            // while the Facebook branch passes 1.
            if ((if (file != null) file.length() else 0L) > 2097152) {
              CoroutineLauncher.launch(Platform.instance, null, null, UploadRecordingTask(accountRepository, mutableTextView13, mutableTextView14, ref2, null, 0), 3)
            } else {
              accountRepository.getBroadcastManager().createBroadcast(mutableTextView13.getText().toString(), mutableTextView14.getText().toString(), ref2.element, accountRepository, accountRepository.thumbnailFile)
            }
          }
        }
        return Unit
      }
      2 -> {
        // The casts are nullable, so a null slot reaches AdRendererImpl.c as null instead of
        // failing; the Activity is read from slot 3 last.
        val bannerView2 = this.captured1 as AdRendererImpl?
        val bannerView3 = this.captured2 as BannerView?
        val positionState = this.captured4 as AdRenderer.PositionState?
        val renderListener = this.captured5 as AdRenderer.RenderListener?
        return AdRendererImpl.c(bannerView2, bannerView3, positionState, renderListener, this.captured3 as Activity?)
      }
      3 -> {
        // Slots are passed in the order 1, 2, 4, 3, 5, which matches how the mode 3 constructor
        // stored them.
        val xmlPullParser = this.captured1 as XmlPullParser?
        val obj9 = this.captured2 as em?
        return em.a(xmlPullParser, obj9, this.captured4 as ArrayList<*>?, this.captured3 as Ref.ObjectRef<*>?, this.captured5 as ArrayList<*>?)
      }
      else -> {
        // Every mode above 3 lands here; slots 4 and 5 must hold Ref.BooleanRef or null, and slot
        // 3 an ArrayList or null.
        val xmlPullParser2 = this.captured1 as XmlPullParser?
        val obj = this.captured2 as em?
        return em.a(xmlPullParser2, obj, this.captured4 as Ref.BooleanRef?, this.captured5 as Ref.BooleanRef?, this.captured3 as ArrayList<*>?)
      }
    }
  }
}
