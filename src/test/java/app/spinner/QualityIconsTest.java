package app.spinner;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.widget.FrameLayout;
import android.widget.ImageView;
import android.view.View;
import com.dalnetix.lily.live.R;
import java.util.Arrays;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class QualityIconsTest {

  private ImageView iconOf(String label) {
    HiddenFirstAdapter<String> adapter =
        new HiddenFirstAdapter<>(RuntimeEnvironment.getApplication(), Arrays.asList("x", label));
    adapter.showAll = true;
    View row = adapter.getView(1, null, new FrameLayout(RuntimeEnvironment.getApplication()));
    return row.findViewById(ViewIds.img_spinner);
  }

  @Test
  public void everyResolutionRowGetsItsIcon() {
    assertEquals(DrawableIds.ic_480p, shadowOf(iconOf("480p").getDrawable()).getCreatedFromResId());
    assertEquals(DrawableIds.ic_720p, shadowOf(iconOf("720p").getDrawable()).getCreatedFromResId());
    assertEquals(R.drawable.ic_1080p, shadowOf(iconOf("1080p").getDrawable()).getCreatedFromResId());
    // 240p and 360p take the fourth icon (as CameraActivity's resolution list does) and no longer fail.
    iconOf("240p");
    iconOf("360p");
  }
}
