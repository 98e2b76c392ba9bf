package app.savedstate;

import androidx.lifecycle.z_2;

/**
 * Exposes the registry of restorable state for a lifecycle-bound owner.
 */
public interface SavedStateOwner extends z_2 {
    RestorableState getSavedStateRegistry();
}
