// Stand-in for a Vungle SDK internal under its compiled name (the SDK can't be had): the object stream step that app.adapters2.CardHolder hands on to: a plain
// ObjectInputStream over the stream.
package com.vungle.ads.internal.util;

import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;

public class n_2 {
    public static ObjectInputStream a(InputStream stream) throws IOException {
        return new ObjectInputStream(stream);
    }
}
