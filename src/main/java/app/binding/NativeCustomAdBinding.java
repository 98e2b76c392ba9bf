/*
 * Wraps the root of a native ad layout. bind checks in a fixed order that seven ad child views
 * exist under the given view, and throws a NullPointerException naming the first one that is
 * missing. When all seven are found, the binding keeps only the root and records layoutKind 1.
 * getRoot casts that root to NativeAdView for kinds 0 and 1.
 */
package app.binding;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.coroutines.ViewFinder;

import com.dalnetix.lily.live.R;
import com.appodeal.ads.nativead.NativeAdView;
import com.appodeal.ads.nativead.NativeIconView;
import com.appodeal.ads.nativead.NativeMediaView;

import view.RootProvider;

public final class NativeCustomAdBinding implements RootProvider {
    // Tells which of the layouts sharing this binding class is wrapped; selects the root's type.
    public final int layoutKind;
    public final FrameLayout root;

    /**
     * layoutKind is stored as given. For 0 or 1 the root must really be a NativeAdView, or getRoot
     * throws ClassCastException; any other kind returns the root uncast.
     */
    public NativeCustomAdBinding(FrameLayout root, int layoutKind) {
        this.layoutKind = layoutKind;
        this.root = root;
    }

    @Override
    public final View getRoot() {
        switch (this.layoutKind) {
            case 0:
                return (NativeAdView) this.root;
            case 1:
                return (NativeAdView) this.root;
            default:
                return this.root;
        }
    }

    /**
     * The lookups run in this order: attribution, content, cta, description, icon, media, title. i
     * tracks the current id, so for example a missing media view reports
     * R.id.native_custom_media's resource name.
     */
    public static NativeCustomAdBinding bind(View view) {
        int i = R.id.native_custom_ad_attribution;
        TextView native_custom_ad_attribution = (TextView) ViewFinder.findView(i, view);
        if (native_custom_ad_attribution != null) {
            i = R.id.native_custom_content;
            ConstraintLayout native_custom_content = (ConstraintLayout) ViewFinder.findView(i, view);
            if (native_custom_content != null) {
                i = R.id.native_custom_cta;
                Button native_custom_cta = (Button) ViewFinder.findView(i, view);
                if (native_custom_cta != null) {
                    i = R.id.native_custom_description;
                    TextView native_custom_description = (TextView) ViewFinder.findView(i, view);
                    if (native_custom_description != null) {
                        i = R.id.native_custom_icon;
                        NativeIconView native_custom_icon = (NativeIconView) ViewFinder.findView(i, view);
                        if (native_custom_icon != null) {
                            i = R.id.native_custom_media;
                            NativeMediaView native_custom_media = (NativeMediaView) ViewFinder.findView(i, view);
                            if (native_custom_media != null) {
                                i = R.id.native_custom_title;
                                TextView native_custom_title = (TextView) ViewFinder.findView(i, view);
                                if (native_custom_title != null) {
                                    // The seven children are only checked for presence. The root
                                    // itself must be a NativeAdView, since this cast runs after
                                    // every check passes and otherwise throws ClassCastException.
                                    return new NativeCustomAdBinding((NativeAdView) view, 1);
                                }
                            }
                        }
                    }
                }
            }
        }
        // String.concat joins the fixed prefix with the resource name. getResourceName itself
        // throws Resources.NotFoundException if i names no resource.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }
}
