package app.effects;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.yandex.div.core.view2.BindingContext;
import com.yandex.div.core.view2.divs.DivActionBinder;
import com.yandex.div.internal.widget.menu.OverflowMenuWrapper;
import com.yandex.div.json.expressions.Expression;

import app.layout.ComponentField;
import app.layout.ComponentInstance;
import app.divkit.ListBroadcastsContinuation;

import kotlin.collections.MapsKt;

/**
 * Click listener whose six Object fields hold different types for each classId. Id 0 starts an
 * image pick on an OverlayEditor. Id 1 clears a field's image. Any other id forwards the click to
 * DivActionBinder.f. The names bitmap, imageView, titleView and subtitleView match only ids 0 and
 * 1. For the other ids, they carry a View, a ListBroadcastsContinuation, an Expression and an
 * OverflowMenuWrapper, in that order.
 */
public final class ClickHandler implements View.OnClickListener {
    public final int $r8$classId;
    public final Object bitmap;
    public final Object imageView;
    public final Object owner;
    public final Object subtitleView;
    public final Object titleView;
    public final Object value;

    public ClickHandler(Object owner, Object value, Object bitmap, Object imageView, Object titleView, Object subtitleView, int classId) {
        this.$r8$classId = classId;
        this.owner = owner;
        this.value = value;
        this.bitmap = bitmap;
        this.imageView = imageView;
        this.titleView = titleView;
        this.subtitleView = subtitleView;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.$r8$classId) {
            case 0:
                OverlayEditor overlayEditor = (OverlayEditor) this.owner;
                ComponentField componentField = (ComponentField) this.value;
                Bitmap bitmap = (Bitmap) this.bitmap;
                ImageView imageView = (ImageView) this.imageView;
                TextView imageStatus = (TextView) this.titleView;
                TextView imageActions = (TextView) this.subtitleView;
                // The AdRequestSupplier carries the field, bitmap and both status views, so
                // whatever onPickImage does with it can later update this same preview.
                overlayEditor.onPickImage.invoke(new AdRequestSupplier(overlayEditor, componentField, bitmap, imageView, imageStatus, imageActions, 0));
                return;
            case 1:
                OverlayEditor overlayEditor2 = (OverlayEditor) this.owner;
                ComponentField componentField2 = (ComponentField) this.value;
                Bitmap bitmap2 = (Bitmap) this.bitmap;
                ImageView imageView2 = (ImageView) this.imageView;
                TextView imageStatus2 = (TextView) this.titleView;
                TextView imageActions2 = (TextView) this.subtitleView;
                // Storing null under the field key drops the cached bitmap before the instance
                // loses its image entry.
                overlayEditor2.bitmapCache.put(componentField2.key, null);
                ComponentInstance componentInstance = overlayEditor2.instance;
                // copy$default with mask 247 keeps every field but the fourth argument, the images
                // map, which loses this key.
                overlayEditor2.instance = ComponentInstance.copy$default(componentInstance, null, null, null, MapsKt.minus(componentInstance.images, componentField2.key), null, null, 0L, false, 247);
                // The preview reload and pushUpdate come after the instance is replaced, so both
                // run against the images map without this key.
                OverlayEditor.loadImagePreview(overlayEditor2, componentField2, bitmap2, imageView2, imageStatus2, imageActions2);
                overlayEditor2.pushUpdate();
                return;
            default:
                DivActionBinder.f((DivActionBinder) this.owner, (BindingContext) this.value, (View) this.bitmap, (ListBroadcastsContinuation) this.imageView, (Expression) this.titleView, (OverflowMenuWrapper) this.subtitleView, view);
                return;
        }
    }
}
