// Stand-in for a Sentry SDK internal under its compiled name (the class is not in the served Sentry jars): its
// UTF-8 charset, which ads.mediation.PreferenceValueProvider reads.
package io.sentry.util;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

public final class u_2 {
    public static final Charset a = StandardCharsets.UTF_8;

    private u_2() {
    }
}
