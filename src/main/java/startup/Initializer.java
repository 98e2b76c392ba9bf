/*
 * Startup component: AppInitializer creates its dependencies first, then calls create.
 */
package startup;

import android.content.Context;

import java.util.List;

public interface Initializer {
    Object create(Context context);

    List dependencies();
}
