package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import com.dalnetix.lily.live.ui.view.RoundedCornerLayout;

import view.RootProvider;

/**
 * Holds a rounded container with a list, an action button and a cover image; the root is the
 * RoundedCornerLayout.
 */
public final class RoundedListBinding implements RootProvider {
    @NonNull
    public final RoundedCornerLayout rootLayout;
    @NonNull
    public final RecyclerView itemList;
    
    @NonNull
    public final AppCompatButton actionButton;
    @NonNull
    public final AppCompatImageView coverImage;

    public RoundedListBinding(@NonNull RoundedCornerLayout rootLayout, @NonNull AppCompatButton actionButton, @NonNull AppCompatImageView coverImage, @NonNull RecyclerView itemList) {
        this.rootLayout = rootLayout; this.actionButton = actionButton; this.coverImage = coverImage; this.itemList = itemList;
    }

    @Override
    @NonNull public View getRoot() { return rootLayout; }
}
