package app.live.overlay;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.view.View;
import org.robolectric.RuntimeEnvironment;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Hiding one overlay from the stream and showing it again. */
@RunWith(RobolectricTestRunner.class)
public class OverlayControllerTest {

    @Test
    public void toggleHidesThenShowsAndPruneForgetsRemovedViews() {
        Context context = RuntimeEnvironment.getApplication();
        List<String> toasts = new ArrayList<>();
        int[] changes = {0};
        OverlayController controller = new OverlayController(context, () -> {
            changes[0]++;
            return kotlin.Unit.INSTANCE;
        }, message -> {
            toasts.add(message);
            return kotlin.Unit.INSTANCE;
        });
        View chat = new View(context);

        controller.toggleHidden(chat, "Chat");
        controller.toggleHidden(chat, "Chat");
        assertEquals(Arrays.asList("Overlay hidden from stream", "Chat is shown on stream"), toasts);
        assertEquals(2, changes[0]);

        // A hidden view that is no longer among the roots is forgotten: toggling it hides it anew.
        controller.toggleHidden(chat, "Chat");
        controller.pruneHidden(new ArrayList<>());
        controller.toggleHidden(chat, "Chat");
        assertEquals("Overlay hidden from stream", toasts.get(3));
    }
}
