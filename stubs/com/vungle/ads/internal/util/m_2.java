// Stand-in for a Vungle SDK internal under its compiled name (the SDK can't be had): the object stream factory type that app.adapters2.CardHolder implements.
package com.vungle.ads.internal.util;

import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;

public interface m_2 {
    ObjectInputStream a(InputStream stream) throws IOException;
}
