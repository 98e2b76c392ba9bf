/*
 * Picasso target that receives the account photo loaded by SelectImageFragment, circle-crops it,
 * stores it on the fragment and shows it on the avatar button.
 */
package app.live.ui;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

public final class AvatarTarget implements Target {
    public final SelectImageFragment fragment;

    public AvatarTarget(SelectImageFragment selectImageFragment) {
        this.fragment = selectImageFragment;
    }

    @Override // com.squareup.picasso.Target
    public final void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom loadedFrom) {
        // The overlay shows only once a photo has loaded.
        this.fragment.avatarOverlayLayout.setVisibility(View.VISIBLE);
        // The cropped copy is kept on the fragment because its avatar click handler PNG-encodes
        // this bitmap into the launch intent.
        this.fragment.avatarBitmap = SelectImageFragment.circleCrop(bitmap);
        this.fragment.avatarButton.setImageBitmap(this.fragment.avatarBitmap);
    }

    /**
     * On failure nothing changes: avatarBitmap stays null, so avatar clicks are ignored.
     */
    @Override // com.squareup.picasso.Target
    public final void onBitmapFailed(Exception e, Drawable drawable) {
    }

    @Override // com.squareup.picasso.Target
    public final void onPrepareLoad(Drawable drawable) {
    }
}
