// Stand-in for an ad SDK's VAST macro filler (tracking.MacroReplacer), written nowhere: puts the error code kept as
// "params_error_code" in place of the URL's [ERRORCODE] macro.
package tracking;

import android.os.Bundle;

public final class MacroReplacer {
    private MacroReplacer() {
    }

    public static String replace(Bundle parameters, String url) {
        if (url == null) {
            return null;
        }
        return url.replace("[ERRORCODE]", String.valueOf(parameters.getInt("params_error_code")));
    }
}
