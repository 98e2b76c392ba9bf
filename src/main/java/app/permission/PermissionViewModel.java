package app.permission;

import androidx.lifecycle.e1_2;
import androidx.lifecycle.l0_2;

/**
 * Holds permission status data that outlives the hosting screen.
 */
public final class PermissionViewModel extends e1_2 {
    public final l0_2 statusData = new l0_2();
}
