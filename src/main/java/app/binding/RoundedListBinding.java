/*
 * Holds the views of a rounded-corner panel: a share-stream list, a share-link button and a close
 * icon. getRoot returns the RoundedCornerLayout root, and the constructor stores the given
 * references without looking anything up.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import com.dalnetix.lily.live.ui.view.RoundedCornerLayout;

import view.RootProvider;

public final class RoundedListBinding implements RootProvider {
    @NonNull
    public final RoundedCornerLayout rootLayout;
    @NonNull
    public final RecyclerView rcvShareStream;
    
    @NonNull
    public final AppCompatButton btnShareLink;
    @NonNull
    public final AppCompatImageView ivCloseShare;

    /**
     * The parameter order differs from the field order: the RecyclerView comes last, after the
     * close icon, and callers must pass it there.
     */
    public RoundedListBinding(@NonNull RoundedCornerLayout rootLayout, @NonNull AppCompatButton btnShareLink, @NonNull AppCompatImageView ivCloseShare, @NonNull RecyclerView rcvShareStream) {
        this.rootLayout = rootLayout; this.btnShareLink = btnShareLink; this.ivCloseShare = ivCloseShare; this.rcvShareStream = rcvShareStream;
    }

    @Override
    @NonNull public View getRoot() { return rootLayout; }
}
