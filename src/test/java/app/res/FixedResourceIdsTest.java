package app.res;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.res.Resources;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import app.effects.ids.EffectResourceIds;
import app.savedstate.ViewTreeIds;
import app.spinner.HiddenFirstAdapter;
import app.spinner.MaterialSpinnerDimens;
import app.spinner.ViewIds;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import resources.PlayerColors;
import spinner.ActionCallback;
import startup.StartupIds;

/** Resource ids written in the code as numbers name the resources the code means. */
@RunWith(RobolectricTestRunner.class)
public class FixedResourceIdsTest {

  private final Resources res = RuntimeEnvironment.getApplication().getResources();

  @Test
  public void numericIdsNameTheirResources() throws Exception {
    assertEquals("androidx_startup", res.getResourceEntryName(StartupIds.androidx_startup));
    assertEquals("androidx.startup", res.getString(StartupIds.androidx_startup));
    assertEquals("view_tree_saved_state_registry_owner",
        res.getResourceEntryName(ViewTreeIds.view_tree_saved_state_registry_owner));
    assertEquals("tt_history_placeholder", res.getResourceEntryName(DrawableIds.tt_history_placeholder));
    assertEquals("abc_vector_test", res.getResourceEntryName(DrawableIds.abc_vector_test));
    assertEquals("PowerSpinner_Fade", res.getResourceEntryName(ActionCallback.PowerSpinner_Fade));
    assertEquals("color", res.getResourceTypeName(PlayerColors.exo_edit_mode_background_color));
    assertEquals(48, res.getDimensionPixelSize(MaterialSpinnerDimens.ms__item_height)
        / (int) res.getDisplayMetrics().density);
  }

  @Test
  public void spinnerRowInflatesWithTheViewsAndIconItLooksUp() {
    HiddenFirstAdapter<String> adapter =
        new HiddenFirstAdapter<>(RuntimeEnvironment.getApplication(), Arrays.asList("Public", "Friends"));
    adapter.showAll = true;
    View row = adapter.getView(1, null, new FrameLayout(RuntimeEnvironment.getApplication()));
    TextView text = row.findViewById(ViewIds.tv_tinted_spinner);
    ImageView icon = row.findViewById(ViewIds.img_spinner);
    assertEquals("Friends", text.getText().toString());
    assertEquals(app.spinner.DrawableIds.ic_friends,
        shadowOf(icon.getDrawable()).getCreatedFromResId());
  }

  @Test
  public void shadersOpenWithTheNamesTheRendererBinds() throws Exception {
    String vertex = read(EffectResourceIds.simple_vertex);
    for (String name : new String[] {"aPosition", "aTextureCoord", "uMVPMatrix", "uSTMatrix"}) {
      assertTrue(name, vertex.contains(name));
    }
    String camera = read(EffectResourceIds.camera_fragment);
    assertTrue(camera.contains("samplerExternalOES uSampler") && camera.contains("uOnFlip"));
    assertTrue(read(EffectResourceIds.fxaa).contains("uAAEnabled"));
    assertTrue(read(EffectResourceIds.sepia_fragment).contains("gl_FragColor"));
  }

  private String read(int rawId) throws Exception {
    try (InputStream in = res.openRawResource(rawId)) {
      return new String(in.readAllBytes(), StandardCharsets.UTF_8);
    }
  }
}
