/*
 * Focus listener whose classId selects what a focus change does to the captured object. Ids 0 and
 * 2 restyle the field's background to show focus. Id 1 rewinds the shorts player. Id 3 hides the
 * keyboard once focus leaves a group of fields. Ids 4 and above forward the change to a focus
 * tracker.
 */
package app.effects;

import android.view.View;
import android.widget.EditText;

import com.dalnetix.lily.live.services.LiveBannerListener;
import com.dalnetix.lily.live.shorts.editor.ShortsEditorActivity;
import com.google.android.material.internal.ViewUtils;

import ads.ShortsEditSpec;
import ads.TextKind;
import app.ads.bridge.AdBridge;
import app.dashboard.PresetPanel;
import app.player.PlayerController;
import app.ui.DialogHost;
import app.ui.ViewStyles;

public final class FocusChangeHandler implements View.OnFocusChangeListener {
    public final /* synthetic */ int $r8$classId;
    public final /* synthetic */ Object f$0;

    public /* synthetic */ FocusChangeHandler(Object obj, int classId) {
        this.$r8$classId = classId;
        this.f$0 = obj;
    }

    @Override // android.view.View.OnFocusChangeListener
    public final void onFocusChange(View view, boolean hasFocus) {
        int classId = this.$r8$classId;
        float strokeWidth = 1.0f;
        Object obj = this.f$0;
        switch (classId) {
            case 0:
                OverlayEditor overlayEditor = (OverlayEditor) obj;
                int surfaceDeep = ViewStyles.surfaceDeep;
                // Focused fields get a 1.5 dp accentOrange stroke; unfocused ones get a 1 dp
                // surfaceRaised stroke, both with a 12 dp corner radius.
                view.setBackground(ViewStyles.createRoundedBox(ViewStyles.surface, overlayEditor.dp(12.0f), overlayEditor.dp(hasFocus ? 1.5f : strokeWidth), hasFocus ? ViewStyles.accentOrange : ViewStyles.surfaceRaised));
                return;
            case 1:
                ShortsEditorActivity shortsEditorActivity = (ShortsEditorActivity) obj;
                // Only gaining focus matters here. The player seeks to 0 only when the text kind
                // is HOOK, a project exists and its text has not been edited yet.
                if (hasFocus) {
                    TextKind textKind = shortsEditorActivity.textKind;
                    TextKind textKind2 = TextKind.HOOK;
                    ShortsEditSpec shortsEditSpec = shortsEditorActivity.project;
                    if (textKind == textKind2 && shortsEditSpec != null && !shortsEditSpec.text.edited) {
                        PlayerController player = shortsEditorActivity.player;
                        if (player != null) {
                            player.seek(0L, 5);
                        }
                        return;
                    }
                    return;
                }
                return;
            case 2:
                DialogHost dialogHost = (DialogHost) obj;
                int surfaceDeep2 = ViewStyles.surfaceDeep;
                int surface = ViewStyles.surface;
                AdBridge adBridge = dialogHost.bridge;
                view.setBackground(ViewStyles.createRoundedBox(surface, adBridge.dpToPx(12.0f), adBridge.dpToPx(hasFocus ? 1.5f : strokeWidth), hasFocus ? ViewStyles.accentOrange : ViewStyles.surfaceRaised));
                return;
            case 3:
                // If focus moves from one field of the array to another, a field still has focus
                // and the keyboard stays open; it hides only when none of them does.
                for (EditText editText : (EditText[]) obj) {
                    if (editText.hasFocus()) {
                        return;
                    }
                }
                ViewUtils.hideKeyboard(view, false);
                return;
            case 4:
                ((LiveBannerListener) obj).focusTracker.onFocusChanged(hasFocus);
                return;
            default:
                ((PresetPanel) obj).holder.focusTracker.onFocusChanged(hasFocus);
                return;
        }
    }
}
