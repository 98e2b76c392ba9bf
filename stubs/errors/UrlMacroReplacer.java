// Stand-in for a second ad SDK's VAST macro filler (errors.UrlMacroReplacer), written nowhere: puts the error code
// kept as "params_error_code" in place of the URL's [ERRORCODE] macro.
package errors;

import android.os.Bundle;

public final class UrlMacroReplacer {
    private UrlMacroReplacer() {
    }

    public static String replace(Bundle parameters, String url) {
        if (url == null) {
            return null;
        }
        return url.replace("[ERRORCODE]", String.valueOf(parameters.getInt("params_error_code")));
    }
}
