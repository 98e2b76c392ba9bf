// Stand-in for the MRAID SDK's configuration (an SDK piece that can't be had): the commands an ad may call, the
// MRAID 3.0 set and the SDK's privacy sheet, as app.transport.AdMediaHelper checks them.
package app.mraid;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public final class MraidConfig {
    public static final List<String> SUPPORTED_COMMANDS = Collections.unmodifiableList(Arrays.asList(
            "close", "createCalendarEvent", "expand", "open", "openPrivacySheet", "playVideo", "resize",
            "setOrientationProperties", "setResizeProperties", "storePicture", "unload", "useCustomClose"));

    private MraidConfig() {
    }
}
