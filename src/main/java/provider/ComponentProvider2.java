package provider;

import android.content.Context;

import com.dalnetix.lily.live.Application;

/**
 * Reaches the app's singleton component from any context of the app.
 */
public final class ComponentProvider2 {

    private ComponentProvider2() {
    }

    /**
     * The component of the context's Application. The cast fails when the application is not the
     * app's own.
     */
    public static Object get(Context context) {
        return ((Application) context.getApplicationContext()).getComponent();
    }
}
