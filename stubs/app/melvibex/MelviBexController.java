// Stand-in for an ad SDK's player controller (MelviBex), whose own class no registry serves: the type that
// app.melvibex.PhaseListener's events carry, and the named elements its coroutines look up (none are made here, so
// every lookup is logged as not found), and the visibility change it hands on to its next step; the view it is attached to (and the one
// it reports to), its event handler, and its release.
package app.melvibex;

import android.util.Log;

import app.elements.AdElement;

import java.util.HashMap;
import java.util.Map;

public class MelviBexController {
    public final Map<String, Object> elements = new HashMap<>();

    public Object findElement(String name) {
        return elements.get(name);
    }

    public static void applyVisibility(MelviBexController controller, AdElement element, boolean show, boolean timed,
            Runnable next) {
        next.run();
    }

    public static void logNotFound(MelviBexController controller, String action, String name) {
        Log.w("MelviBexController", action + ": no element named " + name);
    }

    public static void logWrongType(MelviBexController controller, String action, String name, String type) {
        Log.w("MelviBexController", action + ": " + name + " is not " + type);
    }

    public Object attachedView;
    public Object host;
    public Object onEvent;
    public boolean released;

    public void attach(Object view, Object host) {
        this.attachedView = view;
        this.host = host;
    }

    /** Whether it is on its way out (app.melvibex.PhaseStep marks it before its disappear animation), and the view its animations run on. */
    public boolean closing;

    public void setClosing(boolean closing) {
        this.closing = closing;
    }

    public Object viewHolder() {
        return attachedView;
    }

    public void release() {
        released = true;
        attachedView = null;
        onEvent = null;
    }
}
