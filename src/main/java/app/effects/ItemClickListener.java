/*
 * Click listener for one colour swatch in an OverlayEditor: it reports the swatch string as the
 * field's new value, then redraws the swatch highlights. justifyContent holds the swatch index,
 * which must be within swatches or get throws IndexOutOfBoundsException. alignContent is only
 * passed on to highlightSwatches.
 */
package app.effects;

import android.view.View;

import java.util.ArrayList;

import app.layout.ComponentField;

public final class ItemClickListener implements View.OnClickListener {
    public final /* synthetic */ OverlayEditor this$0;
    public final /* synthetic */ ComponentField schemaField;
    public final /* synthetic */ ArrayList swatches;
    public final /* synthetic */ int justifyContent;
    public final /* synthetic */ ArrayList children;
    public final /* synthetic */ int alignContent;

    public ItemClickListener(OverlayEditor overlayEditor, ComponentField item, ArrayList items, int position, ArrayList list, int mode) {
        this.this$0 = overlayEditor;
        this.schemaField = item;
        this.swatches = items;
        this.justifyContent = position;
        this.children = list;
        this.alignContent = mode;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        String str = (String) this.swatches.get(this.justifyContent);
        OverlayEditor overlayEditor = this.this$0;
        overlayEditor.onValueChanged(this.schemaField, str);
        // Highlighting runs after onValueChanged, so it reflects the value just set.
        OverlayEditor.highlightSwatches(overlayEditor, this.schemaField, this.children, this.swatches, this.alignContent);
    }
}
