/*
 * Wraps the nudge layout's LinearLayout root and its notNow, switchToAuto and title text views,
 * exposing the root through RootProvider. inflate builds an instance from
 * R.layout.layout_live_quality_nudge by checking each required child in turn, and throws with the
 * missing view's resource name if one is absent. The two constructors fill the same four fields
 * and differ in the layoutKind value they record.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.coroutines.ViewFinder;

import com.dalnetix.lily.live.R;
import com.google.android.material.imageview.ShapeableImageView;

import view.RootProvider;

public final class LiveQualityNudgeBinding implements RootProvider {
    // Tells which of the layouts sharing this binding class is wrapped.
    public final int layoutKind;
    public final LinearLayout root;

    public LiveQualityNudgeBinding(LinearLayout root, ShapeableImageView image, TextView notNow, TextView switchToAuto, TextView title, TextView desc, TextView secondaryText) {
        this.layoutKind = 1;
        this.root = root;
        this.notNow = notNow;
        this.switchToAuto = switchToAuto;
        this.title = title;
    }

    public final TextView notNow;
    public final TextView switchToAuto;

    @Override
    public final View getRoot() {
        // Both branches return the same field, so getRoot yields the LinearLayout whatever
        // layoutKind holds.
        switch (this.layoutKind) {
            case 0:
                return this.root;
            default:
                return this.root;
        }
    }

    public LiveQualityNudgeBinding(LinearLayout root, TextView notNow, TextView switchToAuto, TextView title) {
        this.layoutKind = 0;
        this.root = root;
        this.notNow = notNow;
        this.switchToAuto = switchToAuto;
        this.title = title;
    }

    public static LiveQualityNudgeBinding inflate(LayoutInflater inflater, ConstraintLayout parent) {
        // Passing parent with attachToRoot false lets the parent's type build the root's layout
        // params but leaves the view detached, so the caller has to add it somewhere.
        View view = inflater.inflate(R.layout.layout_live_quality_nudge, parent, false);
        // id is updated before each lookup and left unchanged on failure, so the exception below
        // names the view that was missing; for example, an absent switchToAuto reports that id's
        // resource name.
        int id = R.id.notNow;
        TextView txt1 = (TextView) ViewFinder.findView(id, view);
        if (txt1 != null) {
            id = R.id.switchToAuto;
            TextView txt2 = (TextView) ViewFinder.findView(id, view);
            if (txt2 != null) {
                id = R.id.title;
                TextView titleView = (TextView) ViewFinder.findView(id, view);
                if (titleView != null) {
                    // The layout's root must be a LinearLayout, or this cast throws
                    // ClassCastException instead of returning.
                    return new LiveQualityNudgeBinding(((LinearLayout) view), txt1, txt2, titleView);
                }
            }
        }
        String resourceName = view.getResources().getResourceName(id);
        StringBuilder stringBuilder = new StringBuilder("Missing required view with ID: ");
        stringBuilder.append(resourceName);
        throw new NullPointerException(stringBuilder.toString());
    }

    public final TextView title;
}
