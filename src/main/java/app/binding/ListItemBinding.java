/*
 * Binds a small row made of a linear root, an image icon and a text label, built either by the
 * constructor directly or from an already inflated view by bind.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

import com.dalnetix.lily.live.R;

public final class ListItemBinding implements ViewBinding {
    public final LinearLayout rootLayout;

    public final AppCompatImageView iconView;

    public final AppCompatTextView labelText;

    public ListItemBinding(LinearLayout rootLayout, AppCompatImageView iconView,
                           AppCompatTextView labelText) {
        this.rootLayout = rootLayout;
        this.iconView = iconView;
        this.labelText = labelText;
    }

    @NonNull
    @Override
    public View getRoot() {
        return rootLayout;
    }

    /** Binds a share-link row (item_share_stream): its copy icon and link text. */
    @NonNull
    public static ListItemBinding bind(@NonNull View rootView) {
        // The findViewById results are passed in without null checks, so a missing id leaves that
        // field null; the root must be a LinearLayout, or the cast throws ClassCastException.
        return new ListItemBinding((LinearLayout) rootView, rootView.findViewById(R.id.ivCopyLink), rootView.findViewById(R.id.tvShareLink));
    }
}
