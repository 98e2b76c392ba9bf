package appcore;

import android.content.Context;
import android.content.ContextWrapper;

/** A context that hands every call on to the context it wraps. */
public class AppContext extends ContextWrapper {
    public AppContext(Context base) {
        super(base);
    }
}
