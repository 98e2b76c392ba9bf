/*
 * Runs one of two deferred jobs on an OverlayPanel, chosen by kind: kind 0 restores the bubble's
 * saved window position, and any other kind dispatches a TAP event to the panel. Restoring reads a
 * per-orientation preference string that should hold two integers, clamps them so the view fits
 * inside the display, writes them into the view's window layout params, and asks the panel's
 * window manager to lay the view out again. A missing saved string, a count of integers other than
 * two, a null view or layout params that are not window params each end the run with no change.
 */
package app.bubble.overlay;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import failures.FailureFactory;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import kotlin.Pair;
import kotlin.Result;
import kotlin.TuplesKt;
import kotlin.text.StringsKt;

import results.ResultHolder;

public final class BubblePositionRestorer implements Runnable {
    public final int kind;
    public final OverlayPanel owner;

    public BubblePositionRestorer(OverlayPanel overlayPanel, int kind) {
        this.kind = kind;
        this.owner = overlayPanel;
    }

    @Override
    public final void run() {
        int kind = this.kind;
        OverlayPanel panel = this.owner;
        // The switch is settled once per run, so a kind-0 instance never dispatches TAP and any
        // other kind never reads preferences.
        switch (kind) {
            case 0:
                OverlayPanel overlayPanel = panel;
                SharedPreferences sharedPreferences = overlayPanel.prefs;
                Context context = overlayPanel.context;
                String str2 = "bubble_pos_portrait";
                // Orientation value 2 is Configuration.ORIENTATION_LANDSCAPE, so landscape and
                // portrait positions are kept under separate keys and one does not overwrite the
                // other.
                if (context.getResources().getConfiguration().orientation == 2) {
                    str2 = "bubble_pos_landscape";
                }
                // A null default means a position was never saved for this orientation, and the
                // run then returns at once.
                String string = sharedPreferences.getString(str2, (String) null);
                if (string != null) {
                    Iterable parts = (Iterable) StringsKt.b0(string, new char[]{','});
                    Collection arrayList = new ArrayList();
                    Iterator it = parts.iterator();
                    while (true) {
                        if (!it.hasNext()) {
                            break;
                        }
                        // Pieces that do not parse as integers are dropped instead of failing the
                        // run, so a value such as "12,abc" leaves one number and fails the size
                        // check below.
                        Integer intOrNull = StringsKt.toIntOrNull((String) it.next());
                        if (intOrNull != null) {
                            arrayList.add(intOrNull);
                        }
                    }
                    List list = (List) arrayList;
                    // Exactly two numbers are needed, taken as x then y; one or three numbers
                    // leave the bubble where it is.
                    if (list.size() == 2) {
                        View view = overlayPanel.getView();
                        if (view != null) {
                            ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
                            WindowManager.LayoutParams windowParams = null;
                            if (layoutParams instanceof WindowManager.LayoutParams) {
                                windowParams = (WindowManager.LayoutParams) layoutParams;
                            }
                            if (windowParams != null) {
                                // Clamp the saved position so the bubble stays on screen.
                                DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
                                // Each coordinate is held between 0 and the display size minus the
                                // view size, with that upper bound floored at 0. Example: saved
                                // "900,-40", display width 1080 and view width 200 give x =
                                // min(900, 880) = 880 and y = 0. A view that is not yet laid out
                                // reports width and height 0, so the bound is then the full
                                // display size.
                                Pair pair = TuplesKt.to(Integer.valueOf(Math.min(Math.max(0, ((Number) list.get(0)).intValue()), Math.max(0, displayMetrics.widthPixels - view.getWidth()))), Integer.valueOf(Math.min(Math.max(0, ((Number) list.get(1)).intValue()), Math.max(0, displayMetrics.heightPixels - view.getHeight()))));
                                windowParams.x = ((Number) pair.component1()).intValue();
                                windowParams.y = ((Number) pair.component2()).intValue();
                                // The new x and y are already written into the params object
                                // before this call, so a failed update can still leave them in
                                // place.
                                try {
                                    Result.Companion companion = ResultHolder.companion;
                                    overlayPanel.windowManager.updateViewLayout(view, windowParams);
                                    return;
                                } catch (Throwable e) {
                                    Result.Companion companion2 = ResultHolder.companion;
                                    FailureFactory.create(e);
                                    return;
                                }
                            } else {
                                return;
                            }
                        } else {
                            return;
                        }
                    } else {
                        return;
                    }
                } else {
                    return;
                }
            default:
                panel.dispatch(ActivityCameraLiveBinding.TAP);
                return;
        }
    }
}
