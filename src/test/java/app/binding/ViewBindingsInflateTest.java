package app.binding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.view.ContextThemeWrapper;
import org.robolectric.RuntimeEnvironment;

import com.dalnetix.lily.live.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The hand-written bindings inflate their layouts and find the views their callers use. */
@RunWith(RobolectricTestRunner.class)
public class ViewBindingsInflateTest {

    private LayoutInflater inflater() {
        Context context = new ContextThemeWrapper(RuntimeEnvironment.getApplication(),
                androidx.appcompat.R.style.Theme_AppCompat_Light);
        return LayoutInflater.from(context);
    }

    @Test
    public void accountRowAndDialogsInflateWithTheirViews() {
        LayoutInflater inflater = inflater();
        AccountItemBinding account = AccountItemBinding.inflate(inflater, new FrameLayout(inflater.getContext()));
        assertEquals(R.id.tvName, account.nameText.getId());
        assertEquals(R.id.btnSignOut, account.signOutButton.getId());
        assertSame(account.root, account.getRoot());

        RequestPermissionsDialogBinding permissions =
                RequestPermissionsDialogBinding.inflate(inflater, null, false);
        assertTrue(permissions.getRoot() instanceof LinearLayout);

        assertNotNull(SelectYoutubeAccountDialogBinding.inflate(inflater, null, false).getRoot());
        assertNotNull(FeatureVideoDialogBinding.inflate(inflater, new FrameLayout(inflater.getContext()), false).getRoot());
    }

    @Test
    public void overlayVariantsRootAtTheirOwnLayouts() {
        LayoutInflater inflater = inflater();
        OverlayBinding image = OverlayBinding.inflateImageOverlay(inflater);
        assertTrue(image.getRoot() instanceof LinearLayout);
        assertEquals(R.id.ivClose, ((android.view.View) image.primaryView).getId());
        OverlayBinding text = OverlayBinding.inflateTextOverlay(inflater);
        assertTrue(text.getRoot() instanceof RelativeLayout);
        assertTrue(text.closeButton instanceof TextView);
    }

    @Test
    public void powerSpinnerBodyHoldsItsList() {
        ToggleRowBinding body = ToggleRowBinding.inflatePowerSpinnerBody(inflater());
        assertTrue(body.getRoot() instanceof FrameLayout);
        assertEquals(R.id.recyclerView, body.labelView.getId());
    }

    @Test
    public void aMissingViewIsNamedInTheError() {
        LinearLayout row = new LinearLayout(RuntimeEnvironment.getApplication());
        try {
            VideoRowBinding.bind(row);
            fail("bind of an empty row must fail");
        } catch (NullPointerException e) {
            assertTrue(e.getMessage(), e.getMessage().endsWith("id/btnRowGo"));
        }
    }
}
