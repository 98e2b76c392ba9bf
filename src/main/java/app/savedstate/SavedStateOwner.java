/*
 * Narrows SavedStateRegistryOwner by redeclaring getSavedStateRegistry; implementers supply the
 * registry.
 */
package app.savedstate;

import androidx.savedstate.SavedStateRegistry;
import androidx.savedstate.SavedStateRegistryOwner;

public interface SavedStateOwner extends SavedStateRegistryOwner {
    SavedStateRegistry getSavedStateRegistry();
}
