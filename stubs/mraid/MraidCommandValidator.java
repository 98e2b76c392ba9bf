// Stand-in for an MRAID SDK's command validator (an SDK piece under a short package that can't be had): the members
// app.transport.AdMediaHelper implements.
package mraid;

import java.util.HashMap;

public interface MraidCommandValidator {
    boolean hasRequiredParams(String command, HashMap<String, Object> params);

    boolean isSupported(String command);
}
