/*
 * Binding shared by three card layouts, each built by its own constructor, which sets a fixed
 * variant of 0, 1 or 2 and keeps the root LinearLayout and the content FrameLayout as fields.
 * getRoot returns rootLayout for every variant, so the variant only records which constructor ran.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.imageview.ShapeableImageView;

public final class ProgressCardBinding implements ViewBinding {
    public final int variant;

    public final LinearLayout rootLayout;

    public final FrameLayout contentFrame;

    /**
     * Variant 0; here contentFrame is the second argument, while the other two constructors take
     * it third.
     */
    public ProgressCardBinding(LinearLayout rootLayout, FrameLayout contentFrame, ImageView imageView,
                               LinearLayout layoutRow, TextView textView) {
        this.variant = 0;
        this.rootLayout = rootLayout;
        this.contentFrame = contentFrame;
    }

    @NonNull
    @Override
    public View getRoot() {
        switch (variant) {
            case 0: return rootLayout;
            case 1: return rootLayout;
            default: return rootLayout;
        }
    }

    /**
     * Variant 1; the three constructors take five, seven and six arguments, so the argument count
     * alone decides which one a call reaches.
     */
    public ProgressCardBinding(LinearLayout rootLayout, TextView textView, FrameLayout contentFrame,
                               ImageView imageView, LinearLayout linearLayout, TextView textView2,
                               TextView textView3) {
        this.variant = 1;
        this.rootLayout = rootLayout;
        this.contentFrame = contentFrame;
    }

    /**
     * Variant 2, the only constructor taking a ShapeableImageView and a ProgressBar.
     */
    public ProgressCardBinding(LinearLayout rootLayout, ShapeableImageView imageView,
                               FrameLayout contentFrame, ProgressBar progressBar, TextView textView,
                               TextView textView2) {
        this.variant = 2;
        this.rootLayout = rootLayout;
        this.contentFrame = contentFrame;
    }
}
