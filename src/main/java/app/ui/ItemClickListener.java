/*
 * Handles a click on one image item in a dialog, and kind chooses the action. Kind 0 passes the
 * item's key and a new AccountSelectionHandler, built from the same views, to the owner's
 * imagePicker. Any other kind clears the stored image and preview for that key, rebinds the views
 * and notifies the owner.
 */
package app.ui;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

public final class ItemClickListener implements View.OnClickListener {
    public final int kind;
    public final Bitmap bitmap;
    public final TextView caption;
    public final Image2 item;
    public final DialogHost owner;
    public final TextView subtitle;
    public final TextView title;
    public final ImageView image;

    public ItemClickListener(DialogHost owner, Image2 item, ImageView image, TextView title, TextView subtitle, TextView caption, Bitmap bitmap, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.item = item;
        this.image = image;
        this.title = title;
        this.subtitle = subtitle;
        this.caption = caption;
        this.bitmap = bitmap;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                DialogHost dialogHost = this.owner;
                dialogHost.imagePicker.invoke(this.item.key, new AccountSelectionHandler(dialogHost, this.item, this.image, this.title, this.subtitle, this.caption, this.bitmap, 0));
                return;
            default:
                DialogHost host = this.owner;
                // Null is put rather than the key being removed, so both maps still hold an entry
                // for this item after clearing.
                host.selectedImages.put(this.item.key, null);
                host.imagePreviews.put(this.item.key, null);
                // The maps are updated first, then the views are rebound, and notifyChanged runs
                // last, so the owner hears of the change only after the views are redone.
                DialogHost.bindImage(host, this.item, this.image, this.title, this.subtitle, this.caption, this.bitmap);
                host.notifyChanged();
                return;
        }
    }
}
