/*
 * Picasso target for the picture whose URL SelectImageFragment reads from KEY_YOUTUBE_PICTURE_URL;
 * it circle-crops the loaded bitmap, stores it on the fragment and shows it on the channel button.
 */
package app.live.ui;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

public final class ChannelTarget implements Target {
    public final SelectImageFragment fragment;

    public ChannelTarget(SelectImageFragment selectImageFragment) {
        this.fragment = selectImageFragment;
    }

    @Override // com.squareup.picasso.Target
    public final void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom loadedFrom) {
        // The channel option only shows after a successful load.
        this.fragment.channelOverlayLayout.setVisibility(View.VISIBLE);
        // Stored so the channel click handler can PNG-encode it into the launch intent.
        this.fragment.channelBitmap = SelectImageFragment.circleCrop(bitmap);
        this.fragment.channelButton.setImageBitmap(this.fragment.channelBitmap);
    }

    /**
     * A failed load leaves channelBitmap unset, and channel clicks do nothing.
     */
    @Override // com.squareup.picasso.Target
    public final void onBitmapFailed(Exception e, Drawable drawable) {
    }

    @Override // com.squareup.picasso.Target
    public final void onPrepareLoad(Drawable drawable) {
    }
}
