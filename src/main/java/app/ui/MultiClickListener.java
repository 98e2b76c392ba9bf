/*
 * Click handler shared by many widgets: kind chooses the action, and value carries the index,
 * color or id that the action applies to target. The branches select a tab in a FrameSelector,
 * pick a value from a popup list, add a sticker, set a share selection, select a pinned tile,
 * select an overlay tab, pick a draw color or pick a text color. target is cast to the type each
 * kind expects, so arguments that don't match the kind fail with a ClassCastException on click.
 */
package app.ui;

import android.view.View;

import com.dalnetix.lily.live.activities.videoedit.VideoEditSimpleActivity;

import app.dashboard.PinnedTilesPage;
import app.live.dialog2.ShareProgress;
import app.callbacks2.MainHandlerHolder;
import app.callbacks2.Sticker;
import options.PrivacySpinnerAdapter;
import options.ValuePickerHost;
import resources.ValueSelector;
import app.live.ui2.DrawToolbar;
import app.live.ui2.OverlayTabBar;
import app.live.ui2.TextOverlayPanel;

import java.util.Set;

import kotlin.jvm.functions.Function1;

public final class MultiClickListener implements View.OnClickListener {
    public final int kind;
    public final Object target;
    public final int value;

    public MultiClickListener(Object target, int value, int kind) {
        this.kind = kind;
        this.target = target;
        this.value = value;
    }

    /**
     * Shortcut for kind 0, the FrameSelector tab case.
     */
    public MultiClickListener(int value, FrameSelector selector) {
        this.kind = 0;
        this.value = value;
        this.target = selector;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0:
                FrameSelector frameSelector = (FrameSelector) target;
                // Clicking the tab that is already selected only calls setCollapsed(false); a
                // different tab is selected instead.
                if (value == frameSelector.tabIndex) {
                    frameSelector.setCollapsed(false);
                    break;
                } else {
                    frameSelector.selectTab(value);
                    return;
                }
            case 1:
                PrivacySpinnerAdapter privacySpinnerAdapter = (PrivacySpinnerAdapter) target;
                ValuePickerHost pickerHost = (ValuePickerHost) privacySpinnerAdapter.host;
                // value is an index into the adapter's items, read as a float array; choosing the
                // current index again skips applyValue, but the popup is dismissed either way.
                if (value != privacySpinnerAdapter.selectedIndex) {
                    ValuePickerHost.applyValue(pickerHost, ((float[]) privacySpinnerAdapter.items)[value]);
                }
                pickerHost.popup.dismiss();
                return;
            case 2:
                MainHandlerHolder mainHandlerHolder = (MainHandlerHolder) target;
                // A sticker is added with value as its id, at 0,0 and with 0.15 as the last
                // argument; then the sticker tool is shown and the activity's tool panel is
                // rebuilt.
                mainHandlerHolder.addItem(new Sticker(value), 0.0f, 0.0f, 0.15f);
                mainHandlerHolder.showTool("sticker");
                VideoEditSimpleActivity activity = (VideoEditSimpleActivity) mainHandlerHolder.host.activity;
                Set toolSet = VideoEditSimpleActivity.rotateAndCropTools;
                activity.rebuildToolPanel();
                return;
            case 3:
                ShareProgress shareProgress = (ShareProgress) target;
                // The selection is stored first, so update() runs with the new value in place.
                shareProgress.selection = value;
                shareProgress.update();
                return;
            case 4:
                PrivacySpinnerAdapter spinnerAdapter = (PrivacySpinnerAdapter) target;
                ValueSelector valueSelector = (ValueSelector) spinnerAdapter.host;
                // Same pattern as kind 1, but against a ValueSelector host.
                if (value != spinnerAdapter.selectedIndex) {
                    ValueSelector.applyValue(valueSelector, ((float[]) spinnerAdapter.items)[value]);
                }
                valueSelector.popup.dismiss();
                return;
            case 5:
                PinnedTilesPage pinnedTilesPage = (PinnedTilesPage) target;
                pinnedTilesPage.setSelected(value);
                pinnedTilesPage.refresh();
                return;
            case 6:
                ((OverlayTabBar) target).selectTab(value);
                break;
            case 7:
                DrawToolbar drawToolbar = (DrawToolbar) target;
                // Choosing a color turns the eraser off. Both fields are set before the four
                // update calls, and each optional callback is then told the new color or that the
                // eraser is off, but only if it is set.
                drawToolbar.selectedColor = value;
                drawToolbar.eraserActive = false;
                drawToolbar.updateColorSelection();
                drawToolbar.updateEraserState();
                drawToolbar.updateToolSelection();
                drawToolbar.updatePreviewDot();
                Function1 onColor = drawToolbar.onColor;
                if (onColor != null) {
                    onColor.invoke(value);
                }
                Function1 onEraser = drawToolbar.onEraser;
                if (onEraser != null) {
                    onEraser.invoke(Boolean.FALSE);
                }
                return;
            default:
                TextOverlayPanel textOverlayPanel = (TextOverlayPanel) target;
                // Here value is a color, not an index: each swatch is redrawn and marked selected
                // where its palette color equals value, so two swatches with the same color would
                // both be marked.
                textOverlayPanel.selectedColorIndex = value;
                int index = 0;
                for (Object element : textOverlayPanel.colorViews) {
                    int nextIndex = index + 1;
                    // index starts at 0 and only grows, so this check can trip only after more
                    // than Integer.MAX_VALUE elements.
                    if (index < 0) {
                        kotlin.collections.CollectionsKt.throwIndexOverflow();
                    }
                    View colorView = (View) element;
                    int color = textOverlayPanel.colorPalette[index];
                    colorView.setBackground(textOverlayPanel.swatchDrawable(color, color == value));
                    index = nextIndex;
                }
                return;
        }
    }
}
