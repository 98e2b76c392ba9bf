// Stand-in for the Moloco SDK's data store service (an obfuscated SDK class that can't be had): only the type
// UserTracker holds.
package com.moloco.sdk.internal.services;

public interface DataStoreService {}
