/*
 * Lets one object serve many callback interfaces by holding a target, an integer position and a
 * kind selector. invoke and onApplyWindowInsets branch on kind and cast both target and argument
 * to the types that branch expects. The other overrides never read kind and always cast target to
 * one fixed type. position means something different in each branch: a listener argument, a base
 * bottom padding, a side-sheet state or a token counter captured earlier.
 */
package ads

import android.view.View
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.accessibility.AccessibilityViewCommand
import androidx.media3.common.Player
import androidx.media3.common.util.ListenerSet
import com.dalnetix.lily.live.shorts.editor.ShortsEditorActivity
import com.dalnetix.lily.live.ui.settings.LanguageActivity
import com.dalnetix.lily.live.ui.settings.LiveQualityActivity
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.android.material.sidesheet.SideSheetBehavior
import com.google.firebase.auth.GetTokenResult
import com.google.firebase.firestore.auth.FirebaseAuthCredentialsProvider
import com.google.firebase.firestore.util.Logger
import com.vallania.sdk.video.exo.util.m_2
import com.vallania.sdk.video.exo.x1_2
import app.binding.ImageButtonListBinding
import app.binding.LiveQualityBinding
import h5.l1_2
import io.bidmachine.AdResponse
import io.bidmachine.AdResponseAdProcessCallback
import r5.q0_2
import tx.e0_2
import tx.t_2
import yads.ao0
import yads.gn1
import yads.nf2
import yads.ng1

/**
 * One object implements many callback interfaces; kind selects the behaviour within invoke and
 * onApplyWindowInsets, and target must match that choice.
 */
class CallbackDispatcher(
    private val target: Any,
    private val position: Int,
    private val kind: Int,
) : OnApplyWindowInsetsListener,
    wx.g_2,
    AccessibilityViewCommand,
    Continuation<Any?, Any?>,
    ListenerSet.Event<Any?>,
    q20.b_2,
    m_2,
    ng1 {
  /**
   * AdResponse targets always get kind 6; only get_2 reads that pairing.
   */
  constructor(
      position: Int,
      target: AdResponse,
  ) : this(
      target,
      position,
      6,
  )

  /**
   * kind is not consulted here; target and the argument are cast to fixed types and forwarded with
   * position.
   */
  override fun a(p1: Any?) {
    com.vallania.sdk.video.exo.b0_2.a(
        target as com.vallania.sdk.video.exo.f1_2,
        position,
        p1 as x1_2,
    )
  }

  /**
   * Casts target to AdResponse whatever kind is, so an instance built through the primary
   * constructor with any other target throws here.
   */
  override fun get_2(): Any? = AdResponseAdProcessCallback.f(position, target as AdResponse)

  override fun invoke(p1: Any) {
    // Only kinds 1, 2, 5 and 8 have their own branch; every other kind, including the 6 set by the
    // AdResponse constructor, falls to else and needs a q0_2 target.
    when (kind) {
      1 -> {
        (p1 as e0_2).d(position)
      }
      2 -> {
        (p1 as e0_2).p(target as t_2, position)
      }
      // position is passed as the reason argument of onTimelineChanged, not as an index.
      5 -> {
        (p1 as Player.Listener).onTimelineChanged(
            (target as l1_2).v,
            position,
        )
      }
      8 -> {
        ao0.a(target as gn1, position, p1 as nf2)
      }
      else -> {
        (p1 as Player.Listener).onTimelineChanged(
            (target as q0_2).a,
            position,
        )
      }
    }
  }

  override fun onApplyWindowInsets(
      view: android.view.View,
      insets: WindowInsetsCompat,
  ): WindowInsetsCompat =
      when (kind) {
        0 -> {
          val activity = target as ShortsEditorActivity
          // The root's bottom padding follows the IME height only while the IME is visible and is
          // 0 otherwise. The bars' bottom inset goes to the tabs instead, for example base 24 plus
          // inset 48 gives 72 on every dispatch.
          val bars = insets.getInsets(7)
          val ime = insets.isVisible(8)
          val imeBars = insets.getInsets(8)
          view.setPadding(bars.left, bars.top, bars.right, if (ime) imeBars.bottom else 0)
          val binding = activity.binding
          // position carries the tabs' base bottom padding, so the inset is added to it rather
          // than piled onto padding already set.
          binding.toolTabs.setPadding(
              binding.toolTabs.paddingLeft,
              binding.toolTabs.paddingTop,
              binding.toolTabs.paddingRight,
              position + bars.bottom,
          )
          // Hides these views, toolTabs included, while the IME is visible, and shows them again
          // once it closes.
          listOf(
              binding.tvClipMeta,
              binding.timeline,
              binding.suggestRow,
              binding.toolTabs,
              binding.btnSafeZone,
          ).forEach { it.visibility = if (ime) View.GONE else View.VISIBLE }
          // Once the IME is hidden, etText loses focus so it does not stay focused without a
          // keyboard.
          if (!ime) {
            binding.etText.clearFocus()
          }
          // Returns the insets unconsumed, so children still receive them.
          insets
        }
        10 -> {
          val activity = target as LanguageActivity
          val sys =
              insets.getInsets(
                  135,
              )
          // Keeps the view's existing bottom padding; the bottom inset goes to the list instead,
          // for example position 16 with sys.bottom 48 gives 64.
          view.setPadding(sys.left, sys.top, sys.right, view.paddingBottom)
          val binding = activity.binding as ImageButtonListBinding
          binding.recyclerView.setPadding(
              binding.recyclerView.paddingLeft,
              binding.recyclerView.paddingTop,
              binding.recyclerView.paddingRight,
              position + sys.bottom,
          )
          insets
        }
        else -> {
          // Reached by any kind other than 0 and 10.
          val activity = target as LiveQualityActivity
          val sys =
              insets.getInsets(
                  135,
              )
          view.setPadding(sys.left, sys.top, sys.right, view.paddingBottom)
          val binding = activity.binding as LiveQualityBinding
          binding.scroll.setPadding(
              binding.scroll.paddingLeft,
              binding.scroll.paddingTop,
              binding.scroll.paddingRight,
              position + sys.bottom,
          )
          insets
        }
      }

  /**
   * Sets the side sheet to the state held in position and always reports the command as performed.
   */
  override fun perform(
      view: android.view.View,
      event: AccessibilityViewCommand.CommandArguments?,
  ): Boolean {
    (target as SideSheetBehavior<*>).setState(position)
    return true
  }

  /**
   * position holds the token counter captured at request time; if provider.d has moved on, the
   * result is dropped and a fresh token is fetched.
   */
  override fun then(task: Task<Any?>): Any? {
    val provider = target as FirebaseAuthCredentialsProvider
    // The counter comparison and the choice of result happen while holding the provider's monitor.
    synchronized(provider) {
      // If position captured 3 and d has since become 4, the finished task is ignored and a new
      // getToken call is returned in its place.
      if (position != provider.d) {
        Logger.debug(
            "FirebaseAuthCredentialsProvider",
            "getToken aborted due to token change",
        )
        return provider.getToken()
      }
      return if (task.isSuccessful) {
        Tasks.forResult(
            (task.result as GetTokenResult).token,
        )
      } else {
        // A failed task is passed on as a failed task carrying the same exception.
        Tasks.forException(task.exception!!)
      }
    }
  }
}
