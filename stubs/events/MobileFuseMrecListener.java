// Stand-in for Compose UI's pointer input event under the app's merged name (a library internal): its pointers.
package events;

import java.util.List;

public class MobileFuseMrecListener {
    public final List<?> pointers;

    public MobileFuseMrecListener(List<?> pointers) {
        this.pointers = pointers;
    }
}
