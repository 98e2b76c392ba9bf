// Stand-in for the Ogury SDK's data store listener (the SDK can't be had): app.adapters2.TaggedCallback implements it.
// No Ogury data store runs here, so it is never called.
package com.ogury.core.internal.datastore.datastore;

public interface OnDataStoreChangeListener {
    void onDataStoreChanged(String preferences);
}
